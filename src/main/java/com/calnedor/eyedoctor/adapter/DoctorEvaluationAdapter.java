package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnedor.eyedoctor.R;

/**
 * Evaluations on DoctorCenter's last tab. There is no evaluation data, so it shows a fixed
 * number of rows of its item layout.
 */
public class DoctorEvaluationAdapter extends BaseAdapter {
	private static final int COUNT = 5;
	private LayoutInflater mInflater;

	public DoctorEvaluationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_doctor_evaluation,
					parent, false);
		}
		return convertView;
	}
}
