/*
 * Sends JSON POST requests to the server's web-service endpoints and turns the replies into
 * objects. Init rebuilds the two static endpoint URLs from a server address. Call posts to a
 * service URL plus a function name, while CallNew wraps the call in an envelope posted to
 * _WebSrv's Call function. Both serialize parameters and decode results through SerializeManager.
 * AsyncCall runs Call on a new thread with retries and reports through an OnBackCall.
 */
package com.dy;

import android.util.Log;

import com.dy.core.CoreHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class NetHandler
{
	
	/**
	 * These are defaults that Init overwrites; CallNew reads _WebSrv at call time.
	 */
	public static String _WebApp = "http://server.example/webapp.asmx";
	public static String _WebSrv = "http://server.example/websrv.asmx";
	
	private static final String _NAMESPACE = "http://tempuri.org/";
	
	public static void Init(String pServerUrl)
	{
		Log.e("pServerUrl", pServerUrl + "  NetHandler");
		if (!DYJava.IsNullOrEmpty(pServerUrl))
		{
			if (!pServerUrl.startsWith("http://"))
				pServerUrl = "http://" + pServerUrl;
			if (!pServerUrl.endsWith("/"))
				pServerUrl += "/";
			_WebApp = pServerUrl + "webapp.asmx";
			_WebSrv = pServerUrl + "websrv.asmx";
		}
	}
	
	/**
	 * 调用服务器函数
	 * @param pService
	 * @param pFuncName
	 * @param pParams
	 * @return 返回服务器数据
	 * @throws Exception
	 */
	public static Object Call(String pService, String pFuncName, HashMap<String, Object> pParams) throws Exception
	{
		// Uses a 2 s connect timeout and a 5 s socket timeout, and both serializes parameters and
		// decodes the result.
		return Call(pService, pFuncName, pParams, 2000, 5000, true, true);
	}
	
	/**
	 * AsyncCall looks these keys up through OnBackCall.getParams to override its own defaults.
	 */
	public static final String _Param_ConnectTimeOut = "ConnectTimeOut"; //Integer,超时值
	public static final String _Param_SocketTimeOut = "SocketTimeOut"; //Integer,超时值
	public static final String _Param_AutoSerializeParams = "AutoSerializeParams"; //Boolean,自动串行化参数对象T,字符串直接传N
	public static final String _Param_AutoSerializeResult = "AutoSerializeResult"; //Boolean,自动反串行化返回字符串
	
	/**
	 * The retry count is kept in the params map between AsyncCall retries and removed before each
	 * request.
	 */
	public static final String _Param_TryTimes = "_TryTimes_"; //Integer,尝试次数，内部使用
	
	/**
	 * 调用服务器函数
	 * @param pService
	 * @param pFuncName
	 * @param pParams
	 * @param pConnectTimeOut
	 * @param pSocketTimeOut
	 * @param pParamsToObject
	 * @param pResultToObject
	 * @return
	 * @throws Exception
	 */
	public static Object Call(String pService, String pFuncName, HashMap<String, Object> pParams, int pConnectTimeOut,
			int pSocketTimeOut, boolean pParamsToObject, boolean pResultToObject) throws Exception
	{
		Exception nEx;
		try
		{
			// The URL is pService + "/" + pFuncName, so _WebSrv with "GetUser" gives
			// ".../websrv.asmx/GetUser".
			String nUrl = pService + "/" + pFuncName;
			HttpPost request = new HttpPost(nUrl);
			request.addHeader("Content-Type", "application/json; charset=utf-8");
			if (pParams != null)
			{
				JSONObject nParams = new JSONObject();
				for (Map.Entry<String, Object> nEntry : pParams.entrySet())
				{
					// With serialization on, each value becomes JSON text through ObjectToString,
					// and null becomes "null", so the server receives strings rather than nested
					// JSON; with it off, values are put as they are.
					Object nValue = pParamsToObject ? SerializeManager.ObjectToString(nEntry.getValue()) : nEntry.getValue();
					nParams.put(nEntry.getKey(), nValue);
				}
				HttpEntity bodyEntity = new StringEntity(nParams.toString(), "utf8");
				request.setEntity(bodyEntity);
			}
			//整个属性初始化
			HttpParams httpParameters = new BasicHttpParams();
			//设置连接超时和 Socket 超时,换为毫秒
			HttpConnectionParams.setConnectionTimeout(httpParameters, pConnectTimeOut);
			HttpConnectionParams.setSoTimeout(httpParameters, pSocketTimeOut);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse nResponse = httpClient.execute(request);
			int nStatusCode = nResponse.getStatusLine().getStatusCode();
			if (nStatusCode == HttpStatus.SC_OK)
			{
				StringBuilder nBuilder = new StringBuilder();
				// Lines are joined with no separator, so line breaks in the reply are lost.
				BufferedReader nReader = new BufferedReader(new InputStreamReader(nResponse.getEntity().getContent()));
				String nLine = nReader.readLine();
				while (nLine != null)
				{
					nBuilder.append(nLine);
					nLine = nReader.readLine();
				}
				String nResultStr = nBuilder.toString();
				Log.e("服务端连接成功", nResultStr + "");
				Object nOutput;
				if (pResultToObject)
				{
					// The reply has the form {"d": "<json text>"}, and the inner text holds T and
					// R. When T is 1, R is encoded data and is decoded through SerializeManager;
					// otherwise R is returned raw, with JSON null mapped to Java null.
					JSONObject nKData = new JSONObject(nResultStr);
					JSONObject nKData1 = new JSONObject(nKData.getString("d"));
					if (nKData1.getInt("T") == 1)
					{
						nOutput = SerializeManager.KDataToObject(nKData1.get("R"));
					}
					else
					{
						nOutput = nKData1.isNull("R") ? null : nKData1.get("R");
					}
				}
				else
				{
					nOutput = nResultStr;
				}
				return nOutput;
			}
			// Any status other than 200 becomes an Exception, with a specific message for 500.
			String nError;
			switch (nStatusCode)
			{
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					nError = "服务器参数错误 500";
					break;
				default:
					nError = "错误返回类: " + nStatusCode;
					break;
			}
			nEx = new Exception(nError);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			nEx = ex;
		}
		// Both the status error and any caught exception leave through this single throw.
		throw nEx;
	}
	
	public static Object CallNew(String pService, String pFuncName, HashMap<String, Object> pParams, int pConnectTimeOut,
			int pSocketTimeOut, boolean pParamsToObject, boolean pResultToObject) throws Exception
	{
		try
		{
			// Unlike Call, the URL is always the fixed Call function of _WebSrv; pService and
			// pFuncName are sent in the request body instead.
			String nUrl = _WebSrv + "/Call";
			HttpPost request = new HttpPost(nUrl);
			request.addHeader("Content-Type", "application/json; charset=utf-8");
			// Without params no envelope is built, so the request is posted with no body at all.
			if (pParams != null)
			{
				JSONObject nArgs = new JSONObject();
				nArgs.put("pFormat", "json");
				// LoginID is read from CoreHandler's current login on every call.
				nArgs.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
				nArgs.put("pService", pService);
				nArgs.put("pFuncName", pFuncName);
				JSONObject nParams = new JSONObject();
				
				for (Map.Entry<String, Object> nEntry : pParams.entrySet())
				{
					Object nValue = pParamsToObject ? SerializeManager.ObjectToString(nEntry.getValue()) : nEntry.getValue();
					nParams.put(nEntry.getKey(), nValue);
				}
				nArgs.put("pParams", nParams);
				HttpEntity bodyEntity = new StringEntity(nArgs.toString(), "utf8");
				request.setEntity(bodyEntity);
			}
			//整个属性初始化
			HttpParams httpParameters = new BasicHttpParams();
			//设置连接超时和 Socket 超时,换为毫秒
			HttpConnectionParams.setConnectionTimeout(httpParameters, pConnectTimeOut);
			HttpConnectionParams.setSoTimeout(httpParameters, pSocketTimeOut);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse nResponse = httpClient.execute(request);
			int nStatusCode = nResponse.getStatusLine().getStatusCode();
			if (nStatusCode == HttpStatus.SC_OK)
			{
				StringBuilder nBuilder = new StringBuilder();
				BufferedReader nReader = new BufferedReader(new InputStreamReader(nResponse.getEntity().getContent()));
				String nLine = nReader.readLine();
				while (nLine != null)
				{
					nBuilder.append(nLine);
					nLine = nReader.readLine();
				}
				String nResultStr = nBuilder.toString();
				Log.e("服务端连接成功", nResultStr + "");
				Object nOutput;
				if (pResultToObject)
				{
					JSONObject nKData = new JSONObject(nResultStr);
					JSONObject nKData1 = new JSONObject(nKData.getString("d"));
					if (nKData1.getInt("T") == 1)
					{
						nOutput = SerializeManager.KDataToObject(nKData1.get("R"));
					}
					else
					{
						nOutput = nKData1.isNull("R") ? null : nKData1.get("R");
					}
				}
				else
				{
					nOutput = nResultStr;
				}
				return nOutput;
			}
			String nError;
			switch (nStatusCode)
			{
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					nError = "服务器参数错误 500";
					break;
				default:
					nError = "错误返回类: " + nStatusCode;
					break;
			}
			throw new Exception(nError);
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}
	
	/**
	 * 异步调用函数
	 * @param pService
	 * @param pFuncName
	 * @param pParams
	 * @param pBackCall
	 */
	public static void AsyncCall(final String pService, final String pFuncName, final HashMap<String, Object> pParams,
			final OnBackCall pBackCall)
	{
		// With no callback nothing runs, because there is nowhere to report the result.
		if (pBackCall != null)
		{
			Thread nThread = new Thread(new Runnable()
			{
				
				@SuppressWarnings("unchecked")
				@Override
				public void run()
				{
					Log.e("Runnable", "Runnable start");
					int nTryTimes = 0;
					// When the caller supplies a map, this is that same map, so the retry count is
					// written into and removed from the caller's object.
					HashMap<String, Object> nParams = pParams;
					try
					{
						if (nParams == null)
						{
							nParams = new HashMap<String, Object>();
						}
						if (nParams.containsKey(_Param_TryTimes))
							nTryTimes = (Integer)nParams.get(_Param_TryTimes);
						else
							nTryTimes = 0;
						// Removed so the internal counter is not sent as a server parameter.
						nParams.remove(_Param_TryTimes);
						Log.e("nTryTimes", nTryTimes + "");
						// The 3 s connect default here differs from the 2 s used by the short Call
						// overload.
						int nConnectTimeOut = pBackCall.getParams(NetHandler._Param_ConnectTimeOut, 3000);
						int nSocketTimeOut = pBackCall.getParams(NetHandler._Param_SocketTimeOut, 5000);
						boolean nAutoSerializeParams = pBackCall.getParams(NetHandler._Param_AutoSerializeParams, true);
						boolean nAutoSerializeResult = pBackCall.getParams(NetHandler._Param_AutoSerializeResult, true);
						Object nResult = Call(pService, pFuncName, pParams, nConnectTimeOut, nSocketTimeOut,
								nAutoSerializeParams, nAutoSerializeResult);
						// Delivered through the callback's Handler, so DoSuccess runs on the
						// thread that created the OnBackCall.
						pBackCall.BackCallSuccess(nResult);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						nTryTimes++;
						// Trace: attempts fail with counts 0, 1 and 2; after the third failure the
						// count is 3 and the error is reported, so at most three requests are
						// made.
						if (nTryTimes < 3)
						{
							try
							{
								Thread.sleep(500);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							nParams.put(_Param_TryTimes, nTryTimes);
							// Each retry starts a fresh thread instead of looping in this one, and
							// the count travels in the map.
							AsyncCall(pService, pFuncName, nParams, pBackCall);
						}
						else
						{
							pBackCall.BackCallError(ex);
						}
					}
				}
			});
			nThread.start();
		}
	}
	
	/**
	 * Text after the last slash is kept only when that slash is past position 0: "dir/a.png" gives
	 * "a.png", but "/a.png" and "" come back unchanged.
	 */
	private static String getFileName(String pPicName)
	{
		String nFileName = pPicName;
		if (pPicName.length() > 0)
		{
			int nIndex = pPicName.lastIndexOf('/');
			if (nIndex > 0)
				nFileName = pPicName.substring(nIndex + 1);
		}
		return nFileName;
	}
	
	public static String GetPicUrl(String pPicName)
	{
		String nFileName = getFileName(pPicName);
		// The full-size and thumbnail URLs differ only by the thumbs folder.
		return CoreHandler.WebSite + "/Projects/" + CoreHandler.Dev_Prj + "/Files/" + nFileName;
	}
	
	public static String GetThumbPicUrl(String pPicName)
	{
		String nFileName = getFileName(pPicName);
		return CoreHandler.WebSite + "/Projects/" + CoreHandler.Dev_Prj + "/Files/thumbs/" + nFileName;
	}
	
}
