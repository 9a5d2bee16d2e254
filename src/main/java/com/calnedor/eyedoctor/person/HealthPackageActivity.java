/*
 * Hosts three swipeable tabs, and each tab is a ConsumeOrderFragment. onCreate registers the
 * activity with EyeDoctorActivityManager and attaches HealthPackageTabAdapter to the ViewPager. It
 * then links the TabPageIndicator to the pager, so the tab strip follows the swipes and takes its
 * labels from getPageTitle.
 */
package com.calnedor.eyedoctor.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.calnedor.eyedoctor.view.WFYTitle;
import com.viewpagerindicator.TabPageIndicator;

public class HealthPackageActivity extends FragmentActivity{
	
	/**
	 * Tab labels: the length of this array sets the page count, and the order sets which label
	 * goes with each position.
	 */
	private static final String[] CONTENT = new String[] { "消费记录", "财富", "爱心捐献" };  
	 private WFYTitle wfyTitle;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_package);
        EyeDoctorActivityManager manager=EyeDoctorActivityManager.getInstance();
   	   manager.pushOneActivity(this);
        FragmentPagerAdapter adapter = new HealthPackageTabAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The indicator reads its tabs from the pager's adapter, so the adapter is set first.
		indicator.setViewPager(pager);

		wfyTitle = (WFYTitle) findViewById(R.id.wfytitle);
    }
	
	class HealthPackageTabAdapter extends FragmentPagerAdapter {

		public HealthPackageTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Bundle bundle=new Bundle();
			// Position n gets "type" n+1, so position 0 becomes type 1 and position 2 becomes type
			// 3; getCount limits positions to 0 through 2.
			switch (position) {
			case 0:
				fragment = new ConsumeOrderFragment();
				bundle.putInt("type", 1);
				fragment.setArguments(bundle);
				break;
			case 1:
				fragment = new ConsumeOrderFragment();
				bundle.putInt("type", 2);
				fragment.setArguments(bundle);
				break;
			case 2:
				fragment = new ConsumeOrderFragment();
				bundle.putInt("type", 3);
				fragment.setArguments(bundle);
				break;
			
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array. toUpperCase leaves these Chinese labels
			// unchanged.
			return HealthPackageActivity.CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return HealthPackageActivity.CONTENT.length;
		}
	}
}
