/*
 * Shows a doctor's profile from the launching intent's extras, with four tabs below it. The extras
 * bundle is read once in onCreate, fills the header fields and photo, picks the starting tab, and
 * is handed to child fragments through getData. CONTENT holds tab titles from a string array
 * resource. It must be loaded before the adapter is created, because DoctorTabAdapter reads it for
 * both titles and page count.
 */
package com.calnedor.eyedoctor.homepage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.viewpagerindicator.TabPageIndicator;

/**
 * <p>
 * <b>功能描述:</b>医生中心页面
 * </p>
 * <p>
 * <b>功能详细描述:</b>显示医生个人信息并具有4个TAB标签
 * </p>
 */
@SuppressLint("DefaultLocale")
public class DoctorCenter extends FragmentActivity {

	private TextView tv_DoctorName;
	private TextView tv_LevelName;
	private TextView tv_HosName;
	private TextView tv_Position;
	private TextView tv_Detail;
	private TextView tv_Major;
	private ImageView iv_DoctorPhoto;
	// 设置图片工具
	private BitmapUtils bitmapUtils;
	/**
	 * The intent extras, kept so tab fragments can read them through getData.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_center);
		// 加入activity管理
		EyeDoctorActivityManager manager = EyeDoctorActivityManager
				.getInstance();
		manager.pushOneActivity(this);
		// Read before initviews, which uses the bundle in setData and when choosing the starting
		// tab.
		bundle = getIntent().getExtras();
		initviews();
	}

	private void initviews() {

		bitmapUtils = new BitmapUtils(this);
		// 设置加载错误图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_doctor_head);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_doctor_head);
		tv_DoctorName = (TextView) this
				.findViewById(R.id.tv_doctor_center_doctor_name);
		tv_LevelName = (TextView) this
				.findViewById(R.id.tv_doctor_center_doctor_Level_name);
		tv_HosName = (TextView) this
				.findViewById(R.id.tv_doctor_center_hos_name);
		tv_Position = (TextView) this
				.findViewById(R.id.tv_doctor_center_doctor_position);
		iv_DoctorPhoto = (ImageView) this
				.findViewById(R.id.iv_doctor_center_doctor_photo);
		// TAB标签标题
		CONTENT = getResources().getStringArray(R.array.doctor_center);
		setData();
		FragmentPagerAdapter adapter = new DoctorTabAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.news_pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.news_indicator);
		indicator.setViewPager(pager);
		// A missing "currentItem" reads as 0 and opens the first tab; it is set after the
		// indicator is bound so the indicator follows the selected page.
		pager.setCurrentItem(bundle.getInt("currentItem"));
	}

	// 设置参数
	private void setData() {

		tv_DoctorName.setText(bundle.getString("DoctorName"));
		tv_LevelName.setText(bundle.getString("LevelName"));
		tv_HosName.setText(bundle.getString("HosName"));
		String position = bundle.getString("Position");
		// A null or empty position hides the view with GONE instead of leaving a blank line.
		if (position != null && position.length() > 0) {
			tv_Position.setVisibility(View.VISIBLE);
			tv_Position.setText(position);
		} else {
			tv_Position.setVisibility(View.GONE);
		}
		bitmapUtils.display(iv_DoctorPhoto, bundle.getString("PicFileName"));

	}

	/**
	 * Called by tab fragments such as DoctorSynopsisFragment to read the same extras.
	 */
	public Bundle getData() {
		return bundle;
	}

	private String[] CONTENT;

	@SuppressLint("DefaultLocale")
	class DoctorTabAdapter extends FragmentPagerAdapter {
		public DoctorTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Positions 0 to 3 map in order to DoctorSynopsisFragment, DoctorServiceFragment,
			// GastRegisterFragment and DoctorEvaluationFragment.
			switch (position) {
			case 0:
				fragment = new DoctorSynopsisFragment();
				break;
			case 1:
				fragment = new DoctorServiceFragment();
				break;
			case 2:
				fragment = new GastRegisterFragment();
				break;
			case 3:
				fragment = new DoctorEvaluationFragment();
				break;
			}
			return fragment;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array; with four titles, position 5 would use
			// title 1. Upper-casing leaves characters without case, such as Chinese, unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// The tab count follows the string array's length.
			return CONTENT.length;
		}
	}

}
