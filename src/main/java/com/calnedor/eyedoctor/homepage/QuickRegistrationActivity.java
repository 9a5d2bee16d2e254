/*
 * Shows a paged list of hospitals, loading six rows per request through DBDataHandler: pull-down
 * reloads the first page and pull-up asks for the next one. Three tab labels open drop-down
 * popups. The sort and region popups fill themselves on first use from the level and city tables,
 * and picking any entry but the first runs an equality query into a separate table and points the
 * list at that table. A broadcast carrying a city updates the city label. The refresh listener and
 * the load callbacks share fPageIndex and fHospitalDT, while hospitalDT holds only the latest
 * filter result.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.QueryProps;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.BasicPopupWindowAdapter;
import com.calnedor.eyedoctor.adapter.QuickRegistrationLvAdapter;
import com.calnedor.eyedoctor.basedata.BA_HosLevelDT;
import com.calnedor.eyedoctor.basedata.BA_HospitalDT;
import com.calnedor.eyedoctor.basedata.VI_HosAddDT;
import com.calnedor.eyedoctor.popupwindow.BasicPopupWindow;
import com.calnedor.eyedoctor.util.DensityUtils;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.calnedor.eyedoctor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class QuickRegistrationActivity extends FragmentActivity {
	//外部数据参数
	private BA_HospitalDT fHospitalDT=new BA_HospitalDT();
	/**
	 * Hospital levels, loaded when the sort popup is first built; each row's HosLevel becomes one
	 * popup entry.
	 */
	private BA_HosLevelDT fHosLevelDT = new BA_HosLevelDT();
	/**
	 * Holds only the rows of the latest filter query; because it is a separate table, filtering
	 * leaves fHospitalDT and the page count derived from it untouched.
	 */
	private BA_HospitalDT hospitalDT = new BA_HospitalDT();
	
	/**
	 * 1-based number of the page to request next; pull-down sets it to 1, pull-up adds 1, and a
	 * failed load works it out again from the row count.
	 */
	private int fPageIndex=1;
	
	
private Context mContext;
private QuickRegistrationLvAdapter contentAdapter;
private BasicPopupWindow 	sortPopup,regionPopup,praiseCountPopup;
private BasicPopupWindowAdapter sortAdapter,regionAdapter,praiseCountAdapter;
//tabLayout相关
private TextView tvSort,tvRegion,tvPraiseCount;
//tabLayout
private LinearLayout llPopupControllers;
//内容部分
private TextView tvCity;
private PullToRefreshListView	mPullToRefreshListView;
private ListView lvContent;
//popupWindow相关属性
private List<String> sortList,regionList,praiseCountList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_registration);
		EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
		manager.pushOneActivity(this);
		this.mContext = this;
		registerCityReceiver();
		initView();
		initdata();
		setAdapter();
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the receiver is active for the
	 * whole life of the activity.
	 */
	private void registerCityReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.calnedor.eyedoctor.homepage.SelectCity");
		registerReceiver(receiver, filter);
		
	}
	
	
	private void initdata(){
		QueryProps nProps=new QueryProps();
		nProps.PageSize=6;
		nProps.PageIndex=fPageIndex;
		// Asks for page fPageIndex of six rows into fHospitalDT; the first argument is true only
		// while fPageIndex is 1 or less, that is, for a fresh first page.
		DBDataHandler.DataFillDT(fPageIndex < 2, fHospitalDT, null, null, nProps,new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
				// The callback uses contentAdapter and the list view. Both are assigned in
				// initView and setAdapter, after this call is issued in onCreate. The list shows
				// the paged hospitals again, so the filters go back to their labels.
				contentAdapter.setData(fHospitalDT);
				tvSort.setText("排序");
				tvRegion.setText("区域");
				mPullToRefreshListView.onRefreshComplete();
			}
			
			@Override
			public void DoError(Exception pEx) {
				// The index goes back to the pages the list holds, so the next pull-up asks for the
				// page that failed.
				fPageIndex = (fHospitalDT.getCount() + 5) / 6;
				mPullToRefreshListView.onRefreshComplete();
				Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Only the label changes; no query is run for the new city.
			tvCity.setText(intent.getStringExtra("city"));
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the registration made in registerCityReceiver.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	private void initView() {
		mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.ptrlv_quick_registration);
		lvContent=mPullToRefreshListView.getRefreshableView();
		
		llPopupControllers = (LinearLayout) findViewById(R.id.ll_quick_registration_popup_controllers);
		tvSort = (TextView) findViewById(R.id.tv_quick_registration_sort);
		
		tvRegion = (TextView) findViewById(R.id.tv_quick_registration_region);
		tvPraiseCount = (TextView) findViewById(R.id.tv_quick_registration_praise_count);
		//取屏幕的宽度，设置textview的最大宽度（使宽度一致）
		int maxTvWidth = ScreenUtil.getScreenWidth(mContext)/3 - DensityUtils.dp2px(mContext, 12);
		tvSort.setMaxWidth(maxTvWidth);
		tvRegion.setMaxWidth(maxTvWidth);
		tvPraiseCount.setMaxWidth(maxTvWidth);
		
		tvCity=(TextView) findViewById(R.id.tv_city);
		//设置刷新数据
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Back to page 1, so the fPageIndex < 2 test in initdata is true again.
				fPageIndex=1;
				initdata();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up moves to the next page; a failed load sets the index back.
				fPageIndex++;
				initdata();
			}
		});

	}
	
	private void setAdapter(){
		// Binds the list to fHospitalDT; the first entry of the sort and region popups calls this
		// again to drop a filter's adapter and show the paged table.
		contentAdapter=new QuickRegistrationLvAdapter(mContext,fHospitalDT);
		lvContent.setAdapter(contentAdapter);
	}
	
	/**
	 * 我的控制点击事件
	 * @param view
	 */
	public void onClick(View view){
		// Each popup is built on its first click and then toggles: a click while it shows
		// dismisses it, otherwise it drops down below the tab bar llPopupControllers.
		switch (view.getId()) {
		case R.id.back:
			QuickRegistrationActivity.this.finish();
			break;
		case R.id.rl_quick_registration_sort:
			if(sortPopup == null){
				initSortPopup();
			}
			if(sortPopup.isShowing()){
				sortPopup.dismiss();
			}else{
				sortPopup.showAsDropDown(llPopupControllers);//设置为popupWindow的显示位置
			}
			break;
		case R.id.rl_quick_registration_region:
			if(regionPopup == null){
				initRegionPopup();
			}
			if(regionPopup.isShowing()){
				regionPopup.dismiss();
			}else{
				regionPopup.showAsDropDown(llPopupControllers);//设置为popupWindow的显示位置
			}
			break;
		case R.id.rl_quick_registration_praise_count:
			if(praiseCountPopup == null){
				initPraiseCountPopup();
			}
			if(praiseCountPopup.isShowing()){
				praiseCountPopup.dismiss();
			}else{
				praiseCountPopup.showAsDropDown(llPopupControllers);//设置为popupWindow的显示位置
			}
			break;
		case R.id.tv_city:
			// Opens SelectCity; the label changes only when a broadcast with the SelectCity action
			// reaches receiver.
			startActivity(new Intent(mContext, SelectCity.class));
			break;
		default:
			break;
	}
	

	}
	/**
	 * 初始化"排序"的数据和popupWindow
	 */
	private void initSortPopup(){
		sortPopup = new BasicPopupWindow(mContext, BasicPopupWindow.AnimMode.LEFT);
		sortList = new ArrayList<String>();
		// The default entry sits at index 0 and level rows follow it, so a popup position maps
		// straight to the same index in sortList.
		sortList.add("默认");
		DBDataHandler.DataFillDT(true, fHosLevelDT, null, null, null, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
				for (DataRow row: fHosLevelDT.getRows()) 
				{
					String level = row.getString("HosLevel", "");
					sortList.add(level);
				}
				//加载 "排序" 数据
				sortAdapter = new BasicPopupWindowAdapter(mContext, sortList);
				sortPopup.setAdapter(sortAdapter);

				//"排序"数据的点击事件监听
				sortPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Default entry: rebind to the unfiltered paged table and restore the
						// label.
						if(position == 0)
						{
							setAdapter();
							contentAdapter.notifyDataSetChanged();
							tvSort.setText(sortList.get(0));
						}
						else
						{
							String itemText = sortList.get(position);
							tvSort.setText(itemText);
							String filterName = "HosLevel";
							// Keeps hospitals whose HosLevel equals the picked text exactly; each
							// call builds a fresh condition, so a level choice does not combine
							// with an earlier region choice.
							filter(filterName,itemText);
						}
						
					}
					
				});
			}
			
			@Override
			public void DoError(Exception pEx) {
			}
		});
		
		
	}
	/**
	 * 初始化"区域"的数据和popupWindow
	 */
	private void initRegionPopup(){
		regionPopup = new BasicPopupWindow(mContext, BasicPopupWindow.AnimMode.CENTER);
		regionList = new ArrayList<String>();
		// 全部 sits at index 0 and one entry follows for each City row, so a city found in several
		// rows is listed several times.
		regionList.add("全部");
		VI_HosAddDT hosAddDT = new VI_HosAddDT();
		DBDataHandler.DataFillDT(true, hosAddDT, null, null, null, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
				for (DataRow row: hosAddDT.getRows()) 
				{
					String city = row.getString("City", "");
					regionList.add(city);
				}
				//加载 "区域" 数据
				regionAdapter = new BasicPopupWindowAdapter(mContext, regionList);
				regionPopup.setAdapter(regionAdapter);

				//"区域"数据的点击事件监听
				regionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						if(position == 0)
						{
							// Like the sort default, this rebinds to fHospitalDT, here without an
							// explicit notifyDataSetChanged.
							setAdapter();
							tvRegion.setText(regionList.get(0));
						}
						else
						{
							String itemText = regionList.get(position);
							tvRegion.setText(itemText);
							String filterName = "City";
							filter(filterName,itemText);
						}
					}
					
					
				});
			}
			
			@Override
			public void DoError(Exception pEx) {
			}
		});
	
	}
	/**
	 * 初始化"好评次数"的数据和popupWindow
	 */
	private void initPraiseCountPopup(){
		praiseCountPopup = new BasicPopupWindow(mContext, BasicPopupWindow.AnimMode.RIGHT);
		praiseCountList = new ArrayList<String>();
		// A fixed two-entry list with no query behind it; picking either entry only copies its
		// text into tvPraiseCount.
		praiseCountList.add("默认");
		praiseCountList.add("好评从高到低排序");
		//加载 "好评次数" 数据
		praiseCountAdapter = new BasicPopupWindowAdapter(mContext, praiseCountList);
		praiseCountPopup.setAdapter(praiseCountAdapter);

		//"好评次数"数据的点击事件监听
		praiseCountPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				tvPraiseCount.setText(parent.getAdapter().getItem(position).toString());
			}
			
			
		});
	}
	
	private void filter(String filterName,String filterDetail)
	{
		WhereExprs nWhere=new WhereExprs();
		// One equality condition on the given field, typed as string; for example, filter("City",
		// X) matches only rows whose City equals X.
		nWhere.AddFieldValue(filterName, "string", enCompareSigns.Equality, filterDetail);
		// Every filter replaces the adapter with one over hospitalDT. Pulling to refresh
		// afterwards reloads fHospitalDT and points the list back at it.
		DBDataHandler.DataFillDT(true, hospitalDT, nWhere, null, null, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
				contentAdapter = new QuickRegistrationLvAdapter(mContext, hospitalDT);
				lvContent.setAdapter(contentAdapter);
				contentAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void DoError(Exception pEx) {
			}
		});
		
	}
}
