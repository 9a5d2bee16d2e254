/*
 * Exercises the com.dy framework against its web service: crash logging and upload, sign-in and
 * sign-out, screen rights and password changes, settings and code numbering, file upload, data-set
 * fill and update, dialogs, retries on server errors, and calls made with no login. query reads
 * back what a step wrote by building one equality filter and calling DataQueryDT on
 * NetHandler._WebSrv. localExceptions counts the crash rows still stored on the device.
 * Asynchronous calls report through a Back, which the tests poll with waitFor until fDone is set
 * before reading fResult or fError. The password test sets the admin password back to 123456, the
 * password every other sign-in here uses.
 */
package com.dy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.calnedor.eyedoctor.AppTest;
import com.calnedor.eyedoctor.EyeDoctorApp;
import com.calnedor.eyedoctor.basedata.FU_OrderDS;
import com.calnedor.eyedoctor.basedata.FU_OrderDT;
import com.dy.core.AppMngrHandler;
import com.dy.core.AuthHandler;
import com.dy.core.CoreHandler;
import com.dy.core.DBDataHandler;
import com.dy.core.DialogHelper;
import com.dy.core.ExceptionHandler;
import com.dy.core.FileHandler;
import com.dy.core.LocalDB;
import com.dy.data.DataTable;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.HttpResponseException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The framework's calls to the web service (sign-in, rights, settings, files, data) and the crash log. */
public class FrameworkTest extends AppTest {

	/**
	 * Solution name of the service table that receives uploaded crash records, read back through
	 * query.
	 */
	private static final String _Exceptions = "dinysoft_Xinkoan_BO031D";

	// the service's rows of a table whose field holds the value
	private static DataTable query(String pSolName, String pField, String pValue) throws Exception {
		WhereExprs nWhere = new WhereExprs();
		// One equality condition on a string field; every matching row comes back, so callers
		// check getCount or read row 0.
		nWhere.AddFieldValue(pField, "string", enCompareSigns.Equality, pValue);
		HashMap<String, Object> nParams = new HashMap<String, Object>();
		nParams.put("pSolName", pSolName);
		nParams.put("pWhere", nWhere);
		// The reply is cast straight to DataTable, so a call that returns anything else fails here
		// with a ClassCastException.
		return (DataTable) NetHandler.Call(NetHandler._WebSrv, "DataQueryDT", nParams);
	}

	private static int localExceptions() {
		DataTable nDT = new DataTable();
		// A Fill with only a table name reads every crash row still stored locally; zero means the
		// upload removed them.
		new LocalDB().Fill(nDT, ExceptionHandler._TableName_Exceptions);
		return nDT.getCount();
	}

	@Test
	public void crashesAreLoggedSentAndRemovedThenEndTheProcess() throws Exception {
		// crashes on a thread with no looper, one after another: each upload thread ends, so each
		// crash is sent; a network crash also shows its toast
		for (Throwable nCrash : new Throwable[] { new IllegalStateException("测试崩溃"),
				new HttpResponseException(500, "测试网络崩溃") }) {
			// Waits, through the private static flag fBackRunning, until any earlier upload thread
			// has ended, so each crash gets an upload of its own.
			waitFor(() -> !(Boolean) ReflectionHelpers.getStaticField(ExceptionHandler.class, "fBackRunning"));
			Thread nThread = new Thread(() -> Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), nCrash));
			// The crash is passed straight to the installed default handler on a new thread, and
			// joining makes sure the handler has returned before the wait for the upload starts.
			nThread.start();
			nThread.join();
			// Passes only when the service holds exactly one row with this crash's message and no
			// local rows remain, meaning it was sent and then deleted on the device.
			waitFor(() -> query(_Exceptions, "Text", nCrash.getMessage()).getCount() == 1 && localExceptions() == 0);
		}
		// The toast is read after the network crash, the second of the two.
		assertEquals("网络连接失败，请稍后再试！", toast());
		DataTable nCrashes = query(_Exceptions, "Text", "测试崩溃");
		// Context begins with the app's version name. The stack trace starts with the exception
		// line and a frame from this class, where the crash was created.
		assertTrue(nCrashes.getRow(0).getString("Context", "").startsWith("VerName:"));
		assertTrue(nCrashes.getRow(0).getString("StackTrace", "").startsWith("java.lang.IllegalStateException: 测试崩溃\n\tat com.dy.FrameworkTest"));

		// once logged, the crash goes on to the handler that was there before, which ends the process
		Thread.setDefaultUncaughtExceptionHandler((pThread, pEx) -> {
			throw new IllegalStateException("上一个处理器");
		});
		ExceptionHandler.getInstance().init(app());
		try {
			// Reaching fail would mean the crash was swallowed instead of being passed on.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
			fail();
		} catch (IllegalStateException e) {
			assertEquals("上一个处理器", e.getMessage());
		}
	}

	@Test
	public void signsInAndOut() throws Exception {
		// a synchronous sign-in runs off the main thread; the refusal shows, and reaches a call back
		FutureTask<Boolean> nRefused = new FutureTask<>(() -> CoreHandler.Start_Login("", "admin", "000000"));
		new Thread(nRefused).start();
		assertFalse(nRefused.get());
		waitFor(() -> "用户名或密码错误！".equals(toast()));
		final Back nRefusedBack = new Back();
		// The overload that takes a Back reports the same message through fError.
		CoreHandler.Start_Login("", "admin", "000000", nRefusedBack);
		waitFor(() -> nRefusedBack.fDone);
		assertEquals("用户名或密码错误！", nRefusedBack.fError.getMessage());

		assertTrue(CoreHandler.Start_Login("", "admin", "123456"));
		// Kept so that the test can later check the service no longer accepts this login.
		String nLoginID = CoreHandler.getLogin().get("LoginID");
		assertEquals("系统管理员", CoreHandler.getLogin().get("UserName"));
		assertEquals("信息科", CoreHandler.getLogin().get("DepName"));

		CoreHandler.SignOut();
		// After sign-out the local login falls back to the anonymous ID rather than being emptied.
		assertEquals(EyeDoctorApp._AnonymousID, CoreHandler.getLogin().get("LoginID"));
		HashMap<String, Object> nParams = new HashMap<String, Object>();
		nParams.put("pLoginID", nLoginID);
		// SignOut for the old login ID now returns false, which shows the first sign-out already
		// ended it on the service.
		assertEquals(false, NetHandler.Call(NetHandler._WebSrv, "SignOut", nParams));

		final Back nBack = new Back();
		CoreHandler.Start_Login("", "admin", "123456", nBack);
		waitFor(() -> nBack.fDone);
		// The callback's result is the very object CoreHandler holds afterwards.
		assertSame(nBack.fResult, CoreHandler.getLogin());
		assertEquals("admin", CoreHandler.getLogin().get("UserCode"));
	}

	@Test
	public void checksUIsAndChangesPassword() throws Exception {
		assertTrue(CoreHandler.Start_Login("", "admin", "123456"));
		// Rights are checked per screen name: the admin may open the order detail screen but not
		// the login screen.
		assertTrue(AuthHandler.GetUserAble_UI("OrderDetailActivity"));
		assertFalse(AuthHandler.GetUserAble_UI("LoginActivity"));
		final Back nBack = new Back();
		// UserAbleRun checks the same kind of right and hands true to the Back.
		AuthHandler.UserAbleRun("MenberCenterActivity", nBack);
		waitFor(() -> nBack.fDone);
		assertEquals(true, nBack.fResult);

		// A wrong old password is refused; once changed, the old password no longer signs in, and
		// the last step restores 123456.
		assertFalse(AuthHandler.ChangePassword("", "admin", "000000", "654321"));
		assertTrue(AuthHandler.ChangePassword("", "admin", "123456", "654321"));
		assertFalse(CoreHandler.Start_Login("", "admin", "123456"));
		assertTrue(CoreHandler.Start_Login("", "admin", "654321"));
		assertTrue(AuthHandler.ChangePassword("", "admin", "654321", "123456"));
	}

	@Test
	public void readsSettingsAndNewCode() throws Exception {
		// Settings are read from the service by key, as a string or as an int.
		assertEquals("400-820-1234", AppMngrHandler.GetAppSetString("CustomerTel", ""));
		assertEquals(10, AppMngrHandler.GetAppSetInt("ShipFee", 0));
		// An unknown key returns null, not the default "x"; the default is returned only with no
		// login, as callsWithoutLogin checks.
		assertNull(AppMngrHandler.GetAppSetString("NoSuchSetting", "x"));
		FU_OrderDT nDT = new FU_OrderDT();
		// NewCode numbers a new row of the order table by its solution name, which with the
		// service's data gives Order0001.
		assertEquals("Order0001", AppMngrHandler.NewCode(nDT.getSolName(), nDT.NewRow()));
	}

	@Test
	public void uploadsAnEncodedFile() throws Exception {
		File nFile = new File(app().getCacheDir(), "eye.jpg");
		// 3000 bytes, each the low byte of its index, so the content runs through 0 to 255 over
		// and over.
		byte[] nData = new byte[3000];
		for (int i = 0; i < nData.length; i++) {
			nData[i] = (byte) i;
		}
		Files.write(nFile.toPath(), nData);
		// EncodeFile returns null for a path where no file exists.
		assertNull(FileHandler.EncodeFile(nFile.getPath() + ".none"));
		// The first argument decides IsPublic: 1 stores the file as public, 0 as not, as the reads
		// below check.
		assertTrue(FileHandler.SetTempFile(1, "DA0001", "eye.jpg", FileHandler.EncodeFile(nFile.getPath())));
		assertTrue(FileHandler.SetTempFile(0, "DA0002", "eye.jpg", FileHandler.EncodeFile(nFile.getPath())));
		DataTable nFiles = query("Public_System_GB_Files", "DAID", "DA0001");
		assertEquals("eye.jpg", nFiles.getRow(0).getString("FileName", ""));
		// FileSize is stored in kilobytes: 3000 / 1024 is about 2.93.
		assertEquals(3000 / 1024.0, nFiles.getRow(0).getDouble("FileSize", 0.0), 1e-9);
		assertTrue(nFiles.getRow(0).getBool("IsPublic", false));
		assertFalse(query("Public_System_GB_Files", "DAID", "DA0002").getRow(0).getBool("IsPublic", true));
	}

	@Test
	public void fillsAndUpdatesADataSet() throws Exception {
		FU_OrderDS nDS = new FU_OrderDS();
		WhereExprs nWhere = new WhereExprs();
		nWhere.AddFieldValue("SOID", "string", enCompareSigns.Equality, "SO0001");
		final Back nBack = new Back();
		// Two comma-joined solution names fill the data set's two tables in order under the one
		// SOID filter: table 0 holds the receiver and table 1 the item name.
		DBDataHandler.DataFillDS(true, nDS, "hxeye_EyesDoc_BO0065,hxeye_EyesDoc_BO0066", nWhere, null, nBack);
		waitFor(() -> nBack.fDone);
		assertSame(nDS, nBack.fResult);
		assertEquals("张三", nDS.getTable(0).getRow(0).getString("Reciver", ""));
		assertEquals("玻璃酸钠滴眼液", nDS.getTable(1).getRow(0).getString("InvName", ""));

		nDS.getTable(0).getRow(0).set("TrackNo", "SF1001");
		// GetChanges passes only the edited row, and the new TrackNo is then read back from the
		// service to show it was written.
		assertTrue(DBDataHandler.DataUpdateDS(nDS.SolName, nDS.GetChanges()));
		assertEquals("SF1001", query(nDS.SolName, "SOID", "SO0001").getRow(0).getString("TrackNo", ""));
	}

	// A message shows each of its buttons; the input box's listener reads what was typed.
	@Test
	public void dialogsShowEveryButtonAndGiveTheInput() {
		// The close label goes to the negative button; the extra labels take the positive and
		// neutral buttons in array order.
		DialogHelper.ShowMessage(0, "消息", "确认收货？", "关闭", new String[] { "确认", "稍后" }, null);
		AlertDialog nMessage = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认 稍后 关闭", nMessage.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " "
				+ nMessage.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + " "
				+ nMessage.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

		final String[] nTyped = { null };
		// The listener receives the dialog itself and finds the input through android.R.id.edit,
		// so the text is read at click time.
		DialogHelper.ShowInputBox(0, "备注", "", "确定", "取消", (pDialog, pWhich) -> nTyped[0] =
				((EditText) ((Dialog) pDialog).findViewById(android.R.id.edit)).getText().toString());
		AlertDialog nInput = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) nInput.findViewById(android.R.id.edit)).setText("送货上门");
		// Clicking the positive button runs the listener on the text set just before.
		click(nInput.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("送货上门", nTyped[0]);
	}

	@Test
	public void callNewRunsUnderTheLogin() throws Exception {
		assertTrue(CoreHandler.Start_Login("", "admin", "123456"));
		HashMap<String, Object> nParams = new HashMap<String, Object>();
		nParams.put("pUIName", "CommitOrderActivity");
		// Besides the parameter map, CallNew takes two numbers and two flags, passed here as 3000,
		// 5000, true and true. Under the admin login the service answers true.
		assertEquals(true, NetHandler.CallNew(NetHandler._WebSrv, "GetMenuVisiable", nParams, 3000, 5000, true, true));
	}

	@Test
	public void failingCallTriesThreeTimes() throws Exception {
		final AtomicInteger nTries = new AtomicInteger();
		// A local server on a free port (port 0 asks the system for one) that counts every request
		// and answers each with status 500 and an empty body.
		HttpServer nFailing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		nFailing.createContext("/", pExchange -> {
			nTries.incrementAndGet();
			pExchange.sendResponseHeaders(500, -1);
			pExchange.close();
		});
		nFailing.start();
		try {
			final Back nBack = new Back();
			// Any path reaches the handler, because the context "/" matches them all.
			NetHandler.AsyncCall("http://127.0.0.1:" + nFailing.getAddress().getPort() + "/websrv.asmx", "SignIn",
					null, nBack);
			waitFor(() -> nBack.fDone);
			assertEquals("服务器参数错误 500", nBack.fError.getMessage());
			// Three requests mean two retries after the first 500 before the call gives up with an
			// error that names the status.
			assertEquals(3, nTries.get());
		} finally {
			// Stopping the server in finally frees its port even when an assertion fails.
			nFailing.stop(0);
		}
	}

	@Test
	public void callsWithoutLogin() throws Exception {
		// Clearing the private anonymous login makes every call below run with no login at all.
		ReflectionHelpers.setStaticField(CoreHandler.class, "fAnonymousLogin", null);
		final Back nBack = new Back();
		DBDataHandler.DataFillDS(true, new FU_OrderDS(), null, null, null, nBack);
		waitFor(() -> nBack.fDone);
		// With no login, the fill reports this message through fError, the update returns false,
		// and the setting read returns the caller's default.
		assertEquals("没有登录，请重新登录!", nBack.fError.getMessage());
		assertFalse(DBDataHandler.DataUpdateDS("hxeye_EyesDoc_BO0065", new FU_OrderDS()));
		assertEquals("暂无", AppMngrHandler.GetAppSetString("CustomerTel", "暂无"));
	}
}
