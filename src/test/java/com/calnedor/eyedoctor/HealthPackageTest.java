/*
 * Opens the health wallet as a signed-in member, from the home title's left side through the
 * member centre. It then checks the three tab labels and that each tab's page shows its
 * empty-state text.
 */
package com.calnedor.eyedoctor;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.calnedor.eyedoctor.person.HealthPackageActivity;
import com.calnedor.eyedoctor.person.MenberCenterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The member's health wallet, reached from the member centre. */
public class HealthPackageTest extends AppTest {

	@Test
	public void healthPackageShowsThreeTabs() {
		signInMember();
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.homepage_wfytitle).findViewById(R.id.tv_wfytitle_left));
		MenberCenterActivity member = follow(MenberCenterActivity.class);
		click(member.findViewById(R.id.linear_health_package));
		HealthPackageActivity wallet = follow(HealthPackageActivity.class);

		ViewGroup tabs = (ViewGroup) ((ViewGroup) wallet.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals("消费记录\n财富\n爱心捐献\n", texts(tabs));
		ViewPager pager = (ViewPager) wallet.findViewById(R.id.pager);
		String[] shown = { "暂无消费记录", "暂无财富", "暂无爱心捐献" };
		// Tabs are visited from last to first, so each tap moves the pager off the page it stands
		// on. Each page's fragment is found by the pager's switcher tag.
		for (int i = shown.length - 1; i >= 0; i--) {
			click(tabs.getChildAt(i));
			assertEquals(i, pager.getCurrentItem());
			assertEquals(shown[i], text(wallet.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView(), R.id.tv_consume_order_empty));
		}
	}
}
