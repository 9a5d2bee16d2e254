package com.calnedor.eyedoctor;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

	private static final int[] TITLES = { R.id.homepage_wfytitle, R.id.wenzhen_wfy, R.id.news_wfytitle,
			R.id.mall_wfytitle };
	private static final int[] TABS = { R.id.tv_main_tab_home, R.id.tv_main_tab_diagnose, R.id.tv_main_tab_news,
			R.id.tv_main_tab_mall };

	// the tab whose page is shown, checking that the bar marks that one alone
	private static int shown(MainActivity main) {
		int shown = -1;
		for (int i = 0; i < TITLES.length; i++) {
			boolean visible = main.findViewById(TITLES[i]) != null && main.findViewById(TITLES[i]).isShown();
			assertEquals(visible, main.findViewById(TABS[i]).isSelected());
			if (visible) {
				assertEquals(-1, shown);
				shown = i;
			}
		}
		return shown;
	}

	@Test
	public void opensOnHomeAndSwitchesTabs() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		MainActivity main = start(MainActivity.class, launch);
		assertEquals(0, shown(main));

		click(main.findViewById(R.id.tv_main_tab_news));
		assertEquals(2, shown(main));
		click(main.findViewById(R.id.tv_main_tab_home));
		assertEquals(0, shown(main));
		click(main.findViewById(R.id.ll_home_page_health_mall));
		assertEquals(3, shown(main));
		assertFalse(main.findViewById(R.id.homepage_wfytitle).isShown());
	}

	@Test
	public void homeLoadsDoctors() throws Exception {
		MainActivity main = start(MainActivity.class);
		final GridView doctors = (GridView) main.findViewById(R.id.nsgv_home_page_expert_doctor);
		waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 10);
		assertTrue(texts(doctors.getAdapter().getView(0, null, doctors)).contains("李明远"));
	}
}
