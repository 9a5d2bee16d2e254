/*
 * Fills a grid from a BA_DoctorDT, with one cell per table row showing photo, name and level. The
 * photo address and the launch on tap both come from ExpertDoctorLvAdapter's static helpers, so
 * the grid and the list build the same image address and pass DoctorCenter the same extras.
 * Changing either helper changes both screens.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.data.DataRow;
import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_DoctorDT;

/**
 * The home page's doctor grid. Tapping a doctor opens DoctorCenter on its first tab.
 */
public class ExpertDoctorGvAdapter extends BaseAdapter {
	private Context mContext;
	private BA_DoctorDT mDoctorDT;

	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;

	/**
	 * The doctor head drawable is configured both as the loading picture and as the failure
	 * picture.
	 */
	public ExpertDoctorGvAdapter(Context context, BA_DoctorDT fDoctorDT) {
		mContext = context;
		mDoctorDT = fDoctorDT;
		mInflater = LayoutInflater.from(mContext);

		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_doctor_head);
		bitmapUtils.configDefaultLoadingImage(R.drawable.demo_doctor_head);
	}

	@Override
	public int getCount() {
		return mDoctorDT.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDoctorDT.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new cell looks up its three views once and keeps them in a ViewHolder tag. A recycled
		// cell reads them back from the tag instead of searching again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gv_expert_doctor,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iv_Photo = (ImageView) convertView
					.findViewById(R.id.iv_item_gv_expert_doctor_photo);
			viewHolder.tv_Name = (TextView) convertView
					.findViewById(R.id.tv_item_gv_expert_doctor_name);
			viewHolder.tv_Level = (TextView) convertView
					.findViewById(R.id.tv_item_gv_expert_doctor_level);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// row is final because the click listener reads it later. The listener is replaced on
		// every call, so a recycled cell opens the doctor it shows now rather than the one it
		// showed before.
		final DataRow row = mDoctorDT.getRow(position);
		bitmapUtils.display(viewHolder.iv_Photo,
				ExpertDoctorLvAdapter.photoUrl(row));
		viewHolder.tv_Name.setText(row.getString("DoctorName", ""));
		viewHolder.tv_Level.setText(row.getString("LevelName", ""));

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExpertDoctorLvAdapter.openDoctorCenter(mContext, row, 0);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_Photo;
		TextView tv_Name;
		TextView tv_Level;
	}
}
