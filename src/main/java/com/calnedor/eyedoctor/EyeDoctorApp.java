package com.calnedor.eyedoctor;

import android.app.Application;

import com.calnedor.eyedoctor.basedata.YKEyeHelper;
import com.dy.core.CoreHandler;
import com.dy.core.CoreKeys;
import com.dy.core.ExceptionHandler;

import java.util.HashMap;

/**
 * The app's start: points the framework at the web service and registers the crash log.
 */
public class EyeDoctorApp extends Application {

	// The login every call is made under until a user signs in (the app has no sign-in of its own)
	public static final String _AnonymousID = "EyeDoctorAnonymous";

	@Override
	public void onCreate() {
		super.onCreate();
		HashMap<String, Object> nArgs = new HashMap<String, Object>();
		// The system property eyedoctor.server points the app at another service (host:port)
		nArgs.put(CoreKeys._Server, System.getProperty("eyedoctor.server", YKEyeHelper._SERVER));
		nArgs.put(CoreKeys._WebSite, YKEyeHelper._WebSite);
		nArgs.put(CoreKeys._AnonymousID, _AnonymousID);
		CoreHandler.Init(this, nArgs);
		ExceptionHandler.getInstance().init(this);
	}
}
