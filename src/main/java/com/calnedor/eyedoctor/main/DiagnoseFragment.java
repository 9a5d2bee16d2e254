/*
 * Shows a paged, pull-to-refresh list of doctors, with a header of eight department tiles that
 * filter it. onCreateView inflates the layout and header, finds the views, binds one adapter to
 * fDoctorDT, loads page 1 and then wires the clicks. That order matters because the load callback
 * uses the adapter and the listeners need the views already found. Pulling down or up changes
 * fPageIndex and reloads through initdata, which fills fDoctorDT six rows per page. A tile click
 * goes through filter, which loads one department into a separate table and hands it to the same
 * adapter.
 */
package com.calnedor.eyedoctor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.QueryProps;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.ExpertDoctorLvAdapter;
import com.calnedor.eyedoctor.basedata.BA_DoctorDT;
import com.calnedor.eyedoctor.person.MenberCenterActivity;
import com.calnedor.eyedoctor.view.WFYTitle;

public class DiagnoseFragment extends Fragment implements View.OnClickListener {

	private View view;
	private WFYTitle title;

	private Context mContext;

	private PullToRefreshListView mPullToRefreshListView;

	private View header;

	private ListView lv;

	// content----------------
	private ExpertDoctorLvAdapter contentAdapter;
	/**
	 * Holds every page loaded so far; the adapter and the page arithmetic in the error handler
	 * both read it.
	 */
	private BA_DoctorDT fDoctorDT = new BA_DoctorDT();
	/**
	 * One-based page to request next; 1 means start the list over.
	 */
	private int fPageIndex = 1;

	// header------------------
	private RelativeLayout rl_Cataract;// 白内障专科
	private RelativeLayout rl_StrabismusAndAmblyopia;// 小儿斜弱视专科
	private RelativeLayout rl_Optometry;// 视光部
	private RelativeLayout rl_OcularSurface;// 眼表及角膜
	private RelativeLayout rl_Glaucoma;// 青光眼专科
	private RelativeLayout rl_EyelidSurgery;// 眼睑整形专科
	private RelativeLayout rl_EyeTraumas;// 眼外伤专科
	private RelativeLayout rl_FundiDisease;// 眼底病专科

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_diagnose, container, false);
		// Inflated without a parent so it can be handed to the ListView as a header row rather
		// than attached to the fragment's layout.
		header = inflater.inflate(R.layout.lv_item_header_diagnose, null);
		mContext = getActivity();
		initviews();
		setAdapter();
		initdata();
		setlistener();
		return view;
	}

	private void initviews() {
		title = (WFYTitle) view.findViewById(R.id.wenzhen_wfy);

		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv);
		// BOTH turns on pulling down, which restarts at page 1, and pulling up, which asks for the
		// next page; these are the two callbacks below.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv = mPullToRefreshListView.getRefreshableView();
		// The header is added here, before setAdapter runs, since older ListView versions reject a
		// header added after an adapter is set.
		lv.addHeaderView(header);

		rl_Cataract = (RelativeLayout) header
				.findViewById(R.id.rl_lv_item_header_diagnose_cataract);
		rl_StrabismusAndAmblyopia = (RelativeLayout) header
				.findViewById(R.id.rl_lv_item_header_diagnose_Strabismus_and_Amblyopia);
		rl_Optometry = (RelativeLayout) header
				.findViewById(R.id.rl_lv_item_header_diagnose_optometry);
		rl_OcularSurface = (RelativeLayout) header
				.findViewById(R.id.rl_lv_item_header_diagnose_ocular_surface);
		rl_Glaucoma = (RelativeLayout) header
				.findViewById(R.id.rl_lv_item_header_diagnose_glaucoma);
		rl_EyelidSurgery = (RelativeLayout) header
				.findViewById(R.id.rl_lv_item_header_diagnose_eyelid_surgery);
		rl_EyeTraumas = (RelativeLayout) header
				.findViewById(R.id.rl_lv_item_header_diagnose_eye_traumas);
		rl_FundiDisease = (RelativeLayout) header
				.findViewById(R.id.rl_lv_item_header_diagnose_fundi_disease);

		// set refresh listener ***************************
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting to 1 makes initdata pass true as the first argument of
						// DataFillDT, which is the only case where it does.
						fPageIndex = 1;
						initdata();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The index moves forward before the request; a failed load sets it back.
						fPageIndex++;
						initdata();
					}
				});
	}

	/**
	 * Requests page fPageIndex of six doctors into fDoctorDT, sorted by the listed fields, and
	 * refreshes the list when the reply arrives.
	 */
	private void initdata() {
		QueryProps nProps = new QueryProps();
		// This size must match the divisor of six in DoError, which turns the row count back into
		// a page index.
		nProps.PageSize = 6;
		nProps.PageIndex = fPageIndex;
		DBDataHandler.DataFillDT(fPageIndex < 2, fDoctorDT, null,
				"HosIndex,PositionCode,DCIndex,LevelCode", nProps,
				new OnBackCall() {

					@Override
					public void DoSuccess(Object pResult) {
						// The adapter is pointed back at fDoctorDT, which a filter may have
						// replaced, so the list shows the pages loaded.
						contentAdapter.setData(fDoctorDT);
						mPullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void DoError(Exception pEx) {
						// back to the pages the list holds; stop the refresh indicator and say so
						fPageIndex = (fDoctorDT.getCount() + 5) / 6;
						mPullToRefreshListView.onRefreshComplete();
						Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void setAdapter() {
		// Built on the still-empty fDoctorDT so the list exists before the first reply arrives.
		contentAdapter = new ExpertDoctorLvAdapter(mContext, fDoctorDT, 2);
		lv.setAdapter(contentAdapter);
	}

	private void setlistener() {
		title.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the member center with no login check, unlike the home page title, which
				// reads the saved login flag first.
				startActivity(new Intent(getActivity(),
						MenberCenterActivity.class));
			}
		});
		rl_Cataract.setOnClickListener(this);
		rl_EyelidSurgery.setOnClickListener(this);
		rl_EyeTraumas.setOnClickListener(this);
		rl_FundiDisease.setOnClickListener(this);
		rl_Glaucoma.setOnClickListener(this);
		rl_OcularSurface.setOnClickListener(this);
		rl_Optometry.setOnClickListener(this);
		rl_StrabismusAndAmblyopia.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tile filters on the DepClassName field by its department name; a view id with no
		// case does nothing.
		switch (v.getId()) {
		case R.id.rl_lv_item_header_diagnose_cataract:// 白内障专科
			filter("DepClassName", "白内障专科");
			break;
		case R.id.rl_lv_item_header_diagnose_optometry:// 视光部
			filter("DepClassName", "视光部");
			break;
		case R.id.rl_lv_item_header_diagnose_fundi_disease:// 眼底病专科
			filter("DepClassName", "眼底病专科");
			break;
		case R.id.rl_lv_item_header_diagnose_eye_traumas:// 眼外伤专科
			filter("DepClassName", "眼外伤专科");
			break;
		case R.id.rl_lv_item_header_diagnose_glaucoma:// 青光眼专科
			filter("DepClassName", "青光眼专科");
			break;
		case R.id.rl_lv_item_header_diagnose_eyelid_surgery:// 眼整形专科
			filter("DepClassName", "眼整形专科");
			break;
		case R.id.rl_lv_item_header_diagnose_Strabismus_and_Amblyopia:// 小儿斜弱视专科
			filter("DepClassName", "小儿斜弱视专科");
			break;
		case R.id.rl_lv_item_header_diagnose_ocular_surface:// 眼表及角膜
			filter("DepClassName", "眼表及角膜");
			break;
		}
	}

	/**
	 * Loads all matching doctors into a new table, with no paging, and passes that table to the
	 * adapter until the next pull. fDoctorDT is left unchanged. If the load fails, the list stays
	 * as it was.
	 */
	private void filter(String filterName, String filterDetail) {
		WhereExprs nWhere = new WhereExprs();
		final BA_DoctorDT doctorDT = new BA_DoctorDT();
		// Compares the field as a string, by equality, against the department name.
		nWhere.AddFieldValue(filterName, "string", enCompareSigns.Equality,
				filterDetail);
		// Unlike initdata, this leaves DCIndex out of the sort fields and passes no QueryProps.
		DBDataHandler.DataFillDT(true, doctorDT, nWhere,
				"HosIndex,PositionCode,LevelCode", null, new OnBackCall() {

					@Override
					public void DoSuccess(Object pResult) {
						contentAdapter.setData(doctorDT);
					}

					@Override
					public void DoError(Exception pEx) {

					}
				});
	}
}
