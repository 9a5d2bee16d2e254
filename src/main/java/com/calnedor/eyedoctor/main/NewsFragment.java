/*
 * Shows the news tab: a swipeable pager of four news lists under a tab strip, with the title's
 * left button opening the member center. The pager and its tabs are built on the first view
 * creation only, and the same view is reused afterwards; listeners are attached once the activity
 * exists. Each page's fragment gets a type argument equal to its position plus one.
 */
package com.calnedor.eyedoctor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.news.EyeshieldFragment;
import com.calnedor.eyedoctor.news.GratuitousTreatmentFragment;
import com.calnedor.eyedoctor.news.ItemNewsFragment;
import com.calnedor.eyedoctor.news.TopicsFragment;
import com.calnedor.eyedoctor.person.MenberCenterActivity;
import com.calnedor.eyedoctor.view.WFYTitle;
import com.viewpagerindicator.TabPageIndicator;

//资讯的fragment
public class NewsFragment extends Fragment {
	private WFYTitle wfyTitle;
	private View view;
	/**
	 * Tab titles; their count fixes the number of pages and each position indexes into them.
	 */
	private static final String[] CONTENT = new String[] {"热点信息", "义诊信息", "护眼常识", "专题信息"};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			// The inflater is cloned with a themed context so the layout's tab indicator picks up
			// the CustomStyledIndicators style.
			Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.CustomStyledIndicators);
			view = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_news, container, false);
			initviews();
		}
		// Detached from any earlier container before being returned, since a view can have only
		// one parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setlistener();
	}

	private void initviews() {
		NewsTabAdapter adapter = new NewsTabAdapter(getFragmentManager());
		ViewPager pager = (ViewPager)view.findViewById(R.id.news_pager);
		pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator)view.findViewById(R.id.news_indicator);
        indicator.setViewPager(pager);
        wfyTitle=(WFYTitle)view.findViewById(R.id.news_wfytitle);
        // Opens on the second tab, index 1, rather than the first.
        pager.setCurrentItem(1);
	}
	
	private void setlistener(){
		wfyTitle.setOnRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		wfyTitle.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), MenberCenterActivity.class));
			}
		});
	}
	
	class NewsTabAdapter extends FragmentPagerAdapter {
		public NewsTabAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			 // Positions outside 0 to 3 would return null; getCount keeps the pager within that
			 // range.
			 Fragment fragment=null;
			 Bundle bundle=new Bundle();
				switch(position)
				{
				case 0:
					fragment = new ItemNewsFragment();
					bundle.putInt("type", 1);
					fragment.setArguments(bundle);
					break;
				case 1:
					fragment = new GratuitousTreatmentFragment();
					bundle.putInt("type", 2);
					fragment.setArguments(bundle);
					break;
				case 2:
					fragment = new EyeshieldFragment();
					bundle.putInt("type", 3);
					fragment.setArguments(bundle);
					break;
				case 3:
					fragment = new TopicsFragment();
					bundle.putInt("type", 4);
					fragment.setArguments(bundle);
					break;
				}
			return fragment;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position inside the array, for example position 5 maps to index
			// 1.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}
		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
}
