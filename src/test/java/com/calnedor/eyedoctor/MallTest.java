/*
 * Drives the mall tab under Robolectric through four helpers that the tests chain. mall() starts
 * the main screen from the launch intent and switches to the mall tab. goods() waits until the
 * grid holds an expected number of goods, names() reads every cell's name, and popupList() returns
 * the list inside the newest popup. The first test filters by category, then opens goods detail
 * and the order screen. The second pages with pull gestures, and the third checks the search
 * screen's history, sort and filter popups; OrderTest and MemberTest reuse mall() and goods().
 */
package com.calnedor.eyedoctor;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnedor.eyedoctor.mall.CommitOrderActivity;
import com.calnedor.eyedoctor.mall.GoodsDetailActivity;
import com.calnedor.eyedoctor.mall.SearchGoodsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall (issue 7, job 11): goods by category, the search screen, goods detail and buying. */
public class MallTest extends AppTest {

	/** The launcher's screen switched to the mall tab. */
	static MainActivity mall() {
		// The package manager's launch intent lets MainActivity start with the intent the launcher
		// would send, rather than a bare one.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		MainActivity main = start(MainActivity.class, launch);
		click(main.findViewById(R.id.tv_main_tab_mall));
		return main;
	}

	/** The grid once it shows count goods. */
	static GridView goods(MainActivity main, final int count) throws Exception {
		final GridView grid = (GridView) main.findViewById(R.id.mall_nsgv_home_page_expert_doctor);
		// The adapter null check runs first because the grid has no adapter until the first load.
		// Requiring an exact count also waits out a page still loading: after a pull up,
		// goods(main, 7) returns only once the seventh cell is there.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
		return grid;
	}

	/**
	 * Joins the names with single spaces and trims the last one, giving "" for an empty grid. Each
	 * cell is built fresh by getView with a null convertView, so reading it leaves the grid's own
	 * cells untouched.
	 */
	static String names(GridView grid) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.append(text(grid.getAdapter().getView(i, null, grid), R.id.tv_mall_gv_item_name)).append(' ');
		}
		return names.toString().trim();
	}

	private static ListView popupList() {
		// Asserting isShowing keeps a closed popup from an earlier step from being read by
		// mistake.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(R.id.lv_popup_basic_content);
	}

	@Test
	public void filtersByCategoryThenOpensAndBuysGoods() throws Exception {
		MainActivity main = mall();
		GridView grid = goods(main, 6);
		// The unfiltered first page: six goods in this order.
		assertEquals("玻璃酸钠滴眼液 左氧氟沙星滴眼液 妥布霉素地塞米松滴眼液 复方托吡卡胺滴眼液 聚乙烯醇滴眼液 叶黄素软胶囊", names(grid));

		click(main.findViewById(R.id.ll_mall_classification));
		ListView categories = popupList();
		// Joining both rows' texts checks the two category labels and their order in one
		// assertion.
		assertEquals("药品\n眼镜\n", texts(categories.getAdapter().getView(0, null, categories))
				+ texts(categories.getAdapter().getView(1, null, categories)));
		tap(categories, 1);
		assertEquals("眼镜", text(main, R.id.tv_fragment_mall_category));
		waitFor(() -> names(grid).startsWith("防蓝光平光镜"));
		assertEquals("防蓝光平光镜 近视光学镜架 儿童防近视眼镜 偏光太阳镜 老花镜 日抛隐形眼镜", names(grid));
		// Each cell shows three texts in order: name, what it treats, and price.
		assertEquals("近视光学镜架\n近视配镜\n268元\n",
				texts(grid.getAdapter().getView(1, null, grid)));

		tap(grid, 1);
		GoodsDetailActivity detail = follow(GoodsDetailActivity.class);
		String shown = texts(detail.getWindow().getDecorView());
		for (String word : new String[] { "近视光学镜架", "268元", "品牌：明目", "制作商：明目医药有限公司",
				"批准文号：国药准字H20100022", "主治范围：近视配镜" }) {
			// The trailing newline makes each word match only as the end of a shown text. The word
			// doubles as the failure message, naming the one that is missing.
			assertTrue(word, shown.contains(word + "\n"));
		}
		click(detail.findViewById(R.id.rigthnow_buy));
		CommitOrderActivity order = follow(CommitOrderActivity.class);
		assertEquals("近视光学镜架", text(order, R.id.tv_activity_commit_order_name));
		assertEquals("268元", text(order, R.id.tv_activity_commit_order_bottom_all_price));
	}

	// Pulling up loads the next page of the chosen category, whose goods open by their grid
	// position; pulling down starts again from the first page of all goods. A pull-up that fails
	// loads nothing, and the next one the page it missed.
	@Test
	public void pagesKeepTheCategoryUntilPulledDown() throws Exception {
		MainActivity main = mall();
		GridView grid = goods(main, 6);
		click(main.findViewById(R.id.ll_mall_classification));
		tap(popupList(), 1);
		waitFor(() -> names(grid).startsWith("防蓝光平光镜"));

		View scroll = main.findViewById(R.id.pull_to_refresh_scrollview);
		// A failed pull-up comes first, so the later pull-up must still fetch the category's
		// second page.
		pullUpFails(scroll);
		pull(scroll, true);
		// Seven goods means the second page of the chosen category added one.
		goods(main, 7);
		assertTrue(names(grid).endsWith("日抛隐形眼镜 护目镜"));
		tap(grid, 6);
		// Only the intent's InvName extra is checked, so grid position 6 is shown to map to the
		// seventh goods without opening the screen.
		assertEquals("护目镜", started(GoodsDetailActivity.class).getStringExtra("InvName"));

		// Pulling down drops the category, and the grid falls back to the six goods of the first
		// page.
		pull(scroll, false);
		goods(main, 6);
		assertTrue(names(grid).startsWith("玻璃酸钠滴眼液"));
		pullUpFails(scroll);
		pull(scroll, true);
		goods(main, 12);
		// Twelve goods, ending with both categories' names, shows that this pull-up paged all
		// goods rather than the former category.
		assertTrue(names(grid).endsWith("珍珠明目滴眼液 防蓝光平光镜 近视光学镜架 儿童防近视眼镜 偏光太阳镜 老花镜"));
	}

	// The search screen: a history entry opens the result bar, whose sort popup sets its label and
	// whose two popups open and close by turns.
	@Test
	public void searchHistorySortAndFilter() throws Exception {
		MainActivity main = mall();
		click(main.findViewById(R.id.iv_mall_search));
		SearchGoodsActivity search = follow(SearchGoodsActivity.class);
		ListView history = (ListView) search.findViewById(R.id.lv_search_history);
		// Two history entries, in this order.
		assertEquals("滴眼液\n太阳镜\n", texts(history.getAdapter().getView(0, null, history))
				+ texts(history.getAdapter().getView(1, null, history)));
		tap(history, 1);
		// Tapping an entry hides the history panel and shows the result bar with its two popup
		// controls.
		assertFalse(search.findViewById(R.id.linear1_search).isShown());
		assertTrue(search.findViewById(R.id.ll_search_center_popup_controllers).isShown());

		click(search.findViewById(R.id.rl_search_center_departments));
		ListView sorts = popupList();
		assertEquals(3, sorts.getAdapter().getCount());
		assertEquals("价格从高到低", sorts.getAdapter().getItem(2));
		tap(sorts, 2);
		assertEquals("价格从高到低", text(search, R.id.tv_search_center_departments));
		// Choosing a sort closes its popup, and the next two clicks on the same control show it
		// and then close it again.
		assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
		click(search.findViewById(R.id.rl_search_center_departments));
		PopupWindow sort = shadowOf(app()).getLatestPopupWindow();
		assertTrue(sort.isShowing());
		click(search.findViewById(R.id.rl_search_center_departments));
		assertFalse(sort.isShowing());

		click(search.findViewById(R.id.rl_search_center_hospital));
		PopupWindow filter = shadowOf(app()).getLatestPopupWindow();
		assertTrue(filter.isShowing());
		// The filter popup shows a single text.
		assertEquals("宝贝配件\n", texts(filter.getContentView()));
		click(search.findViewById(R.id.rl_search_center_hospital));
		assertFalse(filter.isShowing());
	}
}
