package com.calnedor.eyedoctor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;

/**
 * Title bar: a left button, the title and a right button, set from the layout through
 * app:titleText, app:leftText ("返回" when absent) and app:rightText (button hidden when absent).
 * Until a left listener is set, the left button closes the activity it sits in.
 */
public class WFYTitle extends RelativeLayout {

	private TextView mLeftButton;
	private TextView mRightButton;

	public WFYTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_wfytitle, this, true);
		mLeftButton = (TextView) findViewById(R.id.tv_wfytitle_left);
		mRightButton = (TextView) findViewById(R.id.tv_wfytitle_right);
		TextView title = (TextView) findViewById(R.id.tv_wfytitle_title);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WFYTitle);
		title.setText(a.getString(R.styleable.WFYTitle_titleText));
		String leftText = a.getString(R.styleable.WFYTitle_leftText);
		mLeftButton.setText(leftText != null ? leftText : "返回");
		String rightText = a.getString(R.styleable.WFYTitle_rightText);
		if (rightText != null) {
			mRightButton.setText(rightText);
		} else {
			mRightButton.setVisibility(View.GONE);
		}
		a.recycle();

		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}

	public void setOnLeftClickListener(View.OnClickListener listener) {
		mLeftButton.setOnClickListener(listener);
	}

	public void setOnRightClickListener(View.OnClickListener listener) {
		mRightButton.setOnClickListener(listener);
	}
}
