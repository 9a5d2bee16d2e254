/*
 * Introduction tab of DoctorCenter, showing the "Detail" and "Major" strings from the host
 * activity's extras.
 */
package com.calnedor.eyedoctor.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;

/**
 * <p>
 * <b>功能描述:</b> 医生简介页
 * </p>
 * <p>
 * <b>功能详细描述:</b> 显示所在医生中心页面传入的简介和擅长
 * </p>
 */
public class DoctorSynopsisFragment extends Fragment {

	// TextView
	private TextView tv_Detail;
	private TextView tv_Major;
	private View view;
	private Bundle bundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires DoctorCenter as the host; the bundle is taken before initviews, which
		// reads it.
		DoctorCenter doctorCenter = (DoctorCenter) getActivity();
		bundle = doctorCenter.getData();
		view = inflater.inflate(R.layout.view_doctor_synopsis, container, false);
		initviews();
		return view;
	}

	private void initviews() {
		tv_Detail = (TextView) view
				.findViewById(R.id.tv_doctor_synopsis_fragment_doctor_detail);
		tv_Major = (TextView) view
				.findViewById(R.id.tv_doctor_synopsis_fragment_doctor_major);

		// getString returns null for an absent key, and setText then shows an empty view.
		tv_Detail.setText(bundle.getString("Detail"));
		tv_Major.setText(bundle.getString("Major"));

	}
}
