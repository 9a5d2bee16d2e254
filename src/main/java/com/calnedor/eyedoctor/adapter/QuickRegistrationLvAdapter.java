/*
 * Lists hospitals from a BA_HospitalDT, showing name, level, a praise count and a photo fetched by
 * BitmapUtils from a fixed host plus PicFileName. Tapping a row starts the Registration screen
 * with that hospital's name, level and full photo URL in a Bundle. Views are recycled through a
 * ViewHolder, and setData swaps the table and redraws.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.data.DataRow;
import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_HospitalDT;
import com.calnedor.eyedoctor.homepage.Registration;

public class QuickRegistrationLvAdapter extends BaseAdapter {
	private Context mContext;
	private BA_HospitalDT mHospitalDT;

	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;

	public QuickRegistrationLvAdapter(Context context,
			BA_HospitalDT hospitalDT) {
		mContext = context;
		mHospitalDT = hospitalDT;
		mInflater = LayoutInflater.from(mContext);

		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_hospital);
		bitmapUtils.configDefaultLoadingImage(R.drawable.demo_hospital);
	}

	/**
	 * Shows another table, e.g. the paged list again after a filter's result.
	 */
	public void setData(BA_HospitalDT hospitalDT) {
		mHospitalDT = hospitalDT;
		// The redraw makes the list ask getCount and getView again against the new table.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mHospitalDT.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mHospitalDT.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.quick_registration_lv_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.llItem = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			viewHolder.tv_HosName = (TextView) convertView
					.findViewById(R.id.tv_quick_registration_lv_item_name);
			viewHolder.tv_HosLevel = (TextView) convertView
					.findViewById(R.id.tv_quick_registration_lv_item_grade);
			viewHolder.tv_Hosevaluate = (TextView) convertView
					.findViewById(R.id.tv_quick_registration_lv_item_praise_count);
			viewHolder.iv_HosIcon = (ImageView) convertView
					.findViewById(R.id.iv_quick_registration_lv_item_photo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener below can capture the row bound at this position.
		final DataRow row = mHospitalDT.getRow(position);
		viewHolder.tv_HosName.setText(row.getString("HosName", ""));
		viewHolder.tv_HosLevel.setText(row.getString("HosLevel", ""));
		// EVACount defaults to 0, so a row without it reads "好评: 0".
		viewHolder.tv_Hosevaluate.setText("好评: "
				+ row.getInt("EVACount", 0));
		bitmapUtils.display(viewHolder.iv_HosIcon, "http://img.example:90"
				+ row.getString("PicFileName", ""));

		// A new listener is set on each bind, replacing the one from the view's earlier row, so a
		// recycled view opens the hospital it now shows.
		viewHolder.llItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, Registration.class);

				Bundle bundle = new Bundle();
				// Missing columns put empty strings in the extras rather than leaving the keys
				// out.
				bundle.putString("HosName", row.getString("HosName", ""));
				bundle.putString("HosLevel", row.getString("HosLevel", ""));
				// The extra holds the same full URL the thumbnail was loaded from, so the next
				// screen needs no host prefix of its own.
				bundle.putString("HosPhoto", "http://img.example:90"
						+ row.getString("PicFileName", ""));
				intent.putExtras(bundle);

				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		LinearLayout llItem;
		TextView tv_HosName;
		TextView tv_HosLevel;
		TextView tv_Hosevaluate;
		ImageView iv_HosIcon;
	}
}
