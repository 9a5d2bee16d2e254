/*
 * Turns a WhereExprs into a JSON object with its base type name under "_type" and its conditions
 * in an "Items" array, each node converted by SerializeManager.ObjectToKData, and turns such an
 * object back. Decode reads only "Items". On a JSONException the trace is printed and the partly
 * filled object is still returned.
 */
package com.dy.data;

import com.dy.SerializeManager;
import com.dy._IEncodeProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The conditions travel under "Items", each encoded through SerializeManager.
 */
public class WhereExprsEProxy implements _IEncodeProxy {
    @Override
    public Object Encode(Object pObject) {
        JSONObject nKData = new JSONObject();
        WhereExprs nObject = (WhereExprs) pObject;
        try {
            nKData.put("_type", WhereExprs._BaseTypeName);
            JSONArray nItems = new JSONArray();
            for (_SDomNode nNode : nObject.fItems) {
                nItems.put(SerializeManager.ObjectToKData(nNode));
            }
            nKData.put("Items", nItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nKData;
    }

    @Override
    public Object Decode(Object pKData) {
        JSONObject nKData = (JSONObject) pKData;
        WhereExprs nObject = new WhereExprs();
        try {
            JSONArray nItems = nKData.getJSONArray("Items");
            for (int i = 0; i < nItems.length(); i++) {
                // Each decoded element is cast to _SDomNode, so an item that decodes to anything
                // else throws ClassCastException instead of being skipped.
                nObject.fItems.add((_SDomNode) SerializeManager.KDataToObject(nItems.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nObject;
    }
}
