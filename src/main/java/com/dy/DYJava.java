/*
 * Small static helpers for random UUID strings, string equality and emptiness checks that accept
 * null, and a map lookup with a fallback.
 */
package com.dy;

import java.util.HashMap;
import java.util.UUID;

public class DYJava
{

	
	public static String NewGuid()
	{
		return UUID.randomUUID().toString();
	}
	
	public static boolean Equals(String pStrA, String pStrB)
	{
		// Two nulls count as equal, and a null never equals a non-null string.
		return pStrA != null ? pStrA.equals(pStrB) : pStrB == null;
	}
	
	public static boolean IsNullOrEmpty(String pString)
	{
		return pString == null || Equals(pString, "");
	}
	
	public static <T> T GetValue(HashMap<String, T> pMap, String pKey, T pDefault)
	{
		return pMap != null && pMap.containsKey(pKey) ? pMap.get(pKey) : pDefault;
	}
	
}
