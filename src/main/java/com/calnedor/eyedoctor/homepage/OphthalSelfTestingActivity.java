/*
 * Shows a pull-to-refresh list of self-test entries and opens a test screen when certain rows are
 * tapped. onCreate registers with the activity manager, then runs initView, setAdapter and
 * setlistener in that order, because the last two need lvContent from initView. The rows come from
 * six default-constructed DoctorBean objects handed to OphthalSelfTestingLvAdapter.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.OphthalSelfTestingLvAdapter;
import com.calnedor.eyedoctor.bean.DoctorBean;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

import java.util.ArrayList;

public class OphthalSelfTestingActivity extends FragmentActivity {
	/**
	 * Holds this activity so the adapter can be built with a Context.
	 */
	private Context mContext;
	private ListView lvContent;
	private PullToRefreshListView mPullToRefreshListView;
	private OphthalSelfTestingLvAdapter contentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ophthal_self_testing);
		EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
		// 压入
		manager.pushOneActivity(this);
		mContext = this;
		initView();
		setAdapter();
		setlistener();
	}

	private void setlistener() {
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only positions 1 and 5 start a screen, and tapping any other row does nothing.
				// Positions are those reported by lvContent, the ListView inside the
				// pull-to-refresh wrapper.
				if (position==1) {
					startActivity(new Intent(OphthalSelfTestingActivity.this, EyeTestActivity.class));
				}
				if (position==5) {
					startActivity(new Intent(OphthalSelfTestingActivity.this, AstigmatismSelfTestActivity.class));
				}
			}
		});
	}

	// 初始化view
	private void initView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_ophthal_self_testing);
		// The wrapper hosts the actual ListView, and click listener and adapter go on that inner
		// view.
		lvContent = mPullToRefreshListView.getRefreshableView();
	}

	// 为ListView设置内容适配器
	private void setAdapter() {
		ArrayList<DoctorBean> doctorList = new ArrayList<DoctorBean>();
		// The loop bound of 6 fixes the number of list rows, so positions 0–5 exist for the click
		// handler.
		for (int i = 0; i < 6; i++) {
			DoctorBean dBean = new DoctorBean();
			doctorList.add(dBean);
		}
		contentAdapter = new OphthalSelfTestingLvAdapter(mContext, doctorList);
		// 联级mListView
		lvContent.setAdapter(contentAdapter);
	}

	// 点击事件监听器
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}
}
