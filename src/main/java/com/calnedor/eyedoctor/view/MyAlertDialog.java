/*
 * Wraps a title-less Dialog whose content is a custom layout with a title, a slot for caller views
 * and two buttons. builder() must be called before anything else: it inflates the layout and
 * creates the dialog, and every setter writes into the views it finds. Setters return this for
 * chaining, and show() displays the dialog.
 */
package com.calnedor.eyedoctor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;

/**
 * Alert dialog with a title, a custom content view and two buttons; a button runs its listener,
 * then closes the dialog. Use: new MyAlertDialog(context).builder().setTitle(..).setView(..).
 */
public class MyAlertDialog {

	private Context mContext;
	private Dialog mDialog;
	private TextView mTitle;
	private LinearLayout mContent;
	private Button mNegativeButton;
	private Button mPositiveButton;

	public MyAlertDialog(Context context) {
		mContext = context;
	}

	public MyAlertDialog builder() {
		// Inflating against a throwaway FrameLayout without attaching gives the root its XML
		// layout params. setContentView then reuses them.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_my_alert_dialog, new FrameLayout(mContext), false);
		mTitle = (TextView) view.findViewById(R.id.tv_my_alert_dialog_title);
		mContent = (LinearLayout) view.findViewById(R.id.ll_my_alert_dialog_content);
		mNegativeButton = (Button) view.findViewById(R.id.btn_my_alert_dialog_negative);
		mPositiveButton = (Button) view.findViewById(R.id.btn_my_alert_dialog_positive);
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(view, view.getLayoutParams());
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		mTitle.setText(title);
		return this;
	}

	/**
	 * Each call appends another view below any added before, stretched to the full width.
	 */
	public MyAlertDialog setView(View view) {
		mContent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setButton(mNegativeButton, text, listener);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setButton(mPositiveButton, text, listener);
		return this;
	}

	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before dismiss, so it acts while the dialog is still
				// open. A button never passed to setButton gets no listener from this class.
				listener.onClick(v);
				mDialog.dismiss();
			}
		});
	}

	public void show() {
		mDialog.show();
	}
}
