/*
 * Hosts four tab pages in one container and switches between them from a bottom bar. onCreate
 * registers the activity with the shared keeper, wires each bar entry to setCurrentTab with its
 * own index, then opens tab 0. mFragments and mTabs are index-aligned: fragment i belongs to bar
 * entry i.
 */
package com.calnedor.eyedoctor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.calnedor.eyedoctor.main.DiagnoseFragment;
import com.calnedor.eyedoctor.main.HomePageFragment;
import com.calnedor.eyedoctor.main.MallFragment;
import com.calnedor.eyedoctor.main.NewsFragment;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

/**
 * The launcher screen: home, diagnose, news and mall tabs under a bottom bar.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Each fragment is made once and reused. A page is added to the container only the first time
	 * it is chosen; after that it is only hidden and shown.
	 */
	private Fragment[] mFragments = new Fragment[] { new HomePageFragment(),
			new DiagnoseFragment(), new NewsFragment(), new MallFragment() };
	private TextView[] mTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EyeDoctorActivityManager.getInstance().pushOneActivity(this);
		mTabs = new TextView[] { (TextView) findViewById(R.id.tv_main_tab_home),
				(TextView) findViewById(R.id.tv_main_tab_diagnose),
				(TextView) findViewById(R.id.tv_main_tab_news),
				(TextView) findViewById(R.id.tv_main_tab_mall) };
		for (int i = 0; i < mTabs.length; i++) {
			// The anonymous listener can't capture the loop variable, so this final copy ties each
			// listener to its own tab.
			final int index = i;
			mTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentTab(index);
				}
			});
		}
		setCurrentTab(0);
	}

	/**
	 * Shows tab pIndex (0 home, 1 diagnose, 2 news, 3 mall) and marks it in the bar.
	 */
	public void setCurrentTab(int pIndex) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// All changes go into one transaction. For example, switching from 0 to 2 hides fragment 0
		// and adds or shows fragment 2 in a single commit. An index outside 0 to 3 matches no
		// page, so every added page is hidden and no bar entry is selected.
		for (int i = 0; i < mFragments.length; i++) {
			Fragment fragment = mFragments[i];
			if (i == pIndex) {
				if (fragment.isAdded()) {
					transaction.show(fragment);
				} else {
					transaction.add(R.id.fl_main_content, fragment);
				}
			} else if (fragment.isAdded()) {
				transaction.hide(fragment);
			}
			mTabs[i].setSelected(i == pIndex);
		}
		transaction.commit();
	}
}
