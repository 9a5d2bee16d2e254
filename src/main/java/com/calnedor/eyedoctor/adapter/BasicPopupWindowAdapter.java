package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;

import java.util.List;

/**
 * Rows of a BasicPopupWindow, one string a row. getItem gives the string. The other plain text
 * lists (cities, departments, search history, table fields) reuse it with their own row layout.
 */
public class BasicPopupWindowAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	protected List<String> mList;
	/**
	 * Row layout; its root must be a TextView.
	 */
	private int mLayoutId;

	public BasicPopupWindowAdapter(Context context, List<String> list) {
		this(context, list, R.layout.item_popup_basic);
	}

	protected BasicPopupWindowAdapter(Context context, List<String> list,
			int layoutId) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, parent, false);
		}
		((TextView) convertView).setText(mList.get(position));
		return convertView;
	}
}
