package com.calnedor.eyedoctor.adapter;

import android.content.Context;

import com.calnedor.eyedoctor.R;

import java.util.List;

/**
 * City list on the right of SelectCity; setList shows the cities of another province.
 */
public class RightCityAdpter extends BasicPopupWindowAdapter {

	public RightCityAdpter(Context context, List<String> list) {
		super(context, list, R.layout.item_right_city);
	}

	public void setList(List<String> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
