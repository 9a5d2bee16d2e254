/*
 * Toggles a CompositePopupWindow on each click: a click hides the popup when it is showing, and
 * otherwise shows it anchored to the view given at construction.
 */
package com.calnedor.eyedoctor.adapter;

import android.view.View;

import com.calnedor.eyedoctor.popupwindow.CompositePopupWindow;

class CompositeToggleListener implements View.OnClickListener {
	final CompositePopupWindow popupWindow;
	final View anchorView;
	final GastRegisterAdpter adapter;

	CompositeToggleListener(GastRegisterAdpter adapter,
			CompositePopupWindow popupWindow, View anchorView) {
		this.adapter = adapter;
		this.popupWindow = popupWindow;
		this.anchorView = anchorView;
	}

	@Override
	public void onClick(View v) {
		// The return keeps a dismissing click from reopening the popup at once.
		if (this.popupWindow.isShow()) {
			this.popupWindow.dismiss();
			return;
		}
		this.popupWindow.show(this.anchorView);
	}

}
