/*
 * Turns a DataTable of doctors into list rows (photo, name, level, position, hospital, department,
 * major) and starts DoctorCenter when a row is tapped. setData can swap the table. The tab index
 * given to the constructor is fixed for the adapter's life and goes into every launch. photoUrl
 * and openDoctorCenter are package-level and are also called by ExpertDoctorGvAdapter, so changing
 * an extra key or the image host here changes both doctor lists.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.data.DataRow;
import com.dy.data.DataTable;
import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.homepage.DoctorCenter;

/**
 * Doctor list. Tapping a doctor opens DoctorCenter on the tab given to the constructor.
 */
public class ExpertDoctorLvAdapter extends BaseAdapter {
	private Context mContext;
	private DataTable mDoctorDT;
	/**
	 * Index of the DoctorCenter tab to open. It is stored under the "currentItem" extra of every
	 * launch from this list.
	 */
	private int mCurrentItem;

	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;

	public ExpertDoctorLvAdapter(Context context, DataTable doctorDT,
			int currentItem) {
		mContext = context;
		mDoctorDT = doctorDT;
		mCurrentItem = currentItem;
		mInflater = LayoutInflater.from(mContext);

		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_doctor_head);
		bitmapUtils.configDefaultLoadingImage(R.drawable.demo_doctor_head);
	}

	/**
	 * Shows another table, e.g. a filter's result.
	 */
	public void setData(DataTable doctorDT) {
		// notifyDataSetChanged makes the list read getCount and getView again against the new
		// table.
		mDoctorDT = doctorDT;
		notifyDataSetChanged();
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
		// Same holder pattern as the grid: seven views are looked up once per new row and read
		// back from the tag on reuse.
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_lv_expert_doctor,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iv_Photo = (ImageView) convertView
					.findViewById(R.id.iv_item_lv_expert_doctor_photo);
			viewHolder.tv_Name = (TextView) convertView
					.findViewById(R.id.tv_item_lv_expert_doctor_name);
			viewHolder.tv_Level = (TextView) convertView
					.findViewById(R.id.tv_item_lv_expert_doctor_level);
			viewHolder.tv_Position = (TextView) convertView
					.findViewById(R.id.tv_item_lv_expert_doctor_position);
			viewHolder.tv_HosName = (TextView) convertView
					.findViewById(R.id.tv_item_lv_expert_doctor_hos_name);
			viewHolder.tv_DepName = (TextView) convertView
					.findViewById(R.id.tv_item_lv_expert_doctor_dep_name);
			viewHolder.tv_Major = (TextView) convertView
					.findViewById(R.id.tv_item_lv_expert_doctor_major);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final DataRow row = mDoctorDT.getRow(position);
		bitmapUtils.display(viewHolder.iv_Photo, photoUrl(row));
		viewHolder.tv_Name.setText(row.getString("DoctorName", ""));
		viewHolder.tv_Level.setText(row.getString("LevelName", ""));
		viewHolder.tv_Position.setText(row.getString("PositionName", ""));
		viewHolder.tv_HosName.setText(row.getString("HosName", ""));
		viewHolder.tv_DepName.setText(row.getString("DepName", ""));
		// Only Major gets a fixed label in front of it; every other field is shown as read.
		viewHolder.tv_Major.setText("擅长：" + row.getString("Major", ""));

		// Set again on every call, so a recycled row opens the doctor it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDoctorCenter(mContext, row, mCurrentItem);
			}
		});
		return convertView;
	}

	/**
	 * Full address of a doctor's photo, on the same image host as the other lists.
	 */
	static String photoUrl(DataRow row) {
		// The host and port are joined to PicFileName as it stands, with no separator added. So a
		// PicFileName of "/a.jpg" yields the host followed directly by "/a.jpg".
		return "http://img.example:90" + row.getString("PicFileName", "");
	}

	/**
	 * Opens DoctorCenter for one doctor row, on tab currentItem, with the extras DoctorCenter and
	 * its fragments read. ExpertDoctorGvAdapter uses it too.
	 */
	static void openDoctorCenter(Context context, DataRow row, int currentItem) {
		Intent intent = new Intent(context, DoctorCenter.class);
		Bundle bundle = new Bundle();
		// These keys are what DoctorCenter and its fragments read. PositionName travels under the
		// key "Position", and PicFileName carries the full address from photoUrl rather than the
		// bare file name.
		bundle.putString("DoctorName", row.getString("DoctorName", ""));
		bundle.putString("LevelName", row.getString("LevelName", ""));
		bundle.putString("HosName", row.getString("HosName", ""));
		bundle.putString("Position", row.getString("PositionName", ""));
		bundle.putString("PicFileName", photoUrl(row));
		bundle.putString("Detail", row.getString("Detail", ""));
		bundle.putString("Major", row.getString("Major", ""));
		bundle.putInt("currentItem", currentItem);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private class ViewHolder {
		ImageView iv_Photo;
		TextView tv_Name;
		TextView tv_Level;
		TextView tv_Position;
		TextView tv_HosName;
		TextView tv_DepName;
		TextView tv_Major;
	}
}
