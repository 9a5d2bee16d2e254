/*
 * Member hub shown after login. It shows the username that LoginActivity saved in the "config"
 * preferences and sends each tap to its own screen. The health package row opens
 * HealthPackageActivity, the arrow image opens MenberCenterDetailActivity, and the order text
 * opens OrderDetailActivity. initviews runs before initData and setlistener because both use the
 * view fields it fills.
 */
package com.calnedor.eyedoctor.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.homepage.MenberCenterDetailActivity;
import com.calnedor.eyedoctor.homepage.OrderDetailActivity;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

public class MenberCenterActivity extends FragmentActivity {

	private LinearLayout linear_health_package;
	private ImageView iv_Into;
	private Context mContext;
	private TextView tvOrder;
	private TextView tvUserName;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menber_center);
		EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
		manager.pushOneActivity(this);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Kept so the listeners can build intents without naming the outer class.
		mContext = this;
		initviews();
		initData();
		setlistener();
	}

	// 初始化View视图
	private void initviews() {
		linear_health_package = (LinearLayout) findViewById(R.id.linear_health_package);
		iv_Into = (ImageView) findViewById(R.id.iv_activity_menber_center_into);
		tvUserName = (TextView) findViewById(R.id.username);
		tvOrder = (TextView) findViewById(R.id.tv_activity_menber_center_order);
	}

	// 初始化数据：从本地配置读取用户名并显示
	private void initData() {
		// If no username has been saved, the default "" leaves the name field blank.
		String name = sp.getString("username", "");
		tvUserName.setText(name);
	}

	// 各种点击事件
	private void setlistener() {
		linear_health_package.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, HealthPackageActivity.class));
			}
		});
		iv_Into.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MenberCenterActivity.this,
						MenberCenterDetailActivity.class);
				startActivity(intent);

			}
		});

		// 跳转到订单界面
		tvOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenberCenterActivity.this,
						OrderDetailActivity.class);
				startActivity(intent);
				// Only the order path finishes this screen, so pressing back from the orders
				// screen does not return here; the other two paths keep it on the back stack.
				finish();
			}
		});
	}
}
