package com.calnedor.wheelcity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter that inflates an item layout and puts getItemText(index) into its text view
 * (the view with id itemTextResource, or the item itself when that id is 0).
 */
public abstract class AbstractWheelTextAdapter {

	protected Context mContext;
	private int mItemResource;
	private int mItemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		mContext = context;
		mItemResource = itemResource;
		mItemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		mItemTextResource = itemTextResource;
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mItemResource, parent, false);
		}
		TextView text = (TextView) (mItemTextResource == 0 ? convertView : convertView.findViewById(mItemTextResource));
		text.setText(getItemText(index));
		return convertView;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);
}
