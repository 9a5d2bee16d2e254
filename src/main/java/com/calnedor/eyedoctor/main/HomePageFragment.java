/*
 * Builds the home screen: a banner pager of images, shortcut tiles that open other screens, and a
 * grid of expert doctors. onAttach keeps the activity as mContext, which onCreateView and every
 * handler use. onCreateView inflates and looks up the views only once and keeps the root view
 * across calls. onActivityCreated, which follows each onCreateView, wires the listeners and starts
 * two queries whose callbacks fill the banner and the grid. onResume and onPause start and stop
 * the banner's automatic scrolling.
 */
package com.calnedor.eyedoctor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.calnedor.eyedoctor.MainActivity;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.ExpertDoctorGvAdapter;
import com.calnedor.eyedoctor.adapter.HomePageBannerAdapter1;
import com.calnedor.eyedoctor.basedata.BA_DoctorDT;
import com.calnedor.eyedoctor.basedata.GB_FilesDT;
import com.calnedor.eyedoctor.homepage.ExpertDoctorCenterActivity;
import com.calnedor.eyedoctor.homepage.FreeConsultActivity;
import com.calnedor.eyedoctor.homepage.OphthalSelfTestingActivity;
import com.calnedor.eyedoctor.homepage.QuickRegistrationActivity;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.calnedor.eyedoctor.person.MenberCenterActivity;
import com.calnedor.eyedoctor.view.NonScrollGridView;
import com.calnedor.eyedoctor.view.WFYTitle;
import com.viewpagerindicator.CirclePageIndicator;
import com.we.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;

public class HomePageFragment extends Fragment {

	private LinearLayout llQuickRegistration;
	private LinearLayout llExpertDoctorCenter;
	private LinearLayout llOphthalSelfTesting;
	private LinearLayout llHealthMall;
	private LinearLayout llFreeConsultation;
	private TextView tvMore;
	private NonScrollGridView gvDoctor;
	private WFYTitle wfytitle;
	private AutoScrollViewPager banner;
	private CirclePageIndicator bannerIndicator;
	private View rootView;
	/**
	 * Set in onAttach, which runs before onCreateView reads it to open the preferences.
	 */
	private Context mContext;
	/**
	 * Replaced by a new table on every setAdapter call, so each grid adapter gets its own fresh
	 * data.
	 */
	private BA_DoctorDT fDoctorDT;
	private SharedPreferences sp;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Opened on every call, even though the view is built only once.
		sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		// rootView outlives the fragment's view, so a later call reuses the views already found
		// instead of inflating and looking them up again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home_page, null);
			initView();
			initData();
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both run after each onCreateView, including calls that return the cached view, so the
		// listeners are set again and both queries are sent again.
		setListener();
		setAdapter();
	}

	private void initView() {
		wfytitle = (WFYTitle) rootView.findViewById(R.id.homepage_wfytitle);
		banner = (AutoScrollViewPager) rootView.findViewById(R.id.asvg_banner);
		bannerIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.cpi_banner_indicator);
		llQuickRegistration = (LinearLayout) rootView
				.findViewById(R.id.ll_home_page_quick_registration);
		llExpertDoctorCenter = (LinearLayout) rootView
				.findViewById(R.id.ll_home_page_expert_doctor_center);
		llOphthalSelfTesting = (LinearLayout) rootView
				.findViewById(R.id.ll_home_page_ophthal_self_testing);
		llHealthMall = (LinearLayout) rootView
				.findViewById(R.id.ll_home_page_health_mall);
		llFreeConsultation = (LinearLayout) rootView
				.findViewById(R.id.ll_home_page_free_consultation);
		gvDoctor = (NonScrollGridView) rootView
				.findViewById(R.id.nsgv_home_page_expert_doctor);
		tvMore = (TextView) rootView.findViewById(R.id.tv_more);
	}

	private void initData() {
	}

	private void setListener() {
		wfytitle.setOnLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read at click time, so a login made after the view was built is seen; a missing
				// key counts as logged out.
				boolean isLogin = sp.getBoolean("isLogin", false);
				if (!isLogin) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					startActivity(new Intent(getActivity(),
							MenberCenterActivity.class));
				}

			}
		});

		wfytitle.setOnRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		});

		llQuickRegistration.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						QuickRegistrationActivity.class);
				startActivity(intent);
			}
		});

		llExpertDoctorCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ExpertDoctorCenterActivity.class);
				startActivity(intent);
			}
		});

		llOphthalSelfTesting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						OphthalSelfTestingActivity.class);
				startActivity(intent);
			}
		});

		// The handler assumes the host activity is MainActivity, since the cast throws
		// ClassCastException under any other host; it switches to tab index 3.
		llHealthMall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) mContext).setCurrentTab(3);
			}
		});

		llFreeConsultation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						FreeConsultActivity.class));
			}
		});

		tvMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(mContext,
						ExpertDoctorCenterActivity.class));
			}
		});
	}

	/**
	 * Sends two independent queries, one for banner files and one for doctors; their replies can
	 * arrive in either order and each touches only its own view.
	 */
	private void setAdapter() {
		WhereExprs nWhere = new WhereExprs();
		final GB_FilesDT filesDT = new GB_FilesDT();
		// Only file rows whose DAID equals this fixed value are loaded as banner images.
		nWhere.AddFieldValue("DAID", "string", enCompareSigns.Equality, "A02");
		DBDataHandler.DataFillDT(true, filesDT, nWhere, null, null,
				new OnBackCall() {

					@Override
					public void DoSuccess(Object pResult) {
						ArrayList<String> nPicList = new ArrayList<String>();
						for (DataRow nRow : filesDT.getRows()) {
							// Each image address is the server base followed by the row's path and
							// file name, with a missing field read as empty.
							String nUrl = "http://files.example:90/"
									+ nRow.getString("FilePath", "")
									+ nRow.getString("PhysName", "");
							// The regex matches one backslash, so a stored path such as
							// upload\banner\ followed by a.jpg ends up as upload/banner/a.jpg.
							nUrl = nUrl.replaceAll("\\\\", "/");
							nPicList.add(nUrl);
						}
						HomePageBannerAdapter1 bannerAdapter = new HomePageBannerAdapter1(
								mContext, nPicList);
						banner.setAdapter(bannerAdapter);
						// The indicator is bound after the adapter is set, so it reads the page
						// count of the loaded images.
						bannerIndicator.setViewPager(banner);
						banner.setBorderAnimation(false);
						// Cycle mode makes sliding past the last image wrap to the first instead
						// of stopping.
						banner.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
					}

					@Override
					public void DoError(Exception pEx) {
						Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
					}
				});

		fDoctorDT = new BA_DoctorDT();
		// Loads doctors with no filter and no paging, sorted by the same fields as the diagnose
		// list.
		DBDataHandler.DataFillDT(true, fDoctorDT, null,
				"HosIndex,PositionCode,DCIndex,LevelCode",null, new OnBackCall() {

					@Override
					public void DoSuccess(Object pResult) {
						// A new adapter is built on each successful load instead of updating an
						// existing one.
						ExpertDoctorGvAdapter expertDoctorGvAdapter = new ExpertDoctorGvAdapter(
								mContext, fDoctorDT);
						gvDoctor.setAdapter(expertDoctorGvAdapter);
					}

					@Override
					public void DoError(Exception pEx) {
						Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the scroll timer while the screen is hidden; onResume restarts it.
		banner.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		banner.startAutoScroll();
	}
}
