/*
 * Shows a prompt before the eye test for the eye named by the "flag" argument, with two ranges of
 * the message tinted. onCreateDialog runs before onCreateView and stores bundle and flag, which
 * initViews and the click handler read. Confirming either just closes the dialog or starts
 * StartEyeTestActivity for that eye and finishes the host activity.
 */
package com.calnedor.eyedoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.homepage.StartEyeTestActivity;

public class EyeTestFragmentDialog extends DialogFragment{

	private View v;
	private Bundle bundle;
	private Context mContext;

	private TextView msg;
	private TextView sure;
	private String flag = "";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		mContext = getActivity();
		bundle = getArguments();
		// The arguments must include "flag", because a missing value leaves flag null and the
		// equals call in initViews then throws NullPointerException.
		flag = bundle.getString("flag");

		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.dialog_bg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.dialog_eyetest_msg, container, false);
		initViews();
		mContext = getActivity();
		getDialog().setCanceledOnTouchOutside(true);
		setListeners();
		return v;
	}

	private void initViews() {
		msg = (TextView) v.findViewById(R.id.tv_eyetest_msg);
		sure = (TextView) v.findViewById(R.id.tv_eyetest_msg_sure);
		SpannableStringBuilder builder = null;
		// "left" selects eyetest_dialog_msg2 and "right" selects eyetest_dialog_msg; any other
		// value leaves builder null.
		if(flag.equals("left")){
			builder = new SpannableStringBuilder(getString(R.string.eyetest_dialog_msg2));
		}else if(flag.equals("right")){
			builder = new SpannableStringBuilder(getString(R.string.eyetest_dialog_msg));
		}

		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FC866E"));
		// A second span object is needed because calling setSpan again on an attached span only
		// moves that span to the new range.
		ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#FC866E"));
		// End indexes are exclusive, so characters 13–14 and 19–22 are tinted, and each message
		// string must be at least 23 characters long.
		builder.setSpan(redSpan, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(redSpan2, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		msg.setText(builder);
	}

	private void setListeners() {
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// A missing "position" defaults to 0 and starts the test; only the value 5 closes
				// the dialog without launching anything.
				int position = bundle.getInt("position",0);
				if(position == 5){
					dismiss();
				}else{
					Intent i = new Intent(mContext, StartEyeTestActivity.class);
					i.putExtra("flag", flag);
					startActivity(i);
					dismiss();
					// Finishing the host after starting the test removes the host activity from
					// the back stack.
					getActivity().finish();
				}
			}
		});
	}
}
