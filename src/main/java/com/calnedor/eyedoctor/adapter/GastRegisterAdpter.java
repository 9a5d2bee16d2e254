/*
 * Adapts a DataTable of registration slots to list rows, showing each slot's date and its quota.
 * getCount follows the table, while getView builds every row from a freshly inflated layout and
 * the DataRow at that position.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.data.DataRow;
import com.dy.data.DataTable;
import com.calnedor.eyedoctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GastRegisterAdpter extends BaseAdapter {
	private Context mContext;
	private DataTable mDataTable;

	public GastRegisterAdpter(Context mContext, DataTable mDataTable) {
		this.mContext = mContext;
		this.mDataTable = mDataTable;
	}

	// Gives the listeners of this adapter access to its context
	Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return mDataTable.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating on each call ignores convertView, so no row view is recycled and findViewById
		// runs for every bind.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.view_gast_register_item, null);
		LinearLayout ll_item = (LinearLayout) convertView
				.findViewById(R.id.ll_item);
		TextView tv_Time = (TextView) convertView
				.findViewById(R.id.tv_view_gast_register_item_time);
		TextView tv_DatingResources = (TextView) convertView
				.findViewById(R.id.tv_view_gast_register_item_dating_resources);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		// Only the year comes from the device clock; month, day and any later part come from the
		// row, so the label always carries the current year.
		String date = sdf.format(new Date()) + "-";
		DataRow row = mDataTable.getRow(position);
		// 挂号日期
		String dateText = row.getDateFormat("Date", "");
		// 挂号时间
		String appointmentTime = row.getString("time", "");
		// Only the text before the first space of the Date value is kept; an empty Date gives a
		// single empty part, so the label shows just the year and a dash.
		String[] spStr = dateText.split(" ");
		final String appointmentDate = date + spStr[0];
		// 显示时间
		tv_Time.setText(appointmentDate);
		// 这里是名额
		tv_DatingResources.setText(row.getInt("ReQty", 10) + "个号源");
		return convertView;
	}

}
