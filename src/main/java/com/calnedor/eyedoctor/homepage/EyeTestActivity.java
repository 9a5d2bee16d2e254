/*
 * Shows the eye test start screen and registers the activity with EyeDoctorActivityManager.
 * Tapping the start text opens EyeTestFragmentDialog through the support fragment manager, with a
 * bundle whose "flag" is "right".
 */
package com.calnedor.eyedoctor.homepage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.dialog.EyeTestFragmentDialog;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

public class EyeTestActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eye_test);
		EyeDoctorActivityManager eyeDoctorActivityManager = EyeDoctorActivityManager.getInstance();
		eyeDoctorActivityManager.pushOneActivity(this);
		
		TextView tvView=(TextView) findViewById(R.id.tv_start_test);
		tvView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Each tap builds a new dialog with its own argument bundle, shown under the tag
				// "fm".
				EyeTestFragmentDialog  dialog = new EyeTestFragmentDialog();
				Bundle bundle=new Bundle();
				bundle.putString("flag", "right");
				dialog.setArguments(bundle);
				dialog.show(EyeTestActivity.this.getSupportFragmentManager(), "fm");
			}
		});
		
	}
}
