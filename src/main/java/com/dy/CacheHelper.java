/*
 * Passes objects between screens through a static map keyed by Intent action; reading an entry
 * removes it, so each value is delivered once.
 */
package com.dy;

import android.content.Intent;

import java.util.HashMap;

public class CacheHelper
{

	private static HashMap<String, Object> fCaches = new HashMap<String, Object>();
	
	public static void SetIntentCache(Intent pIntent, Object pObject)
	{
		// An object stored under the same action replaces the earlier one.
		fCaches.put(pIntent.getAction(), pObject);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T GetIntentCache(Intent pIntent, T pDefault)
	{
		T nValue = pDefault;
		String nKey = pIntent.getAction();
		if(fCaches.containsKey(nKey))
		{
			nValue = (T)fCaches.get(nKey);
			fCaches.remove(nKey);
		}
		return nValue;
	}
	
}
