/*
 * Converts a DataSet to and from a JSON object holding a type tag, two names and a Tables array.
 * Encode passes each table to SerializeManager, while Decode reads each table back through
 * DataTableEProxy directly. On a JSONException the stack trace is printed and the partly filled
 * object is returned.
 */
package com.dy.data;

import com.dy.SerializeManager;
import com.dy._IEncodeProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSetEProxy implements _IEncodeProxy {
    @Override
    public Object Encode(Object pObject) {
        JSONObject
        nKData=new JSONObject();
        DataSet nInfo=(DataSet)pObject;
        try {
            nKData.put("_type",DataSet._BaseTypeName);

            nKData.put("SolName",nInfo.SolName);
            nKData.put("SimpleName",nInfo.SimpleName);

            JSONArray nJDS=new JSONArray();
            for(int i=0;i<nInfo.getTables().size();i++){
                DataTable nDt= nInfo.getTables().get(i);
                nJDS.put(SerializeManager.ObjectToKData(nDt));
            }
            nKData.put("Tables",nJDS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nKData;
    }

    @Override
    public Object Decode(Object pKData) {
        JSONObject
        nKData=(JSONObject)pKData;
        DataSet nDs=new DataSet();
        try {
            // A null or absent name decodes as an empty string, the same as the field defaults.
            nDs.SolName = nKData.isNull("SolName") ? "" : nKData.getString("SolName");
            nDs.SimpleName=nKData.isNull("SimpleName")?"":nKData.getString("SimpleName");
            DataTableEProxy nTProxy=new DataTableEProxy();
            // Tables is required; if it is missing, the exception leaves a set with names but no
            // tables.
            JSONArray nKTables=nKData.getJSONArray("Tables");
            for(int i=0;i<nKTables.length();i++){
                nDs.getTables().add((DataTable) nTProxy.Decode(nKTables.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nDs;
    }
}
