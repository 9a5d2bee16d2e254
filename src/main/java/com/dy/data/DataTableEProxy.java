/*
 * Converts a DataTable to and from a JSON object with a type tag, two names, a Cols array and a
 * Rows array. Each column is written as Name, DataType and Text, followed by an extra _RowState
 * column. Each row is an array of values in column order with the row's state code appended.
 * Decode skips the _RowState entry, rebuilds columns from those three keys only, fills rows by
 * index and restores each state from the trailing value. On a JSONException the stack trace is
 * printed and the partly built object is returned.
 */
package com.dy.data;

import com.dy._IEncodeProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataTableEProxy implements _IEncodeProxy {
    @Override
    public Object Encode(Object pObject) {
        JSONObject nKData=new JSONObject();
        try {
            DataTable nInfo=(DataTable)pObject;

            nKData.put("_type",DataTable._BaseTypeName);

            nKData.put("SolName",nInfo.fSolName);
            nKData.put("SimpleName",nInfo.fSimpleName);
           
          
            JSONArray nJCols;
            JSONObject nJCol;
            DataColumn nCol;
            nJCols =new JSONArray();
            for(int i=0;i<nInfo.getColumns().getCount();i++) {
                nCol=nInfo.getColumns().get(i);
                nJCol = new JSONObject();
                nJCol.put("Name",nCol.ColumnName);
                nJCol.put("DataType",nCol.DataType);
                nJCol.put("Text",nCol.Caption);
                nJCols.put(nJCol);
            }
            // The extra column keeps the Cols list in step with the trailing state value added to
            // every row.
            nJCol = new JSONObject();
            nJCol.put("Name","_RowState");
            nJCol.put("DataType","int");
            nJCol.put("Text","_RowState");
            nJCols.put(nJCol);
            nKData.put("Cols",nJCols);

            DataRow nRow;
            JSONArray nJRows =new JSONArray();
            JSONArray nJRow;
            for(int i=0;i<nInfo.getRows().getCount();i++) {
                nJRow=new JSONArray();
                nRow=nInfo.getRows().get(i);
                for(int j=0;j<nInfo.getColumns().getCount();j++) {
                      nJRow.put(nRow.get(j));
                }
                // Placed after the column values so that its index equals the column count, which
                // is where Decode looks for it.
                nJRow.put(nRow.getRowState().Code);
                nJRows.put(nJRow);
            }
            nKData.put("Rows",nJRows);
            return nKData;
        } catch (JSONException e) {
            e.printStackTrace();
            return nKData;
        }

    }

    @Override
    public Object Decode(Object pKData) {
        JSONObject nKData=(JSONObject)pKData;
        DataTable nDt=new DataTable();
        try {
            nDt.fSolName = nKData.isNull("SolName") ? "" : nKData.getString("SolName");
            nDt.fSimpleName=nKData.isNull("SimpleName")?"":nKData.getString("SimpleName");
  
            JSONArray nJCols;
            JSONObject nJCol;
            DataColumn nCol;

            nJCols = nKData.getJSONArray("Cols");
            for(int i=0;i<nJCols.length();i++) {
                nJCol=nJCols.getJSONObject(i);
                // Skipping this entry keeps the decoded column count equal to the real columns, so
                // the state value is not read as data.
                if("_RowState".equals(nJCol.getString("Name"))){
                    continue;
                }
                nCol =new DataColumn();
                nCol.ColumnName = nJCol.getString("Name");
                nCol.DataType = nJCol.getString("DataType");
                nCol.Caption = nJCol.getString("Text");
                nDt.getColumns().Add(nCol);
            }
            int nColCount=nDt.getColumns().getCount();

            JSONArray nJRows= nKData.getJSONArray("Rows");
            DataRow nRow;
            JSONArray nJRow;
            for(int i=0;i<nJRows.length();i++) {
                nJRow=nJRows.getJSONArray(i);
                nRow=nDt.NewRow();
                for(int j=0;j<nColCount;j++){
                    // Any value whose text is null, JSONObject.NULL or the string "null" alike, is
                    // stored as Java null; a row shorter than the column count throws and ends
                    // decoding.
                    if("null".equals(nJRow.get(j).toString())){
                        nRow.set(j,null);
                    }else {
                        nRow.set(j, nJRow.get(j));
                    }
                }
                nDt.getRows().Add(nRow);
                // the row state, when present, follows the column values
                if(nJRow.length()>nColCount) {
                    // Maps 1 to Added, 2 to Modified, 3 to Deleted and any other number to
                    // Unchanged; a row array with no value past the columns goes to AcceptChanges
                    // instead.
                    switch (nJRow.getInt(nColCount)) {
                        case 1:
                            nRow.setRowState(DataRowState.Added);
                            break;
                        case 2:
                            nRow.setRowState(DataRowState.Modified);
                            break;
                        case 3:
                            nRow.setRowState(DataRowState.Deleted);
                            break;
                        default:
                            nRow.setRowState(DataRowState.Unchanged);
                            break;
                    }
                }else{
                    nRow.AcceptChanges();
                }
            }
            return nDt;
        } catch (JSONException e) {
            e.printStackTrace();
            return nDt;
        }
    }
}
