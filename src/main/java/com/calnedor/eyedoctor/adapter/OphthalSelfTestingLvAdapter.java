/*
 * Serves a fixed menu of eight vision self-tests, where each row is an icon and a title taken by
 * position from two parallel arrays. Row views are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.bean.DoctorBean;

import java.util.List;

public class OphthalSelfTestingLvAdapter extends BaseAdapter {
	private Context mContext;
	private List<DoctorBean> mDoctorList;
	/**
	 * imgs and titles are parallel, so index i's icon goes with title i. getCount uses
	 * imgs.length, so both arrays must keep the same length and order, or a title lookup fails or
	 * a title is never shown.
	 */
	private int[] imgs = { R.drawable.yuanshili, R.drawable.jinshi,
			R.drawable.shili, R.drawable.mingan, R.drawable.sanguang,
			R.drawable.ganyan, R.drawable.huangban, R.drawable.sejue };
	private String[] titles = { "远视力测试", "近视力测试", "儿童视力测试", "对比敏感对测试", "散光测试",
			"干眼症测试", "黄斑测试", "色觉测试" };
	private LayoutInflater mInflater;

	public OphthalSelfTestingLvAdapter(Context context,
			List<DoctorBean> DoctorList) {
		mContext = context;
		mDoctorList = DoctorList;
		mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		// A row's item is its test's title, from the arrays the rows are drawn from.
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, which stay stable because nothing in this class changes the arrays.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Holder lookups happen once per inflated view; a recycled view returns its holder through
		// getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.ophthal_self_testing_lv_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivImg = (ImageView) convertView
					.findViewById(R.id.iv_ophthal_self_testing_lv_item_img);
			viewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.tv_ophthal_self_testing_lv_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both the icon and the title are reset on every bind, so a recycled row never shows the
		// previous test.
		viewHolder.ivImg.setImageResource(imgs[position]);
		viewHolder.titleTextView.setText(titles[position]);

		return convertView;
	}

	private class ViewHolder {
		ImageView ivImg;
		TextView titleTextView;
	}
}
