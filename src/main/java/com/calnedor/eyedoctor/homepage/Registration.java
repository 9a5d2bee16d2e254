/*
 * Shows one hospital's photo, name and level, taken from the launching Intent's extras, and a
 * six-day table of its outpatient booking slots. setAdapter builds date labels for today and the
 * next five days, then filter queries the slot rows for this hospital and puts each one into the
 * bucket for its day. The six buckets, in the same order as dateList, go to RegistrationAdapter
 * together with the labels. initData must run before setAdapter, because both read bundle and
 * initData is where it is assigned.
 */
package com.calnedor.eyedoctor.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.RegistrationAdapter;
import com.calnedor.eyedoctor.basedata.FU_DatingResourcesDT;
import com.calnedor.eyedoctor.bean.ResourceInfo;
import com.calnedor.eyedoctor.util.DateUtils;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Registration extends Activity{
	
	private BitmapUtils bitmapUtils;
	private Bundle bundle;
	
	
	
	private RegistrationAdapter adapter;
	//外部数据参数
	private	FU_DatingResourcesDT datingResourcesDT=new FU_DatingResourcesDT();
	/**
	 * One slot list per day offset, from today (oneList) to today plus five (sixList); all six are
	 * rebuilt on each successful query.
	 */
	private ArrayList<ResourceInfo> oneList;
	private ArrayList<ResourceInfo> twoList;
	private ArrayList<ResourceInfo> threeList;
	private ArrayList<ResourceInfo> fourList;
	private ArrayList<ResourceInfo> fiveList;
	private ArrayList<ResourceInfo> sixList;
	/**
	 * Holds the six day lists in order, so index k lines up with dateList index k.
	 */
	private ArrayList<ArrayList<ResourceInfo>> lists = new ArrayList<ArrayList<ResourceInfo>>();
	private ArrayList<String> dateList;
	
	
	private ImageView ivPhoto;
	private ListView	lvTime;
	private TextView tvHosName,tvHosLevel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_registration);
		EyeDoctorActivityManager manager  = EyeDoctorActivityManager.getInstance();
		manager.pushOneActivity(this);
		initViews();
		initData();
		setAdapter();
	}
	

	private void initViews(){
		bitmapUtils = new BitmapUtils(Registration.this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_hospital);
        bitmapUtils.configDefaultLoadingImage(R.drawable.demo_hospital);
        ivPhoto=(ImageView) findViewById(R.id.iv_quick_registration_hos);
		lvTime=(ListView) findViewById(R.id.lv_quick_registration_time);
		tvHosName = (TextView) findViewById(R.id.tv_quick_registration_hos_name);
		tvHosLevel = (TextView) findViewById(R.id.tv_quick_registration_hos_level);
		
	}
	
	private void initData(){
		// Needs extras on the launching Intent; the HosPhoto URL goes to BitmapUtils, which shows
		// demo_hospital while loading and when loading fails.
		bundle=getIntent().getExtras();
		String url = bundle.getString("HosPhoto");
		String name = bundle.getString("HosName");
		String level = bundle.getString("HosLevel");
		
		bitmapUtils.display(ivPhoto,url);
		tvHosName.setText(name);
		tvHosLevel.setText(level);
	}
	
	private void setAdapter() {
		String hosName = bundle.getString("HosName");
			dateList = new ArrayList<String>();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
			for (int i = 0; i < 6; i++) {
				 // Resetting to now before each add keeps every offset counted from today rather
				 // than adding up: i = 3 is today plus three days, and Calendar handles month and
				 // year rollover.
				 c.setTime(new Date());
				 c.add(Calendar.DATE, i);
				 String date = sdf.format(c.getTime());
				 dateList.add(date);
			}
		
		
		filter(hosName);
	}
	
	private void filter(String hosName)
	{
		//只查询"门诊部"的号源
		WhereExprs nWhere=new WhereExprs();
		nWhere.AddFieldValue("HosName", "string", enCompareSigns.Equality, hosName);
		// Together these three conditions return only this hospital's rows with HYType 0 in the
		// 门诊部 department.
		nWhere.AddFieldValue("HYType", "int", enCompareSigns.Equality, 0);
		nWhere.AddFieldValue("DepName", "string", enCompareSigns.Equality,"门诊部");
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
				// yyyy-MM-dd keys for the six days, matched against each row's Date in the same
				// format, so a row of another year matches none.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	            Calendar c = Calendar.getInstance();
				
					for (int i = 0; i < 6; i++) 
					{
						 c.setTime(new Date());
						 c.add(Calendar.DATE, i);
						 String date = sdf.format(c.getTime());
						 timeList.add(date);
					}
				
				
				// Each row is checked against all six day keys and goes to bucket j when its
				// formatted date contains key j; rows outside the six days are dropped. For
				// example, a row dated two days from today matches j = 2 and goes to threeList.
				for (int i = 0; i < datingResourcesDT.getCount(); i++) 
				{
					DataRow nRow = datingResourcesDT.getRow(i);
					String tempDate = DateUtils.getDateFormat(nRow, "Date", "yyyy-MM-dd");
					for (int j = 0; j < timeList.size(); j++) 
					{
						if(tempDate.contains(timeList.get(j)))
						{
							ResourceInfo info = new ResourceInfo();
							info.setDate(nRow.getDateFormat("Date", ""));
							info.setTime(nRow.getString("time",""));
							info.setHosName(nRow.getString("HosName", ""));
							info.setDepName(nRow.getString("DepName", ""));
							info.setDoctorName(nRow.getString("DoctorName", ""));
							info.setResourceID(nRow.getString("ResourceID", ""));
							
							switch (j) 
							{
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
							default:
								break;

							}
							
						}
					}
					
				}
				// Cleared first so that a repeat load replaces the six buckets instead of adding
				// to the old ones.
				lists.clear();
				lists.add(oneList);
				lists.add(twoList);
				lists.add(threeList);
				lists.add(fourList);
				lists.add(fiveList);
				lists.add(sixList);
				adapter = new RegistrationAdapter(Registration.this,dateList,lists);
				lvTime.setAdapter(adapter);
			}
			
			@Override
			public void DoError(Exception pEx) {
				// On failure the list keeps whatever adapter it already had; only a toast is
				// shown.
				Toast.makeText(Registration.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
