/*
 * Builds a full-screen, focusable PopupWindow from a fixed layout, with its slide animation picked
 * once from AnimMode, and exposes showing it as a dropdown, dismissing it and checking whether it
 * is showing.
 */
package com.calnedor.eyedoctor.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.calnedor.eyedoctor.R;

/**
 * 宝贝配件列表
 */

public class GoodsFittlePopupwindow {

	public enum AnimMode {
		LEFT, CENTER, RIGHT
	}
	
	private Context mContext;
	private PopupWindow mPopupWindow;
	private AnimMode mAnimMode;
	
	public GoodsFittlePopupwindow(Context context, AnimMode mode) {
		mContext = context;
		mAnimMode = mode;
		initPopup();
	}
	
	private void initPopup() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_goods_fittle, null);
		
		// The last argument makes the window focusable, so it takes input while shown.
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// The background drawable, with outside touch enabled, lets a touch outside the window
		// close it.
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popup_bg));
		mPopupWindow.setOutsideTouchable(true);
		// A null mode throws NullPointerException here, so a non-null mode is required.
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
