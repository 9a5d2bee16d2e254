/*
 * Tests the quick registration screen's hospital list. hospitals() reads the names out of the
 * list's rows. The tests check pull-up paging with a failed attempt and the pull-down reset, and
 * the three filter popups through AppTest's filter. They also check that a city chosen on
 * SelectCity shows back on this screen.
 */
package com.calnedor.eyedoctor;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calnedor.eyedoctor.homepage.QuickRegistrationActivity;
import com.calnedor.eyedoctor.homepage.SelectCity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuickRegistrationTest extends AppTest {

	// the hospital names the list shows, in order
	private static String hospitals(QuickRegistrationActivity screen) {
		ListAdapter adapter = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_quick_registration))
				.getRefreshableView().getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh from the adapter with no parent, only to read its text.
			View row = adapter.getView(i, null, null);
			if (row.findViewById(R.id.tv_quick_registration_lv_item_name) != null) {
				names.append(text(row, R.id.tv_quick_registration_lv_item_name)).append(' ');
			}
		}
		// Names are joined by single spaces, and none contain one, so split(" ").length counts
		// hospitals. An empty list still gives 1.
		return names.toString().trim();
	}

	@Test
	public void listsHospitalsByPage() throws Exception {
		final QuickRegistrationActivity screen = start(QuickRegistrationActivity.class);
		// Six names is the first page.
		waitFor(() -> hospitals(screen).split(" ").length == 6);
		assertTrue(hospitals(screen).startsWith("上海徐汇明目眼科医院 上海黄浦光华眼科医院"));
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.ptrlv_quick_registration);
		pullUpFails(list);
		pull(list, true);
		// After a failed pull-up, the next one adds the second page's two hospitals, for eight in
		// all.
		waitFor(() -> hospitals(screen).split(" ").length == 8);
		assertTrue(hospitals(screen).endsWith("广州越秀南粤眼科医院 广州天河明眸眼科医院"));
		pull(list, false);
		// Pulling down goes back to the six of the first page.
		waitFor(() -> hospitals(screen).split(" ").length == 6);
	}

	@Test
	public void popupsFilterTheList() throws Exception {
		final QuickRegistrationActivity screen = start(QuickRegistrationActivity.class);
		waitFor(() -> hospitals(screen).split(" ").length == 6);
		// Kept to show later that the unfiltered list returns unchanged.
		final String all = hospitals(screen);

		filter(screen, R.id.rl_quick_registration_sort, "三级乙等");
		assertEquals("三级乙等", text(screen, R.id.tv_quick_registration_sort));
		// The grade filter leaves two hospitals, which arrive after a wait.
		waitFor(() -> hospitals(screen).equals("北京海淀明视眼科医院 广州天河明眸眼科医院"));
		filter(screen, R.id.rl_quick_registration_sort, "默认");
		assertEquals("默认", text(screen, R.id.tv_quick_registration_sort));
		// Choosing the default sort brings back the full list with no wait.
		assertEquals(all, hospitals(screen));

		filter(screen, R.id.rl_quick_registration_region, "北京市");
		assertEquals("北京市", text(screen, R.id.tv_quick_registration_region));
		waitFor(() -> hospitals(screen).equals("北京东城同心眼科医院 北京海淀明视眼科医院 北京朝阳爱目眼科医院"));
		// a pull shows the paged list again, with no filter on
		pull(screen.findViewById(R.id.ptrlv_quick_registration), false);
		waitFor(() -> hospitals(screen).equals(all));
		// The region label returns to its placeholder once the pull clears the filter.
		assertEquals("区域", text(screen, R.id.tv_quick_registration_region));

		filter(screen, R.id.rl_quick_registration_praise_count, "好评从高到低排序");
		// For the praise sort only the label is checked.
		assertEquals("好评从高到低排序", text(screen, R.id.tv_quick_registration_praise_count));
	}

	@Test
	public void chosenCityShows() throws Exception {
		QuickRegistrationActivity screen = start(QuickRegistrationActivity.class);
		click(screen.findViewById(R.id.tv_city));
		SelectCity city = follow(SelectCity.class);
		ListView provinces = (ListView) city.findViewById(R.id.left_list);
		ListView cities = (ListView) city.findViewById(R.id.right_list);
		// performItemClick with a null view picks the second province by position; the city list
		// then shows that province's cities.
		provinces.performItemClick(null, 1, 1);
		assertEquals("厦门", cities.getAdapter().getItem(1));
		cities.performItemClick(null, 1, 1);
		// Idling the main looper runs the posted work, so SelectCity finishes and its result
		// reaches the screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(city.isFinishing());
		assertEquals("厦门", text(screen, R.id.tv_city));
	}
}
