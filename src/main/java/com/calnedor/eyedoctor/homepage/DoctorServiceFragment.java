package com.calnedor.eyedoctor.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnedor.eyedoctor.R;

/**
 * DoctorCenter's service tab: a plain page; there is no service data.
 */
public class DoctorServiceFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_doctor_service, container, false);
	}
}
