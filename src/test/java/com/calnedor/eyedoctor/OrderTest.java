package com.calnedor.eyedoctor;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnedor.eyedoctor.homepage.AddDetailAdressActivity;
import com.calnedor.eyedoctor.homepage.OrderDetailActivity;
import com.calnedor.eyedoctor.mall.CommitOrderActivity;
import com.calnedor.eyedoctor.mall.GoodsDetailActivity;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering (issue 7, job 12): the order screen's checks, quantity and pay methods, and the order list. */
public class OrderTest extends AppTest {

	private static final int[] TOTALS = { R.id.tv_activity_commit_order_all_price,
			R.id.tv_activity_commit_order_other_price, R.id.tv_activity_commit_order_bottom_all_price };

	/** The order screen's intent for the mall's first goods (玻璃酸钠滴眼液, 36元), as 立即购买 starts it. */
	private static Intent buy() throws Exception {
		tap(MallTest.goods(MallTest.mall(), 6), 0);
		click(follow(GoodsDetailActivity.class).findViewById(R.id.rigthnow_buy));
		return started(CommitOrderActivity.class);
	}

	private static void assertTotals(CommitOrderActivity order, String count, String total) {
		assertEquals(count, text(order, R.id.tv_activity_commit_order_count));
		for (int id : TOTALS) {
			assertEquals(total, text(order, id));
		}
	}

	@Test
	public void submittingAsksForSignInThenForAnAddress() throws Exception {
		Intent buy = buy();
		click(start(CommitOrderActivity.class, buy).findViewById(R.id.tv_activity_commit_order_bottom_buy));
		started(LoginActivity.class);

		signIn("lisi", "U0002");
		ActivityController<CommitOrderActivity> screen = Robolectric.buildActivity(CommitOrderActivity.class, buy).setup();
		final CommitOrderActivity order = screen.get();
		waitFor(() -> !order.findViewById(R.id.ll_activity_commit_order_reciver).isShown());
		click(order.findViewById(R.id.tv_activity_commit_order_bottom_buy));
		assertEquals("请先添加地址", toast());

		// the address added there, the order screen shows it once back, and submitting asks to confirm
		AddDetailAdressActivity add = follow(AddDetailAdressActivity.class);
		((EditText) add.findViewById(R.id.et_activity_add_detail_adress_name)).setText("李四");
		click(add.findViewById(R.id.tv_activity_add_detail_adress_save));
		waitFor(() -> "信息保存成功。".equals(toast()));
		screen.pause().stop().restart().start().resume();
		waitFor(() -> text(order, R.id.tv_activity_commit_order_reciver).equals("李四"));
		click(order.findViewById(R.id.tv_activity_commit_order_bottom_buy));
		assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
	}

	@Test
	public void confirmedOrderIsStoredAndListed() throws Exception {
		signInMember();
		final CommitOrderActivity order = start(CommitOrderActivity.class, buy());
		waitFor(() -> text(order, R.id.tv_activity_commit_order_reciver).equals("张三"));
		assertEquals("上海市上海市徐汇区漕溪北路100号", text(order, R.id.tv_activity_commit_order_address));
		assertEquals("13800138000", text(order, R.id.tv_activity_commit_order_tel));

		// the quantity goes no lower than 1; the totals follow it
		click(order.findViewById(R.id.iv_activity_commit_order_reduce_count));
		assertTotals(order, "1", "36元");
		click(order.findViewById(R.id.iv_activity_commit_order_add_count));
		click(order.findViewById(R.id.iv_activity_commit_order_add_count));
		click(order.findViewById(R.id.iv_activity_commit_order_add_count));
		assertTotals(order, "4", "144.00元");
		click(order.findViewById(R.id.iv_activity_commit_order_reduce_count));
		assertTotals(order, "3", "108.00元");

		// an order the service can't take leaves the screen open to try again
		serviceDown(true);
		click(order.findViewById(R.id.tv_activity_commit_order_bottom_buy));
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		waitFor(() -> "购买失败，请稍后再试".equals(toast()));
		assertFalse(order.isFinishing());
		assertNull(shadowOf(app()).getNextStartedActivity());
		serviceDown(false);

		click(order.findViewById(R.id.tv_activity_commit_order_bottom_buy));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		waitFor(() -> "购买成功".equals(toast()));

		OrderDetailActivity orders = follow(OrderDetailActivity.class);
		final ListView list = (ListView) orders.findViewById(R.id.lv_main_order_detail)
				.findViewById(android.R.id.list);
		// the seed's order and the new one, between the list's header and footer rows
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		String seed = texts(list.getAdapter().getView(1, null, list));
		assertTrue(seed, seed.contains("玻璃酸钠滴眼液\n36.0元\nX2.0\n实付：\n72.00元\n"));
		String added = texts(list.getAdapter().getView(2, null, list));
		assertTrue(added, added.contains("玻璃酸钠滴眼液\n36.0元\nX3.0\n实付：\n108.00元\n"));

		// a pull loads the orders again and ends
		View ptr = orders.findViewById(R.id.lv_main_order_detail);
		pull(ptr, false);
		waitFor(() -> !((PullToRefreshBase<?>) ptr).isRefreshing() && list.getAdapter().getCount() == 4);
	}

	// 我的余额 goes with any one way; 支付宝, 微信 and 银行卡 exclude each other and each taps off again.
	@Test
	public void payMethodsToggle() throws Exception {
		CommitOrderActivity order = start(CommitOrderActivity.class, buy());
		int[] rows = { R.id.ll_my_balance, R.id.ll_alipay, R.id.ll_wechat, R.id.ll_bank_card };
		int[] icons = { R.id.iv_my_balance_icon, R.id.iv_alipay_icon, R.id.iv_wechat_icon, R.id.iv_bank_card_icon };
		// the row tapped, then the rows ticked after it; each way is tapped right after another
		// has unticked it
		int[][] steps = { { 3, 0, 3 }, { 1, 0, 1 }, { 3, 0, 3 }, { 2, 0, 2 }, { 3, 0, 3 }, { 2, 0, 2 },
				{ 1, 0, 1 }, { 2, 0, 2 }, { 1, 0, 1 }, { 1, 0 }, { 0 }, { 0, 0 }, { 2, 0, 2 }, { 2, 0 },
				{ 3, 0, 3 }, { 3, 0 } };
		assertEquals("[0, 1]", ticked(order, icons));
		for (int[] step : steps) {
			click(order.findViewById(rows[step[0]]));
			assertEquals(Arrays.toString(Arrays.copyOfRange(step, 1, step.length)),
					ticked(order, icons));
		}
	}

	// At 360dp wide each tab of the order list shows its whole label on one line.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void orderTabsShowWholeLabels() {
		OrderDetailActivity orders = start(OrderDetailActivity.class);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.order_indicator)).getChildAt(0);
		assertEquals("全部\n待付款\n待发货\n待收货\n已收货\n", texts(tabs));
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			assertEquals(tab.getText().toString(), 1, tab.getLineCount());
			assertEquals(tab.getText().toString(), tab.length(), tab.getLayout().getLineEnd(0));
		}
	}

	private static String ticked(CommitOrderActivity order, int[] icons) {
		List<Integer> ticked = new ArrayList<>();
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = (ImageView) order.findViewById(icons[i]);
			if (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.dagou) {
				ticked.add(i);
			}
		}
		return ticked.toString();
	}
}
