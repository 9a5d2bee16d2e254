package com.calnedor.eyedoctor.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared keeper of the app's screens: every activity hands itself over in onCreate.
 */
public class EyeDoctorActivityManager {

	private static EyeDoctorActivityManager mInstance;
	private List<Activity> mActivities = new ArrayList<Activity>();

	private EyeDoctorActivityManager() {
	}

	public static synchronized EyeDoctorActivityManager getInstance() {
		if (mInstance == null) {
			mInstance = new EyeDoctorActivityManager();
		}
		return mInstance;
	}

	public void pushOneActivity(Activity activity) {
		mActivities.add(activity);
	}
}
