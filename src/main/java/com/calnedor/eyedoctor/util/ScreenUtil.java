package com.calnedor.eyedoctor.util;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class ScreenUtil {

	/**
	 * Screen width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
