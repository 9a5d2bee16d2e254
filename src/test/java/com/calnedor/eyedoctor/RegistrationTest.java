package com.calnedor.eyedoctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnedor.eyedoctor.basedata.FU_DatingDT;
import com.calnedor.eyedoctor.basedata.FU_DatingResourcesDT;
import com.calnedor.eyedoctor.homepage.QuickRegistrationActivity;
import com.calnedor.eyedoctor.homepage.Registration;
import com.calnedor.eyedoctor.homepage.ReservationInfo;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.DataSet;
import com.dy.data.DataTable;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests booking a registration slot. hospital() opens a hospital from the quick registration list
 * and returns its list of days. pick() picks a time in the picker by touch and follows to
 * ReservationInfo. day() formats a date relative to today, and bookings() reads the stored booking
 * rows through DBDataHandler. The tests check the six-day listing, the sign-in requirement, a
 * booking and its stored row, refusals for a missing slot or a down service, and how the picker
 * maps to slots stored in any order.
 */
public class RegistrationTest extends AppTest {

	// the day rows of the hospital at list position pAt (from 1), reached from the quick registration list
	private static ListView hospital(int pAt, String pName) throws Exception {
		QuickRegistrationActivity list = start(QuickRegistrationActivity.class);
		final ListView hospitals = ((PullToRefreshListView) list.findViewById(R.id.ptrlv_quick_registration))
				.getRefreshableView();
		// For pAt 1 the count must reach at least 3: the header at 0, the hospital at 1 and the
		// footer after it.
		waitFor(() -> hospitals.getAdapter().getCount() > pAt + 1);	// rows besides the header and footer
		click(hospitals.getAdapter().getView(pAt, null, hospitals).findViewById(R.id.ll_item));
		Registration screen = follow(Registration.class);
		// The hospital's name on the registration screen confirms the right row was opened.
		assertEquals(pName, text(screen, R.id.tv_quick_registration_hos_name));
		final ListView days = (ListView) screen.findViewById(R.id.lv_quick_registration_time);
		// The day list's adapter is set only after loading, so the wait must come before the
		// caller reads it.
		waitFor(() -> days.getAdapter() != null);
		return days;
	}

	// taps the day row, picks the morning's or afternoon's first time in the picker as a finger does
	// (a drag on the left column), confirms and follows to the reservation
	private static ReservationInfo pick(ListView pDays, int pDay, boolean pAfternoon) throws Exception {
		click(pDays.getAdapter().getView(pDay, null, pDays));
		// The picker is the newest popup, and its date label must match the tapped day.
		View picker = shadowOf(app()).getLatestPopupWindow().getContentView();
		assertEquals(day(pDay), text(picker, R.id.tv_date));
		View dates = picker.findViewById(R.id.select_date);
		// The drag starts at the column's middle. For the afternoon it moves up by a quarter of
		// the column's height, so a height of 200 gives y 100 and a move to 50; for the morning it
		// stays in place.
		float y = dates.getHeight() / 2f, by = pAfternoon ? -dates.getHeight() / 4f : 0;
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; x 10 keeps
		// the finger in the left column.
		dates.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		dates.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y + by, 0));
		dates.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y + by, 0));
		// the screen draws the picker (Robolectric draws nothing by itself)
		dates.draw(new Canvas(Bitmap.createBitmap(dates.getWidth(), dates.getHeight(), Bitmap.Config.ARGB_8888)));
		click(picker.findViewById(R.id.tv_confirm));
		return follow(ReservationInfo.class);
	}

	/**
	 * The parameter is an offset in days: 0 gives today and 2 the day after tomorrow, in
	 * yyyy-MM-dd form.
	 */
	private static String day(int pDays) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, pDays);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	// the service's FU_Dating rows
	private static DataTable bookings() throws Exception {
		FU_DatingDT rows = new FU_DatingDT();
		// The wait polls fDone on this callback object, so rows is read only after the fill has
		// ended.
		Back back = new Back();
		DBDataHandler.DataFillDT(true, rows, null, null, null, back);
		waitFor(() -> back.fDone);
		return rows;
	}

	@Test
	public void showsSixDaysAndAsksForLogin() throws Exception {
		ListView days = hospital(1, "上海徐汇明目眼科医院");
		// Six days, from today on, each offering two slots.
		assertEquals(6, days.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			View row = days.getAdapter().getView(i, null, days);
			assertEquals(day(i), text(row, R.id.tv_view_gast_register_item_time));
			assertEquals("2个号源", text(row, R.id.tv_view_gast_register_item_dating_resources));
		}
		// Signed out, tapping a day asks for sign-in and starts the login screen.
		click(days.getAdapter().getView(0, null, days));
		assertEquals("请先登录", toast());
		started(LoginActivity.class);
	}

	@Test
	public void reservesPickedSlot() throws Exception {
		signInMember();
		// Day offset 2, afternoon slot.
		final ReservationInfo screen = pick(hospital(1, "上海徐汇明目眼科医院"), 2, true);
		waitFor(() -> text(screen, R.id.tv_reservation_info_time).equals("13:30-17:00"));
		assertEquals(day(2), text(screen, R.id.tv_reservation_info_appointment_date));
		assertEquals("门诊部", text(screen, R.id.tv_reservation_info_dep_name));

		((EditText) screen.findViewById(R.id.et_reservation_info_patient)).setText("张三");
		click(screen.findViewById(R.id.tv_confirm));
		// Without an identity number the booking is refused at once, and no "process" dialog is
		// added.
		assertEquals("请输入姓名与身份证号码", toast());
		assertNull(screen.getSupportFragmentManager().findFragmentByTag("process"));

		((EditText) screen.findViewById(R.id.et_reservation_info_patient_identity)).setText("310101199005120011");
		click(screen.findViewById(R.id.tv_confirm));
		waitFor(() -> "预约成功".equals(toast()));
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			// No log line may hold the patient's identity number or name.
			assertFalse(log.msg, log.msg.contains("310101199005120011") || log.msg.contains("张三"));
		}
		DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("process");
		String shown = texts(dialog.getView());
		// The success dialog repeats the booked time.
		assertTrue(shown, shown.contains("(13:30-17:00)请准时就诊"));

		DataTable rows = bookings();
		assertEquals(1, rows.getCount());
		DataRow row = rows.getRow(0);
		// Only this slot's row is stored, with the fields joined below so one assertion checks
		// them all.
		assertEquals("R-H01-2-PM", row.getString("DatingRecID", ""));
		assertEquals("张三 310101199005120011 U0001 13:30-17:00 H01", row.getString("PatientName", "") + " "
				+ row.getString("IDNo", "") + " " + row.getString("PatientID", "") + " " + row.getString("time", "")
				+ " " + row.getString("HosID", ""));
		// Compares month and day only: substring(5) of a yyyy-MM-dd date gives MM-dd, matched
		// against the first five characters of the stored date.
		assertEquals(day(2).substring(5), row.getDateFormat("Date", "").substring(0, 5));

		// Confirming the success dialog returns to the main screen.
		click(dialog.getView().findViewById(R.id.tv_confirm));
		started(MainActivity.class);
	}

	// A slot that is gone can't be booked; a booking the service can't take is not shown as made.
	@Test
	public void reservationNeedsItsSlotAndTheService() throws Exception {
		int booked = bookings().getCount();
		Intent intent = new Intent(app(), ReservationInfo.class).putExtra("AppointmentDate", day(2));
		for (String id : new String[] { "R-NONE", "R-H01-2-PM" }) {
			// The same intent is reused, and each putExtra replaces ResId.
			final ReservationInfo screen = start(ReservationInfo.class, intent.putExtra("ResId", id));
			((EditText) screen.findViewById(R.id.et_reservation_info_patient)).setText("张三");
			((EditText) screen.findViewById(R.id.et_reservation_info_patient_identity)).setText("310101199005120011");
			if (id.equals("R-NONE")) {
				waitFor(() -> "该号源已不存在".equals(toast()));
				click(screen.findViewById(R.id.tv_confirm));
				// The unknown slot is reported on load, and confirming is then refused because the
				// slot never loaded.
				assertEquals("号源信息未加载，无法预约", toast());
			} else {
				waitFor(() -> text(screen, R.id.tv_reservation_info_time).equals("13:30-17:00"));
				serviceDown(true);
				click(screen.findViewById(R.id.tv_confirm));
				// Bringing the service back right after the refusal keeps the next steps and
				// bookings() working.
				waitFor(() -> "预约失败，请稍后再试".equals(toast()));
				serviceDown(false);
			}
			// Neither case shows the success dialog.
			assertNull(screen.getSupportFragmentManager().findFragmentByTag("process"));
		}
		assertEquals(booked, bookings().getCount());
	}

	@Test
	public void pickerIndexFindsSlotWhateverTheServiceOrder() throws Exception {
		signInMember();
		// today's slots at 上海黄浦光华眼科医院, the afternoon one stored first, and one of this day a
		// year ago, which shows on no day
		DataSet slots = new DataSet("hxeye_EyesDoc_BO0030", "FU_DatingResources");
		slots.AddTable(new FU_DatingResourcesDT());
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		// Ids come from the hour: R-H02-14, R-H02-09 and R-H02-08. Only the 08 slot is dated a
		// year back, the others today, and the afternoon one is written first.
		for (String time : new String[] { "14:00-16:00", "09:00-11:00", "08:00-09:00" }) {
			slots.getTable(0).getRows().Add(new Object[] { "上海黄浦光华眼科医院", null, "H02-00", "门诊部", null, null,
					time.startsWith("08") ? new SimpleDateFormat("yyyy-MM-dd").format(lastYear.getTime()) : day(0),
					time, "可预约", null, "R-H02-" + time.substring(0, 2), "H02", 0, 10 });
		}
		// The write must succeed, or the picker would have no slots to show.
		assertTrue(DBDataHandler.DataUpdateDS(slots.SolName, slots));

		ListView days = hospital(2, "上海黄浦光华眼科医院");
		// Today shows two slots, since the year-old one is not counted.
		assertEquals("2个号源", text(days.getAdapter().getView(0, null, days), R.id.tv_view_gast_register_item_dating_resources));
		// The afternoon pick finds the 14 slot and the morning pick the 09 slot, even though the
		// service stored the afternoon one first.
		assertEquals("R-H02-14", pick(days, 0, true).getIntent().getStringExtra("ResId"));
		assertEquals("R-H02-09", pick(days, 0, false).getIntent().getStringExtra("ResId"));
	}
}
