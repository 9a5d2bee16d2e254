/*
 * Lists province names from LeftCityListBean objects and marks the one whose position equals
 * select. setSelect changes that index and asks the list to redraw. getView inflates a fresh row
 * on each call and reads the index to style every row.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.bean.LeftCityListBean;

import java.util.List;

/**
 * 城市列表适配器
 *
 */
public class LeftCityAdapter extends BaseAdapter {
	private Context mContext;
	private List<LeftCityListBean> list;
	/**
	 * Highlighted position; a value outside 0 to size-1, such as -1, highlights no row.
	 */
	private int select;

	public LeftCityAdapter(Context mContext, List<LeftCityListBean> list,
			int select) {
		this.mContext = mContext;
		this.list = list;
		this.select = select;
	}

	public void setSelect(int select) {
		this.select = select;
		// Highlighting is computed only in getView, so without this redraw the previous row would
		// stay white until the next refresh.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position).getProvince();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.view_left_city, null);
		LinearLayout item = (LinearLayout) convertView.findViewById(R.id.item);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
		tv_city.setText(list.get(position).getProvince());

		// With select 2, row 2 gets a visible icon on white, while rows 0, 1 and 3 get a gray
		// background with the icon gone.
		if (position == select) {
			icon.setVisibility(View.VISIBLE);
			item.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		} else {
			icon.setVisibility(View.GONE);
			item.setBackgroundColor(mContext.getResources().getColor(
					R.color.gray_bg));
		}

		return convertView;
	}

}
