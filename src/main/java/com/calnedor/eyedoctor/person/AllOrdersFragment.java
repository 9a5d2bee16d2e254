/*
 * Shows the signed-in user's orders in a pull-to-refresh list. onCreateView finds the views, then
 * initdata reads the user ID saved in the "config" preferences and asks DBDataHandler to fill
 * fOrderDetailDT with the rows whose UserID equals it. setlistener makes a pull from either end
 * run that same load again. On success the callback puts a new adapter over the filled table, and
 * on both success and failure it stops the refresh indicator.
 */
package com.calnedor.eyedoctor.person;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.OrderDetailAdapter;
import com.calnedor.eyedoctor.basedata.FU_OrderDetailDT;

//全部订单Fragment界面

public class AllOrdersFragment extends Fragment{
	
	private OrderDetailAdapter lvAdappter;
	private View view;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView lvListView;
	/**
	 * The single table that each load refills and that each new adapter reads.
	 */
	private FU_OrderDetailDT fOrderDetailDT = new FU_OrderDetailDT();
	private SharedPreferences sp;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_all_order_detail_pager, container, false);
		// The views must be found first because initdata's callbacks use lvListView and
		// mPullToRefreshListView.
		initviews();
		initdata();
		setlistener();
		return view;
	}
	private void initviews() {
		mPullToRefreshListView = (PullToRefreshListView)view.findViewById(R.id.lv_main_order_detail);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//滑动到底部及顶部都可以刷新数据
		lvListView = mPullToRefreshListView.getRefreshableView();
	}
	private void initdata() {
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// If no user ID has been saved yet, the default "" becomes the filter value.
		String userID = sp.getString("userID", "");
		WhereExprs nWhere=new WhereExprs();
		nWhere.AddFieldValue("UserID", "string", enCompareSigns.Equality, userID);
		
		DBDataHandler.DataFillDT(
				true,
				fOrderDetailDT,
				nWhere,
				null,
				null,
				new OnBackCall() {
					
					@Override
					public void DoSuccess(Object pResult) {
						// A fresh adapter is built on every successful load, over the same table
						// object.
						lvAdappter = new OrderDetailAdapter(getActivity(), fOrderDetailDT);
						lvListView.setAdapter(lvAdappter);
						Log.e("AllOrdersFragment", fOrderDetailDT.getCount()+"");
						// The refresh indicator is stopped on the success path here and on the
						// error path below, so a pull never leaves it spinning.
						mPullToRefreshListView.onRefreshComplete();
					}
					
					@Override
					public void DoError(Exception pEx) {
						Log.e("AllOrdersFragment", "获取数据失败");
						mPullToRefreshListView.onRefreshComplete();
						Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
					}
				});
		
	}
	private void setlistener() {
		// The orders come in one piece, so a pull either way loads them all again
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				initdata();
			}
		});
	}
}
