/*
 * Builds a six-day registration schedule for one doctor at one hospital. initdata takes HosName
 * and DoctorName from the host activity's intent extras and computes date labels for today and the
 * next five days. filter loads FU_DatingResourcesDT rows matching both names with HYType 0, puts
 * each row into the bucket for its date, and hands labels and buckets to a new
 * RegistrationAdapter. Either pull direction repeats the whole load.
 */
package com.calnedor.eyedoctor.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.RegistrationAdapter;
import com.calnedor.eyedoctor.basedata.FU_DatingResourcesDT;
import com.calnedor.eyedoctor.bean.ResourceInfo;
import com.calnedor.eyedoctor.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GastRegisterFragment extends Fragment {

	private View view;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView lvListView;
	private RegistrationAdapter lvAdappter;

	/**
	 * Six yyyy-MM-dd labels, today first; label i belongs to lists.get(i).
	 */
	private ArrayList<String> dateList;

	/**
	 * Outer list handed to the adapter, one inner list per day.
	 */
	private ArrayList<ArrayList<ResourceInfo>> lists = new ArrayList<ArrayList<ResourceInfo>>();

	/**
	 * One bucket per day offset, 0 for today through 5; replaced with new lists on each successful
	 * load.
	 */
	private ArrayList<ResourceInfo> oneList;
	private ArrayList<ResourceInfo> twoList;
	private ArrayList<ResourceInfo> threeList;
	private ArrayList<ResourceInfo> fourList;
	private ArrayList<ResourceInfo> fiveList;
	private ArrayList<ResourceInfo> sixList;

	private FU_DatingResourcesDT datingResourcesDT = new FU_DatingResourcesDT();
	private View head;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_item_news_fragment, container, false);
		// The header view is inflated without a parent and added to the list once in initviews.
		head = inflater.inflate(R.layout.view_gast_register_head, null);
		
		initviews();
		initdata();
		return view;
	}

	private void initviews() {

		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_main_news);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lvListView = mPullToRefreshListView.getRefreshableView();
		lvListView.addHeaderView(head);
		// Either pull loads the slots again
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initdata();
			}
		});
	}

	private void initdata() {
		
		// The host activity must be started with extras; Bundle.getString returns null for a
		// missing HosName or DoctorName, and that null is then used as the filter value.
		Bundle bundle = getActivity().getIntent().getExtras();
		final String hosName = bundle.getString("HosName");// 医院名称
		final String doctorName = bundle.getString("DoctorName");// 医生名字

		dateList = new ArrayList<String>();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		Calendar c = Calendar.getInstance();

		for (int i = 0; i < 6; i++) {
			// Resetting to now on each pass makes the offset count from today: with i = 2 the date
			// is today plus two, not the previous date plus two.
			c.setTime(new Date());
			c.add(Calendar.DATE, i);
			String date = sdf.format(c.getTime());
			dateList.add(date);
		}

		filter(hosName, doctorName);

	}

	private void filter(final String hosName, final String doctorName) {
		final WhereExprs nWhere = new WhereExprs();
		nWhere.AddFieldValue("HosName", "string", enCompareSigns.Equality, hosName);
		nWhere.AddFieldValue("HYType", "int", enCompareSigns.Equality, 0);
		nWhere.AddFieldValue("DoctorName", "string", enCompareSigns.Equality, doctorName);

		// The same table is refilled on every refresh, with true as the first argument.
		DBDataHandler.DataFillDT(true, datingResourcesDT, nWhere, null, null, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
				List<String> timeList = new ArrayList<String>();

				oneList = new ArrayList<ResourceInfo>();
				twoList = new ArrayList<ResourceInfo>();
				threeList = new ArrayList<ResourceInfo>();
				fourList = new ArrayList<ResourceInfo>();
				fiveList = new ArrayList<ResourceInfo>();
				sixList = new ArrayList<ResourceInfo>();

				// These yyyy-MM-dd keys are matched against each row's Date in the same format, so a
				// row of another year matches none.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
				Calendar c = Calendar.getInstance();

				for (int i = 0; i < 6; i++) {
					c.setTime(new Date());
					c.add(Calendar.DATE, i);
					String date = sdf.format(c.getTime());
					timeList.add(date);
				}

				// Rows whose date is not one of the six days land in no bucket and are dropped.
				for (int i = 0; i < datingResourcesDT.getCount(); i++) {

					DataRow nRow = datingResourcesDT.getRow(i);
					String tempDate = DateUtils.getDateFormat(nRow, "Date", "yyyy-MM-dd");

					for (int j = 0; j < timeList.size(); j++) {

						if (tempDate.contains(timeList.get(j))) {

							ResourceInfo info = new ResourceInfo();

							info.setDate(nRow.getDateFormat("Date", ""));
							info.setTime(nRow.getString("time", ""));
							info.setHosName(nRow.getString("HosName", ""));
							info.setDepName(nRow.getString("DepName", ""));
							info.setDoctorName(nRow.getString("DoctorName", ""));
							info.setResourceID(nRow.getString("ResourceID", ""));

							// j is the day offset, so the row goes to the bucket of the matching
							// day; j only runs from 0 to 5.
							switch (j) {
							case 0:
								oneList.add(info);
								break;
							case 1:
								twoList.add(info);
								break;
							case 2:
								threeList.add(info);
								break;
							case 3:
								fourList.add(info);
								break;
							case 4:
								fiveList.add(info);
								break;
							case 5:
								sixList.add(info);
								break;
							}
						}
					}
				}
				
				// Cleared before refilling so the outer list holds exactly six buckets,
				// index-aligned with dateList.
				lists.clear();
				lists.add(oneList);
				lists.add(twoList);
				lists.add(threeList);
				lists.add(fourList);
				lists.add(fiveList);
				lists.add(sixList);

				// A new adapter on each success, pairing the labels built in initdata with the
				// buckets built here.
				lvAdappter = new RegistrationAdapter(getActivity(), dateList, lists);
				lvListView.setAdapter(lvAdappter);
				lvAdappter.notifyDataSetChanged();
				// Ends the pull indicator on success; DoError does the same.
				mPullToRefreshListView.onRefreshComplete();
			}
			
			@Override
			public void DoError(Exception pEx) {
				// On failure the previous adapter and buckets stay on screen.
				mPullToRefreshListView.onRefreshComplete();
				Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		});
		

	}

}
