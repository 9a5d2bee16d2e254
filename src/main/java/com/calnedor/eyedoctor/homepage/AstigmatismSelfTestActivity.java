/*
 * First screen of a two-step astigmatism self test, for the right eye. On creation it shows
 * EyeTestFragmentDialog with flag "right" and position 5, then waits for a yes or no tap. The
 * answer is stored as "testone" in the "config" preferences, 1 for yes and 2 for no. The screen
 * then hands off to AstigmatismSelfTestOtherActivity, which asks the same for the left eye. The
 * title's left button leaves the test for OphthalSelfTestingActivity.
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
 * <b>功能描述:</b>散光自测:先写一只眼睛的散光自测静态显示
 * </p>
 */
public class AstigmatismSelfTestActivity extends FragmentActivity {

	private TextView tvYes, tvNo;
	private WFYTitle back;
	private SharedPreferences sp;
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
		// The second screen passes "left" under the same key.
		bundle.putString("flag", "right");// flag:right表示右眼，left表示左眼
		bundle.putInt("position", 5);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "fm");
		tvYes = (TextView) this
				.findViewById(R.id.tv_activity_astigmatism_self_test_one_yes);
		tvNo = (TextView) this
				.findViewById(R.id.tv_activity_astigmatism_self_test_one_no);
		back = (WFYTitle) this.findViewById(R.id.astigmatism_test_wfytitle);
		sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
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
				Intent intent = new Intent(AstigmatismSelfTestActivity.this, OphthalSelfTestingActivity.class);
				startActivity(intent);
				// Finishing keeps this screen off the back stack, so Back from the next screen
				// does not return here.
				AstigmatismSelfTestActivity.this.finish();
			}
		});
		tvYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the answer is saved before the next screens run
				// and the result screen reads it.
				SharedPreferences.Editor ed = sp.edit();
				ed.putInt("testone", 1);
				ed.commit();
				Intent intent = new Intent(AstigmatismSelfTestActivity.this,AstigmatismSelfTestOtherActivity.class);
				startActivity(intent);
				AstigmatismSelfTestActivity.this.finish();
			}
		});
		tvNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor ed = sp.edit();
				ed.putInt("testone", 2);
				ed.commit();
				Intent intent = new Intent(AstigmatismSelfTestActivity.this,AstigmatismSelfTestOtherActivity.class);
				startActivity(intent);
				AstigmatismSelfTestActivity.this.finish();
			}
		});
	}
	

	
}
