/*
 * Shows the free consult screen, registered with EyeDoctorActivityManager in onCreate; tapping the
 * submit text starts ConsultActivity and finishes this one.
 */
package com.calnedor.eyedoctor.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

public class FreeConsultActivity extends Activity {

	private TextView tvSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_consult);
		EyeDoctorActivityManager eyeDoctorActivityManager = EyeDoctorActivityManager.getInstance();
		eyeDoctorActivityManager.pushOneActivity(this);
		
		initView();
		setListener();
	}

	private void initView() {
		tvSubmit = (TextView) findViewById(R.id.tv_activity_free_consult_submit);
	}
	
	private void setListener() {
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FreeConsultActivity.this,ConsultActivity.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so going back from
				// ConsultActivity does not return here.
				FreeConsultActivity.this.finish();
			}
		});
	}

}
