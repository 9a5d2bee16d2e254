/*
 * Reads and writes string settings in private SharedPreferences files, one file per pClass name,
 * using the Context in CoreHandler.fContext, which must be set first; SetString's commit blocks
 * until the write reaches disk.
 */
package com.dy.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingHandler {

	public final static String _SimpleDataFormat = "yyyy-MM-dd HH:mm:ss";

	public static String GetString(String pClass, String pName,
			String pDefault) {
		SharedPreferences nPreferences = CoreHandler.fContext
				.getSharedPreferences(pClass, Context.MODE_PRIVATE);
		return nPreferences.getString(pName, pDefault);
	}

	public static void SetString(String pClass, String pName, String pValue) {
		SharedPreferences nPreferences = CoreHandler.fContext
				.getSharedPreferences(pClass, Context.MODE_PRIVATE);
		SharedPreferences.Editor nEditor = nPreferences.edit();
		nEditor.putString(pName, pValue);
		nEditor.commit();
	}
}
