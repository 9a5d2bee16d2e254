/*
 * Keeps a registry that maps type-name strings to encode proxies and uses it to convert objects to
 * and from org.json data. Init must run before decoding so that the Login and data types are
 * registered. Encoding picks the proxy from an IEncodeable's base type name. Decoding reads the
 * _type field of each JSON object and walks JSON arrays recursively into lists.
 */
package com.dy;

import com.dy.core.ExceptionHandler;
import com.dy.data.DataRowEProxy;
import com.dy.data.DataSetEProxy;
import com.dy.data.DataTableEProxy;
import com.dy.data.QueryPropsEProxy;
import com.dy.data.WIFieldValueEProxy;
import com.dy.data.WIValueValueEProxy;
import com.dy.data.WhereExprsEProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerializeManager
{
	
	private static Map<String, _IEncodeProxy> fManager = new HashMap<String, _IEncodeProxy>();
	
	public static void Init()
	{
		// Both names map to LoginEProxy, although Encode always writes Login._BaseTypeName.
		Add("DY._Login", new LoginEProxy());
		Add(Login._BaseTypeName, new LoginEProxy());
		Add("DY.Data.clDataRow", new DataRowEProxy());
		Add("DY.Data.clDataTable", new DataTableEProxy());
		Add("DY.Data.clDataSet", new DataSetEProxy());
		Add("DY.Data.WhereExprs", new WhereExprsEProxy());
		Add("DY.Data.WIFieldValue", new WIFieldValueEProxy());
		Add("DY.Data.WIValueValue", new WIValueValueEProxy());
		Add("DY.Data.QueryProps", new QueryPropsEProxy());
	}
	
	public static void Add(String pTypeName, _IEncodeProxy pProxy)
	{
		fManager.put(pTypeName, pProxy);
	}
	
	public static _IEncodeProxy GetEProxy(String pTypeName)
	{
		return fManager.get(pTypeName);
	}
	
	public static _IEncodeProxy GetEProxy(Object pObject)
	{
		return pObject instanceof IEncodeable ? fManager.get(((IEncodeable)pObject).getBaseTypeName()) : null;
	}
	
	public static String ObjectToString(Object pObject)
	{
		// Null gives the text "null", and an object without a proxy is written with its own
		// toString, so Integer 5 gives "5".
		return pObject != null ? KDataToString(ObjectToKData(pObject)) : "null";
	}
	
	public static String KDataToString(Object pKData)
	{
		return pKData.toString();
	}
	
	public static Object StringToKData(String pJson)
	{
		JSONObject nResult = null;
		try
		{
			nResult = new JSONObject(pJson);
		}
		catch (JSONException e)
		{
			ExceptionHandler.Handler(e);
		}
		return nResult;
	}
	
	public static Object ObjectToKData(Object pObject)
	{
		_IEncodeProxy nProxy = SerializeManager.GetEProxy(pObject);
		// Objects that are not IEncodeable, or that have no registered proxy, pass through
		// unchanged.
		return nProxy != null ? nProxy.Encode(pObject) : pObject;
	}
	
	public static Object KDataToObject(Object pKData)
	{
		try
		{
			if (pKData != null)
			{
				if (pKData instanceof JSONObject)
				{
					JSONObject nKData = (JSONObject)pKData;
					// A missing _type raises JSONException, which is handled below and yields
					// null.
					String nType = nKData.getString("_type");
					return SerializeManager.GetEProxy(nType).Decode(nKData);
				}
				else
				{
					// Anything that is not a JSONObject is treated as a JSONArray and decoded
					// element by element into a List.
					List<Object> nList = new ArrayList<Object>();
					JSONArray nKData = (JSONArray)pKData;
					for (int i = 0; i < nKData.length(); i++)
					{
						Object nCKData = nKData.get(i);
						nList.add(KDataToObject(nCKData));
					}
					return nList;
				}
			}
		}
		catch (JSONException e)
		{
			ExceptionHandler.Handler(e);
		}
		return null;
	}
	
	public static Object StringToObject(String pString)
	{
		Object nObject = pString;
		if (pString != null && pString.length() > 0)
		{
			// StringToKData parses only JSON objects; array text fails there and the result
			// becomes null.
			Object nKData = StringToKData(pString);
			nObject = KDataToObject(nKData);
		}
		return nObject;
	}
	
}
