/*
 * Drives the app's self-test screens, from the home page's self-test entry through the menu list
 * to the distance-vision chart and the two-step astigmatism check. openMenu reaches the list, tap
 * checks a row's title before tapping it, confirm checks and closes the dialog that switches eyes,
 * and chart reports which drawable the chart image was created from. Each test walks the screens
 * in order: right eye, then left eye, then the result screen. Along the way it checks the intent
 * extras and texts handed from one step to the next.
 */
package com.calnedor.eyedoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.calnedor.eyedoctor.homepage.AstigmatismSelfTestActivity;
import com.calnedor.eyedoctor.homepage.AstigmatismSelfTestOtherActivity;
import com.calnedor.eyedoctor.homepage.AstigmatismSelfTestResultActivity;
import com.calnedor.eyedoctor.homepage.EyeTestActivity;
import com.calnedor.eyedoctor.homepage.EyeTestResultActivity;
import com.calnedor.eyedoctor.homepage.OphthalSelfTestingActivity;
import com.calnedor.eyedoctor.homepage.StartEyeTestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self-test menu, the eye test through both eyes and the astigmatism test. */
public class SelfTestTest extends AppTest {

	/**
	 * The dialog text shown before the right-eye round; confirm compares it exactly, so any change
	 * to the app's message must be copied here.
	 */
	private static final String RIGHT_EYE = "请与屏幕保持一米距离，遮住左眼后，进行右眼测试。";
	private static final String LEFT_EYE = "请与屏幕保持一米距离，遮住右眼后，进行左眼测试。";

	/** The self-test menu, opened from home. */
	private static ListView openMenu() {
		// Each call starts a fresh MainActivity and so yields a new menu list. The pull-to-refresh
		// wrapper is unwrapped because the rows live in its inner ListView.
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.ll_home_page_ophthal_self_testing));
		OphthalSelfTestingActivity menu = follow(OphthalSelfTestingActivity.class);
		return ((PullToRefreshListView) menu.findViewById(R.id.ptrlv_ophthal_self_testing)).getRefreshableView();
	}

	/** Taps the menu's row, which shows the title. */
	private static void tap(ListView tests, int row, String title) {
		// The row view is built straight from the adapter, so a wrong index fails on the title
		// here rather than opening a different test.
		assertEquals(title, text(tests.getAdapter().getView(row, null, tests), R.id.tv_ophthal_self_testing_lv_item_name));
		// The tap itself is left to the two-argument tap; this overload only adds the title check
		// in front of it.
		tap(tests, row);
	}

	/** Checks the open dialog's message, then taps its 确定. */
	private static void confirm(String message) {
		// Only the most recently shown dialog is checked, so this must run right after the step
		// that opens it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.tv_eyetest_msg));
		click(dialog.findViewById(R.id.tv_eyetest_msg_sure));
		// The dialog has to close on 确定; if it stayed open, a later getLatestDialog could still
		// return it.
		assertFalse(dialog.isShowing());
	}

	/**
	 * The resource id that the chart ImageView's drawable came from, which lets the tests tell
	 * which of the seven chart lines is showing.
	 */
	private static int chart(Activity test) {
		return shadowOf(((ImageView) test.findViewById(R.id.iv_eyetest11)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eyeTestRunsBothEyesToResult() {
		// Row 1 of the menu is the distance-vision test; both the index and the title must match
		// the menu's order.
		tap(openMenu(), 1, "远视力测试");
		EyeTestActivity intro = follow(EyeTestActivity.class);
		click(intro.findViewById(R.id.tv_start_test));
		confirm(RIGHT_EYE);
		// The intro finishes once the dialog is confirmed, and the next screen's intent carries
		// flag "right".
		assertTrue(intro.isFinishing());
		Intent intent = started(StartEyeTestActivity.class);
		assertEquals("right", intent.getStringExtra("flag"));

		// The recorded intent is started by hand. Seven taps on one arrow run through all seven
		// chart lines and end the right-eye round.
		StartEyeTestActivity right = start(StartEyeTestActivity.class, intent);
		for (int i = 0; i < 7; i++)
			click(right.findViewById(R.id.up));
		// At the end of the right-eye round the app asks for the left eye instead of opening the
		// result.
		confirm(LEFT_EYE);
		assertTrue(right.isFinishing());
		intent = started(StartEyeTestActivity.class);
		assertEquals("left", intent.getStringExtra("flag"));

		StartEyeTestActivity left = start(StartEyeTestActivity.class, intent);
		for (int i = 0; i < 7; i++)
			click(left.findViewById(R.id.left));
		// The left eye's seven taps lead straight to the result screen, with no dialog between.
		Activity result = follow(EyeTestResultActivity.class);
		assertTrue(texts(result.getWindow().getDecorView()).contains("视力检测已完成"));
	}

	@Test
	public void eyeChartStepsLineByLineAndCentreEndsTheRound() {
		Intent intent = new Intent(app(), StartEyeTestActivity.class).putExtra("flag", "left");
		StartEyeTestActivity test = start(StartEyeTestActivity.class, intent);
		int[] charts = { R.drawable.test1, R.drawable.test2, R.drawable.test3, R.drawable.test4, R.drawable.test5,
				R.drawable.test6, R.drawable.test7 };
		// A new round opens on the first chart drawable, test1.
		assertEquals(charts[0], chart(test));
		// each arrow shows the next line; the tap after the last line ends the round
		for (int arrow : new int[] { R.id.up, R.id.rigth, R.id.down, R.id.left }) {
			// Taps 1 to 6 step the image from test2 up to test7; only tap 7 starts the result
			// screen.
			for (int i = 1; i < charts.length; i++) {
				click(test.findViewById(arrow));
				assertEquals(charts[i], chart(test));
			}
			// Nothing may start early, so the round must end exactly on the seventh tap.
			assertNull(shadowOf(app()).getNextStartedActivity());
			click(test.findViewById(arrow));
			// The loop goes on with the same activity, so after each round ends the chart must be
			// back on test1 for the next arrow's six steps to match.
			started(EyeTestResultActivity.class);
		}

		// the centre ends the round at once, and the next round takes all seven taps again
		click(test.findViewById(R.id.up));
		// One tap moves to test2, then the centre ends the round straight away.
		click(test.findViewById(R.id.center));
		started(EyeTestResultActivity.class);
		// Six more taps must not end the round, which shows the centre also reset the count.
		for (int i = 1; i < charts.length; i++)
			click(test.findViewById(R.id.down));
		assertNull(shadowOf(app()).getNextStartedActivity());
		click(test.findViewById(R.id.down));
		started(EyeTestResultActivity.class);

		// for the right eye the centre asks for the left eye
		test = start(StartEyeTestActivity.class, new Intent(app(), StartEyeTestActivity.class).putExtra("flag", "right"));
		// With flag "right", the centre opens the same left-eye dialog as a finished right-eye
		// round and then starts the left-eye screen.
		click(test.findViewById(R.id.center));
		confirm(LEFT_EYE);
		assertEquals("left", started(StartEyeTestActivity.class).getStringExtra("flag"));
	}

	@Test
	public void astigmatismTestGivesEachResult() {
		// Each row holds the right-eye answer, the left-eye answer and the exact result text, and
		// the four rows cover every yes/no pair. A 否 marks that eye as having astigmatism: the
		// second row answers 否 for the left eye and expects the left-eye line first.
		String[][] answers = { { "是", "是", "恭喜您,您的眼睛没有散光." },
				{ "是", "否", "您的左眼有散光,建议您及时去治疗矫正.\n您的右眼没有散光,请合理用眼继续保持." },
				{ "否", "是", "您的右眼有散光,建议您及时去治疗矫正.\n您的左眼没有散光,请合理用眼继续保持." },
				{ "否", "否", "您的双眼均有散光,建议您及时去治疗矫正." } };
		ListView tests = openMenu();
		// The same menu list is reused for all four runs, and row 5 restarts the test from its
		// first step each time.
		for (String[] answer : answers) {
			tap(tests, 5, "散光测试");
			Activity step = follow(AstigmatismSelfTestActivity.class);
			// The first step screen checks the right eye; the second checks the left.
			confirm(RIGHT_EYE);
			answer(step, answer[0]);
			step = follow(AstigmatismSelfTestOtherActivity.class);
			confirm(LEFT_EYE);
			answer(step, answer[1]);
			Activity result = follow(AstigmatismSelfTestResultActivity.class);
			assertEquals(answer[2], text(result, R.id.tv_activity_astigmatism_self_test_result));
		}
	}

	private static void answer(Activity step, String answer) {
		// Only 是 picks the yes view and any other text picks no; the text check on the view then
		// catches an answer that is neither.
		int id = answer.equals("是") ? R.id.tv_activity_astigmatism_self_test_one_yes
				: R.id.tv_activity_astigmatism_self_test_one_no;
		assertEquals(answer, text(step, id));
		click(step.findViewById(id));
		// Answering closes the step screen before the next screen is followed.
		assertTrue(step.isFinishing());
	}
}
