package com.calnedor.eyedoctor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.NetHandler;
import com.dy.OnBackCall;
import com.dy.core.CoreHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import websrv.WebSrvStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test class gets a fresh stub web service on 127.0.0.1, and the
 * Application (created by Robolectric from the manifest before each test) is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static WebSrvStub server;

	@BeforeClass
	public static void startServer() {
		noCrashHandler();
		server = WebSrvStub.start(0);
		System.setProperty("eyedoctor.server", "127.0.0.1:" + server.getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void signOut() {
		CoreHandler.SignOut();
		noCrashHandler();
	}

	/**
	 * Each test's Application registers the crash handler over the one before; the next one finds
	 * none, as a process does when it starts.
	 */
	private static void noCrashHandler() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** The member zhangsan signed in. */
	protected static void signInMember() {
		signIn("zhangsan", "U0001");
	}

	/** The user signed in, as LoginActivity leaves the preferences. */
	protected static void signIn(String username, String userID) {
		app().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putBoolean("isLogin", true).putString("username", username)
				.putString("userID", userID).commit();
	}

	/** Keeps what a call hands back to the main looper. */
	public static class Back extends OnBackCall {
		public Object fResult;
		public Exception fError;
		public boolean fDone;

		@Override
		public void DoSuccess(Object pResult) {
			fResult = pResult;
			fDone = true;
		}

		@Override
		public void DoError(Exception pEx) {
			fError = pEx;
			fDone = true;
		}
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent(app(), activity));
	}

	/** The activity the app started last, which must be of the given class. */
	protected static Intent started(Class<? extends Activity> activity) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the activity the app asked for last, which must be of the given class. */
	protected static <T extends Activity> T follow(Class<T> activity) {
		return start(activity, started(activity));
	}

	/**
	 * Pulls a pull-to-refresh view up (next page) or down (first page), as a user's drag does,
	 * leaving it refreshing; fails when the view's mode lets no drag pull that way.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static void pull(View ptr, boolean up) {
		Mode mode = ((PullToRefreshBase) ptr).getMode();
		assertTrue("can't be pulled " + (up ? "up" : "down"),
				mode == Mode.BOTH || mode == (up ? Mode.PULL_FROM_END : Mode.PULL_FROM_START));
		ReflectionHelpers.setField(ptr, "mState", PullToRefreshBase.State.REFRESHING);
		PullToRefreshBase.OnRefreshListener2 listener = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
		if (up) {
			listener.onPullUpToRefresh((PullToRefreshBase) ptr);
		} else {
			listener.onPullDownToRefresh((PullToRefreshBase) ptr);
		}
	}

	/** Points the app at the service, or (down) at an address of it where every call fails with status 500. */
	protected static void serviceDown(boolean down) {
		NetHandler._WebSrv = "http://127.0.0.1:" + server.getPort() + "/websrv.asmx" + (down ? "/down" : "");
	}

	/** A pull up while every call fails: the screen says the load failed and the refresh ends. */
	protected static void pullUpFails(View ptr) throws Exception {
		ShadowToast.reset();
		serviceDown(true);
		pull(ptr, true);
		waitFor(() -> !((PullToRefreshBase<?>) ptr).isRefreshing());
		assertEquals(app().getString(R.string.load_failed), toast());
		serviceDown(false);
	}

	/** Taps the row at position, as the list hands a tap to its item listener. */
	protected static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps a filter cell of the screen, then the entry of the popup list it opens. */
	protected static void filter(Activity screen, int cell, String entry) throws Exception {
		click(screen.findViewById(cell));
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView entries = (ListView) popup.getContentView().findViewById(R.id.lv_popup_basic_content);
		waitFor(() -> entries.getAdapter() != null);
		for (int i = 0; i < entries.getCount(); i++) {
			if (entry.equals(entries.getAdapter().getItem(i))) {
				tap(entries, i);
				assertFalse(popup.isShowing());
				return;
			}
		}
		fail(entry + " not offered");
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Every text shown under the view, one per line. */
	protected static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return texts.toString();
	}
}
