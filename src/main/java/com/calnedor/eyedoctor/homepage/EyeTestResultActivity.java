/*
 * Shows the eye test result layout and registers the activity with EyeDoctorActivityManager; it
 * does nothing else.
 */
package com.calnedor.eyedoctor.homepage;

import android.app.Activity;
import android.os.Bundle;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

public class EyeTestResultActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eye_test_result);
		EyeDoctorActivityManager eyeDoctorActivityManager = EyeDoctorActivityManager.getInstance();
		eyeDoctorActivityManager.pushOneActivity(this);
	
	}
}
