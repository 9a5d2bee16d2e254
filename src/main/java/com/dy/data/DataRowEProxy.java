/*
 * Encodes a DataRow as a JSONObject with one key per column of its table, in column order, holding
 * the stored values; Decode returns null.
 */
package com.dy.data;

import com.dy._IEncodeProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DataRowEProxy implements _IEncodeProxy {

	@Override
	public Object Encode(Object pObject) {
		JSONObject nKData = new JSONObject();
		try {
			DataRow nInfo = (DataRow) pObject;
			DataColumns nCols = nInfo.fOwner.getColumns();
			for (int j = 0; j < nCols.getCount(); j++) {
				String nFieldName = nCols.get(j).ColumnName;
				// org.json's put with a null value removes the key, so null columns are absent
				// from the output; a JSONException is printed and the partly filled object is
				// returned.
				nKData.put(nFieldName, nInfo.get(nFieldName));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nKData;
	}

	@Override
	public Object Decode(Object pKData) {
		return null;

	}

}
