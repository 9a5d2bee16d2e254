/*
 * Converts QueryProps to and from a flat JSON object holding Top, PageSize, PageIndex and
 * Distinct; fList is neither written nor read.
 */
package com.dy.data;

import com.dy._IEncodeProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encode writes the "_type" key that SerializeManager decodes by, as the other proxies here do.
 */
public class QueryPropsEProxy implements _IEncodeProxy {
    @Override
    public Object Encode(Object pObject) {
        JSONObject nData=new JSONObject();
        QueryProps nObject=(QueryProps)pObject;
        try {
            nData.put("_type",QueryProps._BaseTypeName);
            nData.put("Top",nObject.Top);
            nData.put("PageSize",nObject.PageSize);
            nData.put("PageIndex",nObject.PageIndex);
            nData.put("Distinct",nObject.Distinct);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nData;
    }

    @Override
    public Object Decode(Object pKData) {
        JSONObject nKData=(JSONObject)pKData;
        QueryProps nObject=new QueryProps();
        try {
            // Keys are read in order, and getInt throws on a missing or non-numeric key, so after
            // a failure the remaining fields keep their defaults. Example: with no PageSize key,
            // Top is kept, PageSize and PageIndex stay 0, and Distinct stays false.
            nObject.Top=nKData.getInt("Top");
            nObject.PageSize=nKData.getInt("PageSize");
            nObject.PageIndex=nKData.getInt("PageIndex");
            nObject.Distinct=nKData.getBoolean("Distinct");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nObject;
    }
}
