/*
 * Checks the doctor lists against the stub service's ten seeded doctors. It covers the expert
 * centre's filter popups and how they combine, and paging by six with pull-up and pull-down on
 * both the expert centre and the diagnose tab. It also covers the diagnose tab's specialty header,
 * one doctor's centre with its tabs and daily slots, and the select screens. Helpers unwrap the
 * pull-to-refresh ListView to the adapter behind its header wrapper and read one view's text per
 * row; shows polls the main looper until the rows match.
 */
package com.calnedor.eyedoctor;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calnedor.eyedoctor.homepage.DoctorCenter;
import com.calnedor.eyedoctor.homepage.ExpertDoctorCenterActivity;
import com.calnedor.eyedoctor.homepage.SelectDepartment;
import com.calnedor.eyedoctor.homepage.SelectDoctor;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The doctor lists (expert centre, diagnose tab) and a doctor's centre, on the seed's ten doctors. */
public class DoctorsTest extends AppTest {

	/**
	 * The seeded doctors in the order the service returns them; the first six form the first page.
	 */
	private static final String[] ALL = { "李明远", "王静", "陈晓", "赵敏", "刘洋", "孙磊", "周婷", "吴昊", "郑雪", "黄伟" };

	static ListView list(View parent, int ptrId) {
		return ((PullToRefreshListView) parent.findViewById(ptrId)).getRefreshableView();
	}

	static ListAdapter rows(ListView list) {
		// Header rows make the list's adapter a HeaderViewListAdapter, and unwrapping it leaves
		// only the data rows. It returns null while the list has no adapter yet.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The texts of the view with the id in each row the list shows. */
	static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		// rows(list) is checked on each pass, so a list without an adapter gives an empty column
		// instead of failing.
		for (int i = 0; rows(list) != null && i < rows(list).getCount(); i++)
			texts.add(text(rows(list).getView(i, null, list), id));
		return texts;
	}

	/** Waits until the rows of the list show these texts in the view with the id. */
	static void shows(ListView list, int id, String... texts) throws Exception {
		try {
			// If the wait times out, its bare AssertionError is replaced by an assertEquals
			// failure that shows the expected and actual columns.
			waitFor(() -> column(list, id).equals(Arrays.asList(texts)));
		} catch (AssertionError e) {
			assertEquals(Arrays.asList(texts), column(list, id));
		}
	}

	/** Waits until the list shows these doctors. */
	static void shows(ListView list, String... names) throws Exception {
		shows(list, R.id.tv_item_lv_expert_doctor_name, names);
	}

	/** Taps the row showing the doctor. */
	static void tapDoctor(ListView list, String name) {
		// The name must be on a shown row: indexOf gives -1 otherwise, and that position goes to
		// getView as is.
		click(rows(list).getView(column(list, R.id.tv_item_lv_expert_doctor_name).indexOf(name), null, list));
	}

	static ExpertDoctorCenterActivity openCentre() {
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.ll_home_page_expert_doctor_center));
		return follow(ExpertDoctorCenterActivity.class);
	}

	/** The diagnose tab's doctor list, once it shows the first page. */
	static ListView diagnose(MainActivity main) throws Exception {
		click(main.findViewById(R.id.tv_main_tab_diagnose));
		ListView doctors = list(main.getWindow().getDecorView(), R.id.lv);
		// The first six names: the first page of the diagnose list.
		shows(doctors, Arrays.copyOf(ALL, 6));
		return doctors;
	}

	/**
	 * The doctor list of the pull-to-refresh view shows six doctors, all ten once pulled up (after a
	 * pull-up that failed), six again once pulled down.
	 */
	private static void pagesBySix(View ptr) throws Exception {
		ListView doctors = ((PullToRefreshListView) ptr).getRefreshableView();
		shows(doctors, Arrays.copyOf(ALL, 6));
		// A pull-up that fails comes first, so the next pull-up must still fetch the second page
		// after the failure.
		pullUpFails(ptr);
		pull(ptr, true);
		// After the second page the list holds all ten, six plus four.
		shows(doctors, ALL);
		pull(ptr, false);
		shows(doctors, Arrays.copyOf(ALL, 6));
	}

	@Test
	public void expertCentreFiltersAndOpensDoctor() throws Exception {
		ExpertDoctorCenterActivity centre = openCentre();
		ListView doctors = list(centre.getWindow().getDecorView(), R.id.ptrlv_expert_doctor_center);
		shows(doctors, Arrays.copyOf(ALL, 6));

		filter(centre, R.id.rl_expert_doctor_center_departments, "白内障专科");
		assertEquals("白内障专科", text(centre, R.id.tv_expert_doctor_center_departments));
		shows(doctors, "李明远", "郑雪");
		filter(centre, R.id.rl_expert_doctor_center_hospital, "上海徐汇明目眼科医院");
		assertEquals("上海徐汇明目眼科医院", text(centre, R.id.tv_expert_doctor_center_hospital));
		shows(doctors, "李明远");

		tapDoctor(doctors, "李明远");
		Intent intent = started(DoctorCenter.class);
		assertEquals("李明远", intent.getStringExtra("DoctorName"));
		assertEquals("上海徐汇明目眼科医院", intent.getStringExtra("HosName"));
		// The expert centre asks the doctor centre for its first tab. Reached from the diagnose
		// list below, it opens on the third instead.
		assertEquals(0, intent.getIntExtra("currentItem", -1));

		// a pull shows the paged list again, with no filter on
		pull(centre.findViewById(R.id.ptrlv_expert_doctor_center), false);
		shows(doctors, Arrays.copyOf(ALL, 6));
		// The filter cells show their placeholder labels again, so the pull cleared the chosen
		// filters. Choosing one filter again narrows from the whole list.
		assertEquals("科室\n地区\n医院\n", texts(centre.findViewById(R.id.ll_expert_doctor_center_popup_controllers)));
		filter(centre, R.id.rl_expert_doctor_center_departments, "白内障专科");
		shows(doctors, "李明远", "郑雪");
	}

	// The filters chosen stay: each new one narrows the list together with the earlier ones.
	@Test
	public void expertCentreCombinesFilters() throws Exception {
		ExpertDoctorCenterActivity centre = openCentre();
		ListView doctors = list(centre.getWindow().getDecorView(), R.id.ptrlv_expert_doctor_center);
		// Each filter adds to the earlier ones. Region, then department, leaves one doctor, and
		// adding a hospital that matches neither leaves an empty list.
		filter(centre, R.id.rl_expert_doctor_center_province, "广州市");
		shows(doctors, "郑雪", "黄伟");
		filter(centre, R.id.rl_expert_doctor_center_departments, "白内障专科");
		shows(doctors, "郑雪");
		filter(centre, R.id.rl_expert_doctor_center_hospital, "上海徐汇明目眼科医院");
		shows(doctors);

		// A freshly opened centre starts with no filters, so the hospital filter alone gives two
		// doctors.
		centre = openCentre();
		doctors = list(centre.getWindow().getDecorView(), R.id.ptrlv_expert_doctor_center);
		filter(centre, R.id.rl_expert_doctor_center_hospital, "上海徐汇明目眼科医院");
		shows(doctors, "李明远", "王静");
		filter(centre, R.id.rl_expert_doctor_center_province, "北京市");
		shows(doctors);
	}

	@Test
	public void doctorListsPageBySix() throws Exception {
		pagesBySix(openCentre().findViewById(R.id.ptrlv_expert_doctor_center));
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.tv_main_tab_diagnose));
		// The diagnose tab's list goes through the same paging checks.
		pagesBySix(main.findViewById(R.id.lv));
	}

	@Test
	public void diagnoseTabFiltersBySpecialty() throws Exception {
		MainActivity main = start(MainActivity.class);
		ListView doctors = diagnose(main);

		// Position 1 of the adapter, behind an earlier header row, is the header with the
		// specialty entries.
		View header = doctors.getAdapter().getView(1, null, doctors);
		int[] entries = { R.id.rl_lv_item_header_diagnose_cataract, R.id.rl_lv_item_header_diagnose_Strabismus_and_Amblyopia,
				R.id.rl_lv_item_header_diagnose_optometry, R.id.rl_lv_item_header_diagnose_ocular_surface,
				R.id.rl_lv_item_header_diagnose_glaucoma, R.id.rl_lv_item_header_diagnose_eyelid_surgery,
				R.id.rl_lv_item_header_diagnose_eye_traumas, R.id.rl_lv_item_header_diagnose_fundi_disease };
		String[][] shown = { { "白内障专科", "李明远", "郑雪" }, { "小儿斜弱视专科", "刘洋" }, { "视光部", "赵敏" },
				{ "眼表及角膜", "孙磊" }, { "青光眼专科", "王静" }, { "眼整形专科", "周婷" }, { "眼外伤专科", "吴昊" },
				{ "眼底病专科", "陈晓", "黄伟" } };
		// Entries are tapped in turn without clearing, and each shows only its own doctors. A new
		// specialty therefore replaces the previous one instead of narrowing it.
		for (int i = 0; i < entries.length; i++) {
			View entry = header.findViewById(entries[i]);
			assertEquals(shown[i][0], texts(entry).trim());
			click(entry);
			shows(doctors, Arrays.copyOfRange(shown[i], 1, shown[i].length));
		}
		// a pull shows the paged list again
		pull(main.findViewById(R.id.lv), false);
		shows(doctors, Arrays.copyOf(ALL, 6));
	}

	@Test
	public void doctorCentreShowsDoctorAndSlots() throws Exception {
		ListView doctors = diagnose(start(MainActivity.class));
		tapDoctor(doctors, "李明远");
		DoctorCenter centre = follow(DoctorCenter.class);

		assertEquals("李明远", text(centre, R.id.tv_doctor_center_doctor_name));
		assertEquals("主任医师", text(centre, R.id.tv_doctor_center_doctor_Level_name));
		assertEquals("上海徐汇明目眼科医院", text(centre, R.id.tv_doctor_center_hos_name));
		assertEquals("科主任", text(centre, R.id.tv_doctor_center_doctor_position));
		ViewGroup tabs = (ViewGroup) ((ViewGroup) centre.findViewById(R.id.news_indicator)).getChildAt(0);
		assertEquals("医生简介\n医生服务\n预约挂号\n患者评价\n", texts(tabs));
		ViewPager pager = (ViewPager) centre.findViewById(R.id.news_pager);
		// Opened from the diagnose list, the doctor centre lands on the third tab, the
		// registration one.
		assertEquals(2, pager.getCurrentItem());

		// the registration tab: one row a day from today on, each with that day's ordinary slots of this doctor
		ListView slots = list(page(centre, 2), R.id.lv_main_news);
		waitFor(() -> rows(slots) != null);
		// Six days from today in the yyyy-MM-dd form; the date column must list them in order,
		// each row with one slot.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar date = Calendar.getInstance();
		List<String> days = new ArrayList<>();
		for (int i = 0; i < 6; i++, date.add(Calendar.DATE, 1))
			days.add(day.format(date.getTime()));
		assertEquals(days, column(slots, R.id.tv_view_gast_register_item_time));
		assertEquals(Collections.nCopies(6, "1个号源"), column(slots, R.id.tv_view_gast_register_item_dating_resources));

		// Tapping the first tab label moves the pager back to page 0, whose fragment holds the
		// synopsis.
		click(tabs.getChildAt(0));
		assertEquals(0, pager.getCurrentItem());
		View synopsis = page(centre, 0);
		assertEquals("李明远，主任医师，从事眼科临床工作多年。", text(synopsis, R.id.tv_doctor_synopsis_fragment_doctor_detail));
		assertEquals("擅长白内障相关疾病的诊治。", text(synopsis, R.id.tv_doctor_synopsis_fragment_doctor_major));
	}

	@Test
	public void selectScreensShowTheirLists() throws Exception {
		Intent intent = new Intent(app(), SelectDepartment.class).putExtra("HosName", "上海徐汇明目眼科医院")
				.putExtra("HosLevel", "三级甲等").putExtra("HosPhoto", "http://img.example:90/Files/hos/h01.jpg");
		SelectDepartment departments = start(SelectDepartment.class, intent);
		assertEquals("上海徐汇明目眼科医院", text(departments, R.id.department_head_hosptail_name));
		assertEquals("三级甲等", text(departments, R.id.department_head_hosptail_level));
		ListView list = (ListView) departments.findViewById(R.id.lv_department);
		StringBuilder shown = new StringBuilder();
		// Starting at 1 skips the first adapter row, so the eight departments are read from the
		// rows after it.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			shown.append(texts(list.getAdapter().getView(i, null, list)));
		assertEquals("白内障专科\n视光部\n眼底病专科\n眼外伤专科\n青光眼专科\n眼整形专科\n小儿斜弱视专科\n眼表及角膜\n", shown.toString());

		SelectDoctor doctors = start(SelectDoctor.class);
		// The select screen uses the same controller layout id as the expert centre, but with its
		// own three labels.
		assertEquals("专家\n出诊日期\n评价\n", texts(doctors.findViewById(R.id.ll_expert_doctor_center_popup_controllers)));
		shows(list(doctors.getWindow().getDecorView(), R.id.ptrlv_expert_doctor_center), ALL);
	}

	/** The view of the pager's page at the position. */
	static View page(FragmentActivity activity, int position) {
		// The tag follows the pattern FragmentPagerAdapter gives its page fragments, so a page is
		// found by pager id and position. findFragmentByTag gives null for a page never created.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.news_pager + ":" + position)
				.getView();
	}
}
