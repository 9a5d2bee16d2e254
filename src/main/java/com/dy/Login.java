/*
 * Holds login data as a map of string properties and reports its type name, so SerializeManager
 * can find LoginEProxy to encode it.
 */
package com.dy;

import java.util.HashMap;
import java.util.Map;

public class Login implements IEncodeable
{
	
	public static final String _BaseTypeName = "DY.clLogin";
	
	public String getBaseTypeName()
	{
		return _BaseTypeName;
	};
	
	Map<String, String> fProps = new HashMap<String, String>();
	
	public String[] Keys()
	{
		// Returns a new array, so later set calls do not change it.
		return fProps.keySet().toArray(new String[fProps.size()]);
	}
	
	public String get(String pName)
	{
		return fProps.get(pName);
	}
	
	public void set(String pName, String pValue)
	{
		fProps.remove(pName);
		fProps.put(pName, pValue);
	}
	
}
