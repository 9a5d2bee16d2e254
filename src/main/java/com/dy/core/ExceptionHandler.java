/*
 * Records crashes and handled throwables in the local SQLite table SY_Exceptions and uploads the
 * stored rows to the web service. init installs the singleton as the default uncaught-exception
 * handler and keeps the previous one. Each throwable goes through Handler, which writes a row
 * holding the package version, stack trace and Build fields via SaveLogDevice and then triggers
 * SaveLogServer. SaveLogServer works on its own thread: it reads every stored row, sends them as
 * added rows through DBDataHandler.DataUpdateDS, and deletes them locally only when that call
 * returns true. Because of that call, an upload succeeds only while a login exists.
 */
package com.dy.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.dy.DYJava;
import com.dy.data.DBTable;
import com.dy.data.DataRowState;
import com.dy.data.DataSet;
import com.dy.data.DataTable;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpResponseException;

/**
 * 异常处理工具类。
 *  封装异常处理相关操作。
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	public static final  String _TableName_Exceptions = "SY_Exceptions";
	public static final  String TAG = "ExceptionHandler";

	/**
	 * Built eagerly; the private constructor makes getInstance the only way to reach it.
	 */
	private static ExceptionHandler INSTANCE = new ExceptionHandler();
	private static Context fContext;
	private Thread.UncaughtExceptionHandler fDefaultHandler;
	private SimpleDateFormat fFormatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Upload data set built once by CreateNullDS and reused, emptied, on every later upload.
	 */
	private static DataSet fExceptionsDS = null;
	private static boolean fBackRunning = false;

	private ExceptionHandler() {
	}

	public static ExceptionHandler getInstance() {
		return INSTANCE;
	}

	/** 
	 * 初始化
	 * @param pContext 上下文环境。
	 */
	public void init(Context pContext) {
		fContext = pContext;
		// The previous handler is kept so that uncaughtException can pass the throwable on after
		// logging it; SaveLogDevice reads fContext, so init must run before any Handler call.
		fDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread pThread, Throwable pEx) {
		// Once Handler has logged the throwable, the previous handler runs and the process ends.
		if (Handler(pEx) && fDefaultHandler != null) {
			fDefaultHandler.uncaughtException(pThread, pEx);
			android.os.Process.killProcess(android.os.Process.myPid());  
            System.exit(1);
		}
	}

	/**
	 * Returns true for any non-null throwable and false for null, in which case nothing is logged;
	 * uncaughtException hands the throwable on only when this is true.
	 */
	public static boolean Handler(Throwable pEx) {
		boolean nResult = false;
		if (pEx != null) {
			nResult = true;
			if (pEx instanceof HttpResponseException) {
				// ShowToast posts to the main looper, so this works from whatever thread the
				// throwable arrives on.
				CoreHandler.ShowToast("网络连接失败，请稍后再试！");
			}
			SaveLogDevice(pEx);
			// While the upload started inside SaveLogDevice is still running, the flag makes this
			// second start do nothing.
			SaveLogServer();
		}
		return nResult;
	}

	private static void SaveLogDevice(Throwable pEx) {
		ThrowInfo nInfo = new ThrowInfo();
		try {
			PackageManager nPm = fContext.getPackageManager();
			PackageInfo nPi = nPm.getPackageInfo(fContext.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (nPi != null) {
				// A null versionName is stored as the text "null".
				String nVerName = (nPi.versionName == null) ? "null" : nPi.versionName;
	            String nVarCode = nPi.versionCode + "";
	            // For versionName 1.0 and versionCode 3 this gives VerName:1.0VerCode:3, with no
	            // separator between the parts.
	            nInfo.Context = "VerName:" + nVerName + "VerCode:" + nVarCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			nInfo.Context = "collect package error:" + e.getMessage();
			Log.e(TAG, "an error occured when collect package info", e);
		}
		// 收集设备信息
		Map<String, String> nInfos = new HashMap<String, String>();
		// Reads every static field of android.os.Build; a field whose value is null throws on
		// toString, and the catch skips it.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				nInfos.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
		// The StackTrace column holds the throwable's stack, then this device-field map.
		nInfo.StackTrace = Log.getStackTraceString(pEx) + nInfos.toString();
		
		// May be null, since getMessage returns null for a throwable made without a message.
		nInfo.Text = pEx.getMessage();
		
		// Time is stored as text, formatted down to milliseconds.
		nInfo.Time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		
		Log.e("Exception  getMessage",pEx.getMessage() + "\n" + nInfo.StackTrace + "\n" + nInfo.Time + "\n" + nInfo.Context);
		
		LocalDB nSQLite = new LocalDB();       
        // A new GUID becomes SExcID for each row; the Application column is left unset.
        nSQLite.Insert(_TableName_Exceptions, "SExcID,Context,Time,StackTrace,Text",
        		new Object[] { DYJava.NewGuid(), nInfo.Context, nInfo.Time, nInfo.StackTrace, nInfo.Text });
        SaveLogServer();
	}

	public static void SaveLogServer() {
		// fBackRunning is set before the upload thread starts. Calls made while it is true start nothing.
		if (!fBackRunning) {
			fBackRunning = true;
			new Thread() {
	            public void run() {
	            	// Gives the upload thread a looper of its own, which is quit and run once at
	            	// the end.
	            	Looper.prepare();
	                try {
	                	LocalDB nDB = new LocalDB();
	                	// CreateNullDS hands back the shared set with its table emptied, so rows
	                	// from an earlier upload are not sent twice.
	                	DataSet nDs = CreateNullDS();
	                	DataTable nDt = nDs.getTable(0);
	                	// Loads every row stored in SY_Exceptions into the table.
	                	nDB.Fill(nDt, _TableName_Exceptions);
	                	Log.e("SaveLogServer", "共：" + nDt.getCount() + "条");
	                	if (nDt.getCount() > 0) {
		                	for (int i = 0; i < nDt.getCount(); i++) {
		                		// Marking the rows Added makes DataUpdateDS send them as new rows.
		                		nDt.getRow(i).setRowState(DataRowState.Added);
		                	}
		                	// Local rows are deleted only when the service takes them.
		                	if (!DBDataHandler.DataUpdateDS("dinysoft_Xinkoan_BO031D", nDs)) {
		                		// Throwing skips the deletion; the empty catch swallows it, so the
		                		// rows stay local and go out on a later SaveLogServer call.
		                		throw new Exception("Upload Exception Failed");
		                	}
		                	Log.e("SaveLogServer", "Upload Exceptio Success");
		                	// 上传成功后删除本地记录
		                	for (int i = 0; i < nDt.getCount(); i++) {
		                		nDt.getRow(i).setRowState(DataRowState.Deleted);
		                	}
		                	// Saving the rows marked Deleted removes them from the local table.
		                	nDB.Save(nDt);
	                	}
	                } catch (Exception e) {
	                }
	                // The looper is quit first, so loop() runs what is pending and returns, and the
	                // flag clears for the next upload.
	                Looper.myLooper().quit();
	                Looper.loop();
	                fBackRunning = false;
	            } 
	        }.start();
		}
	}
	
	/**
	 * 获取架构信息。
	 * 
	 * @return 架构信息。
	 */
	public static DBTable get_SY_Exceptions() {
		// Field list for SY_Exceptions, in which SExcID is the only field flagged true and Time is
		// a datetime; LocalDB builds its create statement from it, and CreateNullDS builds the
		// upload table from it.
		DBTable nInfo = new DBTable(_TableName_Exceptions);
		nInfo.AddField("SExcID" , "string"  , true );
		nInfo.AddField("Application" , "string"  , false );
		nInfo.AddField("Context" , "string"  , false );
		nInfo.AddField("Time" , "datetime"  , false );
		nInfo.AddField("Text" , "string"  , false );
		nInfo.AddField("StackTrace" , "string"  , false );
		return nInfo;
	}

	/**
	 * 创建空的数据集对象。
	 * 
	 * @return 清空后的数据集对象。
	 */
	public static DataSet CreateNullDS() {
		// Built on first use only; later calls reuse the same set and table.
		if (fExceptionsDS == null) {
			fExceptionsDS = new DataSet("dinysoft_Xinkoan_BO031D", _TableName_Exceptions);
			DataTable nDT = get_SY_Exceptions().CreateDataTable("dinysoft_Xinkoan_BO031D");
			fExceptionsDS.AddTable(nDT);
		}
		// Because the table is cleared on every call, each caller gets it empty, and anyone still
		// holding an earlier result sees its rows vanish.
		fExceptionsDS.getTable(0).Clear();
		return fExceptionsDS;
	}
}
