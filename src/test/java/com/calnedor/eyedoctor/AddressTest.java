/*
 * Drives the address screens through Robolectric. It covers the area picker dialog with its three
 * cascading wheels, saving an address while the stub service fails and then works, and reading the
 * saved name, phone and address back in the member detail screens. The helpers open the picker,
 * drag a wheel by whole rows with synthetic touch events, and read what the middle child of each
 * wheel shows.
 */
package com.calnedor.eyedoctor;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calnedor.eyedoctor.homepage.AddDetailAdressActivity;
import com.calnedor.eyedoctor.homepage.MenberCenterDetailActivity;
import com.calnedor.eyedoctor.homepage.MenberCenterDetailAddress;
import com.calnedor.eyedoctor.person.MenberCenterActivity;
import com.calnedor.wheelcity.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Addresses (issue 7, job 14): the area picker, saving, and the member screens that show it. */
public class AddressTest extends AppTest {

	/**
	 * Wheel ids in picker order: province, city, county. spin and wheels index into this array, so
	 * n is 0, 1 or 2.
	 */
	private static final int[] WHEELS = { R.id.wheelcity_country, R.id.wheelcity_city, R.id.wheelcity_ccity };

	/** Taps 所在地区 and returns the picker dialog it opens. */
	private static Dialog picker(AddDetailAdressActivity add) {
		click(add.findViewById(R.id.ll_activity_add_detail_adress_area));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("请选择地区", text(dialog.getWindow().getDecorView(), R.id.tv_my_alert_dialog_title));
		// drawn at its layout's 300dp (mdpi), so the three wheels stand apart
		assertEquals(300, dialog.findViewById(R.id.ll_my_alert_dialog_content).getWidth());
		return dialog;
	}

	/** Drags wheel number n up by rows (down when negative): up brings the following items in. */
	private static void spin(Dialog dialog, int n, int rows) {
		WheelView wheel = (WheelView) dialog.findViewById(WHEELS[n]);
		// One row is the first child's height. The floor of 1 keeps the drag distance non-zero
		// when layout has given the child no height yet.
		int row = Math.max(wheel.getChildAt(0).getHeight(), 1);
		long now = SystemClock.uptimeMillis();
		// All three events share one timestamp and an x of 5, and y moves by rows*row pixels from
		// 500. For example, rows 1 with a 40px row ends at 460, a drag up; a negative rows drags
		// down.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 500, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 500 - rows * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 500 - rows * row, 0));
	}

	/** The items the three wheels show in their middles. */
	private static String wheels(Dialog dialog) {
		StringBuilder shown = new StringBuilder();
		for (int id : WHEELS) {
			WheelView wheel = (WheelView) dialog.findViewById(id);
			// The middle child is taken as the selected item. Its texts are trimmed and joined
			// with single spaces, so three wheels read as three words.
			shown.append(texts(wheel.getChildAt(wheel.getChildCount() / 2)).trim()).append(' ');
		}
		return shown.toString().trim();
	}

	private static void type(AddDetailAdressActivity add, int id, String words) {
		((EditText) add.findViewById(id)).setText(words);
	}

	@Test
	public void savedAddressShowsInMemberScreens() throws Exception {
		signIn("lisi", "U0002");
		MenberCenterActivity centre = start(MenberCenterActivity.class);
		click(centre.findViewById(R.id.iv_activity_menber_center_into));
		MenberCenterDetailActivity detail = follow(MenberCenterDetailActivity.class);
		click(detail.findViewById(R.id.ll_activity_menber_derail_address));
		final MenberCenterDetailAddress none = follow(MenberCenterDetailAddress.class);
		// With no address saved, the content panel becomes INVISIBLE once loading ends. Waiting
		// for that ensures the screen has loaded before the title's right side is tapped, which
		// finishes it and asks for the add screen.
		waitFor(() -> none.findViewById(R.id.ll_activity_menber_center_detail_address_content).getVisibility() == View.INVISIBLE);
		click(none.findViewById(R.id.tv_wfytitle_right));
		assertTrue(none.isFinishing());

		AddDetailAdressActivity add = follow(AddDetailAdressActivity.class);
		type(add, R.id.et_activity_add_detail_adress_name, "李四");
		type(add, R.id.et_activity_add_detail_adress_tel, "13900139000");
		Dialog dialog = picker(add);
		// One row up on the province wheel moves off the default province. The area label then
		// joins province, city and county, each with its suffix.
		spin(dialog, 0, 1);
		click(dialog.findViewById(R.id.btn_my_alert_dialog_positive));
		assertFalse(dialog.isShowing());
		assertEquals("浙江省(市)杭州(市)上城县(区)", text(add, R.id.tv_activity_add_detail_adress_area));
		type(add, R.id.et_activity_add_detail_adress_detail, "文三路1号");
		type(add, R.id.et_activity_add_detail_adress_postalcode, "310000");
		// The first save goes to the failing address so the failure toast appears. The same filled
		// form is then saved again against the working service.
		serviceDown(true);
		click(add.findViewById(R.id.tv_activity_add_detail_adress_save));
		waitFor(() -> "信息保存失败，请稍后再试".equals(toast()));
		serviceDown(false);
		click(add.findViewById(R.id.tv_activity_add_detail_adress_save));
		waitFor(() -> "信息保存成功。".equals(toast()));

		// A fresh detail screen must load the new name from the service, so the wait is on that
		// text before the phone is compared.
		click(centre.findViewById(R.id.iv_activity_menber_center_into));
		final MenberCenterDetailActivity again = follow(MenberCenterDetailActivity.class);
		waitFor(() -> text(again, R.id.tv_activity_menber_center_detail_username).equals("李四"));
		assertEquals("13900139000", text(again, R.id.tv_activity_menber_center_detail_tel));
		click(again.findViewById(R.id.ll_activity_menber_derail_address));
		final MenberCenterDetailAddress shown = follow(MenberCenterDetailAddress.class);
		waitFor(() -> text(shown, R.id.tv_activity_menber_center_detail_address_address).equals("浙江杭州上城文三路1号"));
		assertEquals("李四", text(shown, R.id.tv_activity_menber_center_detail_address_name));
		assertEquals("13900139000", text(shown, R.id.tv_activity_menber_center_detail_address_tel));
	}

	// Cancelling keeps the area; a province or city turned brings its own cities and counties in
	// from their first, whichever rows the wheels stood at.
	@Test
	public void areaPickerCascades() throws Exception {
		AddDetailAdressActivity add = start(AddDetailAdressActivity.class);
		Dialog dialog = picker(add);
		// Cancelling after a spin must leave the area label at its placeholder.
		spin(dialog, 0, -1);
		click(dialog.findViewById(R.id.btn_my_alert_dialog_negative));
		assertFalse(dialog.isShowing());
		assertEquals("请选择", text(add, R.id.tv_activity_add_detail_adress_area));

		dialog = picker(add);
		assertEquals("广东 深圳 福田", wheels(dialog));
		// Turning the city wheel brings that city's counties in from their first.
		spin(dialog, 1, -1);
		assertEquals("广东 广州 越秀", wheels(dialog));
		// Two rows up on the county wheel moves within the same city's counties.
		spin(dialog, 2, 2);
		assertEquals("广东 广州 天河", wheels(dialog));
		// Turning the province resets city and county to their first rows, although both wheels
		// had been moved.
		spin(dialog, 0, 1);
		assertEquals("浙江 杭州 上城", wheels(dialog));
		spin(dialog, 1, 2);
		spin(dialog, 2, 1);
		assertEquals("浙江 温州 龙湾", wheels(dialog));
		click(dialog.findViewById(R.id.btn_my_alert_dialog_positive));
		assertEquals("浙江省(市)温州(市)龙湾县(区)", text(add, R.id.tv_activity_add_detail_adress_area));
	}
}
