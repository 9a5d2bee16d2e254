/*
 * Evaluation tab of DoctorCenter: a list with fixed header and footer views, pull-to-refresh
 * turned off, filled by DoctorEvaluationAdapter. onCreateView inflates the layout and both extra
 * views before initviews and initdata run, since both use them.
 */
package com.calnedor.eyedoctor.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.DoctorEvaluationAdapter;

/**
 * <p>
 * <b>功能描述:</b> 医生评论页
 * </p>
 */
public class DoctorEvaluationFragment extends Fragment {

	private PullToRefreshListView mPullToRefreshListView;
	private View view;
	private DoctorEvaluationAdapter lvAdappter;
	private View head, foot;
	// 评价显示列表
	private ListView lvListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.doctor_evaluation_fragment, container,
				false);
		// Inflated without a parent because the ListView adds them itself as header and footer
		// rows.
		head = inflater.inflate(R.layout.doctor_evaluation_head, null);
		foot = inflater.inflate(R.layout.doctor_evaluation_food, null);
		initviews();
		initdata();
		return view;
	}

	private void initviews() {

		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_main_news);
		// DISABLED turns off both pull gestures, leaving a plain scrolling list.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		lvListView = mPullToRefreshListView.getRefreshableView();
		// Header and footer are added before setAdapter in initdata, which older ListView versions
		// require.
		lvListView.addHeaderView(head);
		lvListView.addFooterView(foot);


	}

	private void initdata() {
		lvAdappter = new DoctorEvaluationAdapter(getActivity());
		lvListView.setAdapter(lvAdappter);
	}

	

}
