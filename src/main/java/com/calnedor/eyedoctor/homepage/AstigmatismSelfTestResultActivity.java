/*
 * Reads the two stored answers from "config" and shows one of four messages in tvResult. "testone"
 * comes from the right-eye screen and "testtwo" from the left-eye screen, each 1 after a yes tap
 * and 2 after a no tap.
 */
package com.calnedor.eyedoctor.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;

/**
 * <p><b>功能描述:</b>散光自测结果界面</p>
 * <p><b>功能详细描述:</b>根据用户两只眼睛的散光自测显示结果</p>
 */
public class AstigmatismSelfTestResultActivity extends Activity{

	private TextView tvResult;
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_astigmatism_self_test_result);
		initView();
		initData();
	}
	/**
	 * 初始化控件
	 */
	private void initView(){
		tvResult = (TextView) findViewById(R.id.tv_activity_astigmatism_self_test_result);
		sp = this.getSharedPreferences("config",Context.MODE_PRIVATE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// A missing key reads as 0; then none of the four checks match and tvResult keeps the
		// layout's text. Example: one=2, two=1 matches only the third check and reports the right
		// eye.
		int one = sp.getInt("testone",0);
		int two = sp.getInt("testtwo",0);
		if(one==1&&two==1){//都正常
			tvResult.setText("恭喜您,您的眼睛没有散光.");
		}
		if(one==1&&two==2){//左眼散光
			tvResult.setText("您的左眼有散光,建议您及时去治疗矫正.\n您的右眼没有散光,请合理用眼继续保持.");
		}
		if(one==2&&two==1){//右眼散光
			tvResult.setText("您的右眼有散光,建议您及时去治疗矫正.\n您的左眼没有散光,请合理用眼继续保持.");
		}
		if(one==2&&two==2){//左右眼散光
			tvResult.setText("您的双眼均有散光,建议您及时去治疗矫正.");
		}
	}

}
