/*
 * Shows a full-screen, focusable popup that holds a single-choice list, with its slide animation
 * picked once from AnimMode when the object is built. The constructor builds the whole window, so
 * the adapter and item listener can be set before or after it is shown. Tapping a row passes the
 * tap to the caller's listener and then closes the popup. Tapping the content view around the list
 * also closes it.
 */
package com.calnedor.eyedoctor.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnedor.eyedoctor.R;

public class BasicPopupWindow {
	
	public enum AnimMode {
		LEFT, CENTER, RIGHT
	}
	
	private Context mContext;
	private PopupWindow mPopupWindow;
	private ListView lvContent;
	private ListAdapter mAdapter;
	private AdapterView.OnItemClickListener mListener;
	private AnimMode mAnimMode;

	public BasicPopupWindow(Context context, AnimMode mode) {
		mContext = context;
		mAnimMode = mode;
		initPopup();
	}

	private void initPopup() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_basic, null);
		lvContent = (ListView) contentView.findViewById(R.id.lv_popup_basic_content);
		// Single choice is what lets setAdapter show row 0 as checked.
		lvContent.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is optional, and the popup is dismissed whether or not one is set.
				if(mListener != null)
					mListener.onItemClick(parent, view, position, id);
				mPopupWindow.dismiss();
			}
		});
		
		// The last argument makes the window focusable, so it takes input while shown.
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// The background drawable, together with setOutsideTouchable, lets a touch outside the
		// window close it.
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popup_bg));
		mPopupWindow.setOutsideTouchable(true);
		// A null mode makes this switch throw NullPointerException, so every mode passed in must
		// be one of the three values.
		switch (mAnimMode) {
		case LEFT:
			mPopupWindow.setAnimationStyle(R.style.Animation_PopupWindow_Left);
			break;
		case CENTER:
			mPopupWindow.setAnimationStyle(R.style.Animation_PopupWindow_Center);
			break;
		case RIGHT:
			mPopupWindow.setAnimationStyle(R.style.Animation_PopupWindow_Right);
			break;
		default:
			break;
		}
	}
	
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		lvContent.setAdapter(mAdapter);
		// Row 0 is checked after every adapter change, so the first item shows as selected.
		lvContent.setItemChecked(0, true);
	}
	
	public ListAdapter getAdapter() {
		return mAdapter;
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}
	
	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}
	
	public void showAsDropDown(View anchor) {
		mPopupWindow.showAsDropDown(anchor);
	}
	
	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
