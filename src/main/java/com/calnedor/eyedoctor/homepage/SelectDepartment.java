/*
 * Shows a hospital's header, with photo, name and level, above a list of departments. The header
 * values come from the launching Intent's extras, and the departments come from the
 * R.array.department string array. initView must run before initData, which fills the header views
 * and uses the BitmapUtils that initView creates.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.DepartmentAdapter;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

/**
 * 挂号选择科室的界面
 *
 */
public class SelectDepartment extends FragmentActivity{
	private Context mContext;
	private BitmapUtils bitmapUtils;
	
	private ListView lvDepartment;
	private ImageView mHosptailPhoto;
	private TextView mHosName;
	private TextView mHosLevel;
	private Bundle mBundle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_department);
		EyeDoctorActivityManager aMgr = EyeDoctorActivityManager.getInstance();
		aMgr.pushOneActivity(this);
		mBundle = getIntent().getExtras();	//获取上一个界面传返回的bundle
		mContext=this;
		initView();
		initData();
	}


	/**
	 * 初始化界面
	 */
	private void initView() {
		bitmapUtils = new BitmapUtils(mContext);
		// The demo_hospital drawable is shown while the photo loads and if loading fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.demo_hospital);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_hospital);

		lvDepartment = (ListView) findViewById(R.id.lv_department);
		View head = LayoutInflater.from(mContext).inflate(R.layout.department_head, null);
		mHosptailPhoto = (ImageView) head.findViewById(R.id.department_head_hosptail_photo);
		mHosName = (TextView) head.findViewById(R.id.department_head_hosptail_name);
		mHosLevel = (TextView) head.findViewById(R.id.department_head_hosptail_level);

		// The header is added before setAdapter, the order that older Android versions require for
		// ListView headers.
		lvDepartment.addHeaderView(head);
		lvDepartment.setAdapter(new DepartmentAdapter(mContext, getResources().getStringArray(R.array.department)));
	}
	
	/**
	 * 获取医院图片、名称、等级
	 */
	private void initData() {
		// Reads the HosPhoto, HosName and HosLevel keys; a key missing from the bundle yields
		// null.
		String url = mBundle.getString("HosPhoto");
		String name = mBundle.getString("HosName");
		String level = mBundle.getString("HosLevel");
		bitmapUtils.display(mHosptailPhoto, url);
		mHosName.setText(name);
		mHosLevel.setText(level);
	}
}
