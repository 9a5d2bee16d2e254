/*
 * Checks the main screen's four tabs and the home page's entries. shown works out which page is
 * visible from the four title bars and requires each tab label's selection to match its page. The
 * home test waits for the doctor grid and banner to load, then taps each entry and the title bar,
 * following each activity started.
 */
package com.calnedor.eyedoctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.calnedor.eyedoctor.homepage.DoctorCenter;
import com.calnedor.eyedoctor.homepage.ExpertDoctorCenterActivity;
import com.calnedor.eyedoctor.homepage.FreeConsultActivity;
import com.calnedor.eyedoctor.homepage.OphthalSelfTestingActivity;
import com.calnedor.eyedoctor.homepage.QuickRegistrationActivity;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.calnedor.eyedoctor.person.MenberCenterActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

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
			// A title not found counts as hidden. isShown also needs every ancestor visible, so a
			// page kept in the layout but hidden reads false.
			boolean visible = main.findViewById(TITLES[i]) != null && main.findViewById(TITLES[i]).isShown();
			assertEquals(visible, main.findViewById(TABS[i]).isSelected());
			if (visible) {
				// A second visible title fails here, since shown is no longer -1; with none
				// visible the result stays -1.
				assertEquals(-1, shown);
				shown = i;
			}
		}
		return shown;
	}

	@Test
	public void opensOnHomeAndSwitchesTabs() throws Exception {
		// Started with the package's launch intent, as a launcher would open the app.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		MainActivity main = start(MainActivity.class, launch);
		assertEquals(0, shown(main));

		click(main.findViewById(R.id.tv_main_tab_news));
		assertEquals(2, shown(main));
		click(main.findViewById(R.id.tv_main_tab_home));
		assertEquals(0, shown(main));
		// The mall entry on home switches to the fourth tab and hides the home title.
		click(main.findViewById(R.id.ll_home_page_health_mall));
		assertEquals(3, shown(main));
		assertFalse(main.findViewById(R.id.homepage_wfytitle).isShown());
	}

	@Test
	public void homeLoadsAndOpensEachEntry() throws Exception {
		MainActivity main = start(MainActivity.class);
		final GridView doctors = (GridView) main.findViewById(R.id.nsgv_home_page_expert_doctor);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.asvg_banner);
		waitFor(() -> doctors.getAdapter() != null && banner.getAdapter() != null);
		// Ten doctors and three banner pages, as the stub serves them.
		assertEquals(10, doctors.getAdapter().getCount());
		assertEquals(3, banner.getAdapter().getCount());
		View first = doctors.getAdapter().getView(0, null, doctors);
		assertTrue(texts(first).contains("李明远"));
		click(first);
		follow(DoctorCenter.class);

		// The expert entry and tv_more both lead to the expert centre; follow fails if another
		// activity was started.
		int[] entries = { R.id.ll_home_page_quick_registration, R.id.ll_home_page_expert_doctor_center,
				R.id.ll_home_page_ophthal_self_testing, R.id.ll_home_page_free_consultation, R.id.tv_more };
		List<Class<? extends Activity>> screens = Arrays.asList(QuickRegistrationActivity.class,
				ExpertDoctorCenterActivity.class, OphthalSelfTestingActivity.class, FreeConsultActivity.class,
				ExpertDoctorCenterActivity.class);
		for (int i = 0; i < entries.length; i++) {
			click(main.findViewById(entries[i]));
			follow(screens.get(i));
		}

		// the title: login (either side) until signed in, then the left side opens the member centre
		View title = main.findViewById(R.id.homepage_wfytitle);
		click(title.findViewById(R.id.tv_wfytitle_left));
		follow(LoginActivity.class);
		click(title.findViewById(R.id.tv_wfytitle_right));
		// While nobody is signed in, the right side also asks for the login screen.
		started(LoginActivity.class);
		signInMember();
		// Once signInMember has written the preferences, the same left tap opens the member centre
		// showing the signed-in username.
		click(title.findViewById(R.id.tv_wfytitle_left));
		assertTrue(texts(follow(MenberCenterActivity.class).getWindow().getDecorView()).contains("zhangsan"));
	}
}
