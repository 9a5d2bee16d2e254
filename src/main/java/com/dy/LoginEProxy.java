/*
 * Converts a Login to and from JSON. Encode writes the fixed system keys as top-level fields
 * beside a _type tag and puts every other property into a nested Properties object. Decode
 * reverses this by reading the system keys first and then every Properties entry.
 */
package com.dy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEProxy implements _IEncodeProxy
{
	
	public final String _TypeName = Login._BaseTypeName;
	
	public final String[] fSysKeys = new String[]{
		"PrjName",
		"ConnCode",
		"LoginID",
		"PrjID",
		"HostIP",
		"UserCode",
		"UserID",
		"Authed",
		"DevCode",
		"HostName",
		"HardwareID",
		"UserName"
	};
	
	@Override
	public Object Encode(Object pObject)
	{
		JSONObject nKData = new JSONObject();
		try
		{
			Login nInfo = (Login)pObject;
			nKData.put("_type", _TypeName);
			for (String nSysKey : fSysKeys)
			{
				nKData.put(nSysKey, nInfo.get(nSysKey));
			}
			JSONObject nProps = new JSONObject();
			nKData.put("Properties", nProps);
			for (String nKey : nInfo.Keys())
			{
				// Keys already written at the top level are skipped, so system keys are not
				// duplicated. For example, UserID=7 and Theme=dark give
				// {"_type":"DY.clLogin","UserID":"7","Properties":{"Theme":"dark"}}.
				if (!nKData.has(nKey))
				{
					nProps.put(nKey, nInfo.get(nKey));
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nKData;
	}
	
	@Override
	public Object Decode(Object pKData)
	{
		Login nLogin = new Login();
		try
		{
			JSONObject nKData = (JSONObject)pKData;
			for (String nSysKey : fSysKeys)
			{
				// Encode leaves out a key whose value is null
				if (nKData.has(nSysKey))
				{
					nLogin.set(nSysKey, nKData.getString(nSysKey));
				}
			}
			// If Properties is missing, the JSONException is caught and the Login keeps only the
			// system keys already set.
			JSONObject nProps = nKData.getJSONObject("Properties");
			Iterator<String> nIter = nProps.keys();
			while (nIter.hasNext())
			{
				String nKey = nIter.next();
				nLogin.set(nKey, nProps.getString(nKey));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nLogin;
	}
	
}
