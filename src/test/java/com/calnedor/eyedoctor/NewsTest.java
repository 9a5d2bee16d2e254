/*
 * Checks free consultation and the news tabs. shows() passes the news title's id to
 * DoctorsTest.shows. The tab loop runs from the last tab to the first, checking four titles, a
 * failed pull-up, then five. It leaves ptr and news on the first tab, whose rows the detail checks
 * then use. Last, it leaves and reenters that tab, and pulls both ways.
 */
package com.calnedor.eyedoctor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnedor.eyedoctor.homepage.ConsultActivity;
import com.calnedor.eyedoctor.homepage.FreeConsultActivity;
import com.calnedor.eyedoctor.news.NewsDetailActivity;
import com.dy.data.DataRow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free consultation, and the news tabs on the seed's five news of each type. */
public class NewsTest extends AppTest {

	private static void shows(ListView news, String... titles) throws Exception {
		// The titles are expected in the given order.
		DoctorsTest.shows(news, R.id.item_lv_news_title_tv, titles);
	}

	@Test
	public void freeConsultOpensConsult() {
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.ll_home_page_free_consultation));
		FreeConsultActivity free = follow(FreeConsultActivity.class);
		click(free.findViewById(R.id.tv_activity_free_consult_submit));
		// Submitting finishes the free consultation screen and opens consultation, which shows its
		// no-records text.
		assertTrue(free.isFinishing());
		assertTrue(texts(follow(ConsultActivity.class).getWindow().getDecorView()).contains("暂无咨询记录"));
	}

	@Test
	public void newsTabsShowTheirTypeByPagesAndOpenDetail() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main.findViewById(R.id.tv_main_tab_news));
		ViewPager pager = (ViewPager) main.findViewById(R.id.news_pager);
		// The indicator's first child holds one tab view per news type.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.news_indicator)).getChildAt(0);
		assertEquals("热点信息\n义诊信息\n护眼常识\n专题信息\n", texts(tabs));
		String[][] pages = { { "近视防控进校园", "眼科新技术发布", "全国爱眼日活动", "青少年视力普查", "人工晶体集采落地" },
				{ "社区眼科义诊", "老年白内障筛查义诊", "儿童视力义诊", "乡村眼健康义诊", "青光眼免费筛查" },
				{ "用眼二十分钟休息一下", "正确使用滴眼液", "夏季护眼防晒", "屏幕时间与干眼", "护眼饮食建议" },
				{ "白内障专题", "青光眼专题", "干眼症专题", "糖尿病视网膜病变专题", "儿童弱视专题" } };
		// each tab shows four news of its type; pulling up adds the fifth, the second page, also after a
		// pull-up that failed
		View ptr = null;
		ListView news = null;
		// Counting down means that after the loop, ptr and news belong to tab 0.
		for (int i = pages.length - 1; i >= 0; i--) {
			click(tabs.getChildAt(i));
			assertEquals(i, pager.getCurrentItem());
			// DoctorsTest.page(main, i) gives the pager's page for tab i; the list is looked up
			// again on each tab.
			ptr = DoctorsTest.page(main, i).findViewById(R.id.lv_main_news);
			news = ((PullToRefreshListView) ptr).getRefreshableView();
			// The first page: the first four titles of the type.
			shows(news, Arrays.copyOf(pages[i], 4));
			pullUpFails(ptr);
			pull(ptr, true);
			shows(news, pages[i]);
		}

		// the list's rows come after the pull header and the banner, which opens nothing
		tap(news, 1);
		// Position 1 is the banner, and tapping it starts no activity.
		assertNull(shadowOf(app()).getNextStartedActivity());
		// Position 0 is the pull header and 1 the banner, so rows run from 2 to 6, and 6 is the
		// fifth news, the one paging added.
		assertEquals("人工晶体集采落地", ((DataRow) news.getItemAtPosition(6)).getString("NewsTitle", ""));
		tap(news, 6);
		NewsDetailActivity detail = follow(NewsDetailActivity.class);
		assertEquals("人工晶体集采落地", text(detail, R.id.tv_news_detail_title));
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -13);
		// The expected time is built from today minus 13 days at 00:00 in the yy-MM-dd pattern, so
		// it holds whatever day the test runs.
		assertEquals(new SimpleDateFormat("yy-MM-dd 00:00").format(day.getTime()), text(detail, R.id.tv_news_detail_time));
		assertEquals("来源：眼科通", text(detail, R.id.tv_news_detail_from));
		assertEquals("人工晶体集采落地：内容摘要。", text(detail, R.id.tv_news_detail_detail).trim());

		// left two tabs away and come back to, the paged tab starts again from its first page
		click(tabs.getChildAt(2));
		click(tabs.getChildAt(0));
		// Looked up again after the tab changes, because the earlier references may belong to a
		// page the pager rebuilt.
		ptr = DoctorsTest.page(main, 0).findViewById(R.id.lv_main_news);
		news = ((PullToRefreshListView) ptr).getRefreshableView();
		shows(news, Arrays.copyOf(pages[0], 4));
		pull(ptr, true);
		shows(news, pages[0]);

		// Pulling down reloads from the first page, back to four titles.
		pull(ptr, false);
		shows(news, Arrays.copyOf(pages[0], 4));
	}
}
