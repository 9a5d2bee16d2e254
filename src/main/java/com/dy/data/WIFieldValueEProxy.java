/*
 * Converts WIFieldValue to and from JSON, writing the sign through
 * enCompareSigns.GetSignTableFilter and reading it back with FromSignTableFilter. Value is written
 * and read as a raw JSON value, so its decoded type follows the JSON type, not DataType.
 */
package com.dy.data;

import com.dy._IEncodeProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class WIFieldValueEProxy implements _IEncodeProxy {
    @Override
    public Object Encode(Object pObject) {
        JSONObject nKData=new JSONObject();
        WIFieldValue nObject=(WIFieldValue)pObject;
        try {
            nKData.put("_type", WIFieldValue._BaseTypeName);
            nKData.put("TableName", nObject.TableName);
            nKData.put("FieldName", nObject.FieldName);
            nKData.put("Compare", enCompareSigns.GetSignTableFilter(nObject.Compare));
            nKData.put("DataType", nObject.DataType);
            nKData.put("Value",nObject.Value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nKData;
    }

    @Override
    public Object Decode(Object pKData) {
        JSONObject nKData=(JSONObject)pKData;
        WIFieldValue nObject=new WIFieldValue();
        try {
            // Every key is required; the first missing one throws, the stack trace is printed, and
            // the fields after it keep their defaults.
            nObject.TableName = nKData.getString("TableName");
            nObject.FieldName = nKData.getString("FieldName");
            nObject.Compare = enCompareSigns.FromSignTableFilter(nKData.getString("Compare"));
            nObject.DataType = nKData.getString("DataType");
            nObject.Value=nKData.get("Value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nObject;
    }
}
