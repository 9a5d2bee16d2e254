/*
 * Converts WIValueValue to and from JSON under the keys Left, Compare, DataType and Right, passing
 * the sign through the enCompareSigns text conversion.
 */
package com.dy.data;

import com.dy._IEncodeProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class WIValueValueEProxy implements _IEncodeProxy {
    @Override
    public Object Encode(Object pObject) {
        JSONObject nKData=new JSONObject();
        WIValueValue nObject=(WIValueValue)pObject;
        try {
            nKData.put("_type", WIValueValue._BaseTypeName);
            nKData.put("Left", nObject.LeftValue);
            nKData.put("Compare", enCompareSigns.GetSignTableFilter(nObject.Compare));
            nKData.put("DataType", nObject.DataType);
            nKData.put("Right",nObject.RightValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nKData;
    }

    @Override
    public Object Decode(Object pKData) {
        JSONObject nKData=(JSONObject)pKData;
        WIValueValue nObject=new WIValueValue();
        try {
            // Left and Right are read as strings with getString; a failure on any key leaves that
            // field and the later ones at their defaults.
            nObject.LeftValue = nKData.getString("Left");
            nObject.RightValue = nKData.getString("Right");
            nObject.Compare = enCompareSigns.FromSignTableFilter(nKData.getString("Compare"));
            nObject.DataType = nKData.getString("DataType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nObject;
    }
}
