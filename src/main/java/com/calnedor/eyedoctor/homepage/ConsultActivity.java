package com.calnedor.eyedoctor.homepage;

import android.app.Activity;
import android.os.Bundle;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

/**
 * Consultation page: a title bar over a plain page; there is no consultation data.
 */
public class ConsultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);
		EyeDoctorActivityManager.getInstance().pushOneActivity(this);
	}
}
