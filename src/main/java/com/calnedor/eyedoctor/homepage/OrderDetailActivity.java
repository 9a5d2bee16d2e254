/*
 * Presents orders in five swipeable tabs, each an AllOrdersFragment told which category to show
 * through a "type" argument. initViews attaches an OrderTabAdapter to the ViewPager and links the
 * TabPageIndicator to that pager. setListener then makes the title bar's left button reopen
 * MenberCenterActivity and close this screen. Tab titles come from CONTENT, whose length also sets
 * the page count.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.person.AllOrdersFragment;
import com.calnedor.eyedoctor.person.MenberCenterActivity;
import com.calnedor.eyedoctor.view.WFYTitle;
import com.viewpagerindicator.TabPageIndicator;

public class OrderDetailActivity extends FragmentActivity {

	//    依次为Fragment的标题赋值
	private final static String[] CONTENT = new String[] { "全部", "待付款","待发货","待收货","已收货"};
	/**
	 * Assigned in initViews, so setListener has to run after it.
	 */
	private WFYTitle wfyTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initViews();
		initData();
		setAdapter();
		setListener();
	}

	private void initViews() {
		FragmentPagerAdapter adapter = new OrderTabAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.order_pager);
		// The adapter is set before the indicator is linked, because the indicator takes its tab
		// titles from the pager's adapter.
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.order_indicator);
		indicator.setViewPager(pager);
		wfyTitle=(WFYTitle) findViewById(R.id.order_wfytitle);

	}

	private void initData() {

	}

	private void setAdapter() {

	}

	private void setListener() {
		wfyTitle.setOnLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderDetailActivity.this, MenberCenterActivity.class);
				startActivity(intent);
				// Finishing after the launch keeps this screen off the back stack.
				OrderDetailActivity.this.finish();
			}
		});
	}
	class OrderTabAdapter extends FragmentPagerAdapter {
		public OrderTabAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			// The type argument is always position + 1, so position 0 gives 1 and position 4 gives
			// 5. getCount of 5 keeps requested positions within these cases.
			switch (position) {
			case 0:
				fragment = new AllOrdersFragment();
				bundle.putInt("type", 1);
				fragment.setArguments(bundle);
				break;
			case 1:
				fragment = new AllOrdersFragment();
				bundle.putInt("type", 2);
				fragment.setArguments(bundle);
				break;
			case 2:
				fragment = new AllOrdersFragment();
				bundle.putInt("type", 3);
				fragment.setArguments(bundle);
				break;
			case 3:
				fragment = new AllOrdersFragment();
				bundle.putInt("type", 4);
				fragment.setArguments(bundle);
				break;
			case 4:
				fragment = new AllOrdersFragment();
				bundle.putInt("type", 5);
				fragment.setArguments(bundle);
				break;

			}
			return fragment;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range, so position 7 maps to index 2, "待发货".
			// toUpperCase leaves these characters unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}
		@Override
		public int getCount() {
			// Five titles give five pages, one for each switch case in getItem.
			return CONTENT.length;
		}
	}
}
