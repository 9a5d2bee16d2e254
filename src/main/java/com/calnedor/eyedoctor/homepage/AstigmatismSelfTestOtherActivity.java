/*
 * Second screen of the astigmatism self test, for the left eye; it reuses the first screen's
 * layout and dialog setup with flag "left". A yes tap stores "testtwo" as 1 and a no tap stores 2
 * in the "config" preferences. Either answer then opens AstigmatismSelfTestResultActivity, which
 * combines this value with "testone" from the first screen. The title's left button abandons the
 * test and returns to OphthalSelfTestingActivity.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.dialog.EyeTestFragmentDialog;
import com.calnedor.eyedoctor.view.WFYTitle;

/**
 * <p>
 * <b>功能描述:</b>散光自测:另一只眼睛的散光自测静态显示
 * </p>
 */
public class AstigmatismSelfTestOtherActivity extends FragmentActivity {

	private TextView tvYes, tvNo;
	private SharedPreferences sp;
	private WFYTitle back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_astigmatism_self_test);
		initView();
		initData();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		EyeTestFragmentDialog dialogFragment = new EyeTestFragmentDialog();
		Bundle bundle = new Bundle();
		// Only the flag differs from the first screen; position stays 5.
		bundle.putString("flag", "left");// flag:right表示右眼，left表示左眼
		bundle.putInt("position", 5);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "fm");
		tvYes = (TextView) this
				.findViewById(R.id.tv_activity_astigmatism_self_test_one_yes);
		tvNo = (TextView) this
				.findViewById(R.id.tv_activity_astigmatism_self_test_one_no);
		back = (WFYTitle) this.findViewById(R.id.astigmatism_test_wfytitle);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}

	/**
	 * 设置点击事件
	 */
	private void setListener() {
		back.setOnLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AstigmatismSelfTestOtherActivity.this, OphthalSelfTestingActivity.class);
				startActivity(intent);
				AstigmatismSelfTestOtherActivity.this.finish();
			}
		});
		tvYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit is synchronous, so "testtwo" is written before the result screen reads it
				// in its onCreate.
				SharedPreferences.Editor ed = sp.edit();
				ed.putInt("testtwo", 1);
				ed.commit();
				Intent intent = new Intent(AstigmatismSelfTestOtherActivity.this,AstigmatismSelfTestResultActivity.class);
				startActivity(intent);
				// Finishing here means Back from the result screen skips both test screens.
				AstigmatismSelfTestOtherActivity.this.finish();
			}
		});
		tvNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor ed = sp.edit();
				ed.putInt("testtwo", 2);
				ed.commit();
				Intent intent = new Intent(AstigmatismSelfTestOtherActivity.this,AstigmatismSelfTestResultActivity.class);
				startActivity(intent);
				AstigmatismSelfTestOtherActivity.this.finish();
			}
		});
	}

	

}
