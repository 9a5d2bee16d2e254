package com.calnedor.eyedoctor.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;

/**
 * One tab of HealthPackageActivity, chosen by the argument "type" (1 to 3). There is no record
 * data, so it only names its tab.
 */
public class ConsumeOrderFragment extends Fragment {

	private static final String[] TYPES = { "消费记录", "财富", "爱心捐献" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_consume_order, container, false);
		TextView tvEmpty = (TextView) view.findViewById(R.id.tv_consume_order_empty);
		tvEmpty.setText("暂无" + TYPES[getArguments().getInt("type") - 1]);
		return view;
	}
}
