package com.calnedor.wheelcity.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;

/**
 * Wheel adapter over an array; each item shows its toString() in item_wheel_text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] mItems;
	private int mTextSize = 18;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, R.layout.item_wheel_text, 0);
		mItems = items;
	}

	/**
	 * Text size of the items, in sp.
	 */
	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getItem(index, convertView, parent);
		view.setTextSize(mTextSize);
		return view;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mItems[index].toString();
	}
}
