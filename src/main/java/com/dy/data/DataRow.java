/*
 * One row of a DataTable, holding one value per owner column by position, with typed getters by
 * column name, and tracking a DataRowState. A new row starts Detached with one null slot per
 * column. set turns Unchanged into Modified, AcceptChanges resets any row that is not Detached to
 * Unchanged, and DataColumns keeps the slot count in step with the columns.
 */
package com.dy.data;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;
import android.util.Log;

import com.dy.IEncodeable;

import java.util.ArrayList;
import java.util.Date;

public class DataRow implements IEncodeable {

	public final static String _BaseTypeName = "DY.Data.clDataRow";
	DataTable fOwner = null;
	DataRowState fRowState = DataRowState.Detached;
	ArrayList<Object> fValues = new ArrayList<Object>();

	public DataRow(DataTable pOwner) {
		this.fOwner = pOwner;
		for (int i = 0; i < pOwner.getColumns().getCount(); i++) {
			fValues.add(null);
		}
	}

	@Override
	public String getBaseTypeName() {
		return _BaseTypeName;
	}

	public Object[] getValues() {
		return fValues.toArray();
	}

	public DataTable getDataTable() {
		return fOwner;
	}

	public DataRowState getRowState() {
		return fRowState;
	}

	public void setRowState(DataRowState pRowState) {
		fRowState = pRowState;
	}

	public Object get(int pIndex) {
		return fValues.get(pIndex);
	}

	public Boolean IsNull(String pFieldName) {
		return get(pFieldName) == null;
	}

	/**
	 * An unknown name returns null, just like a stored null, so IsNull and the getters' defaults
	 * cannot tell the two apart.
	 */
	public Object get(String pFieldName) {
		int nIndex = fOwner.fColumns.IndexOf(pFieldName);
		return nIndex > -1 ? get(nIndex) : null;
	}
	
	@SuppressLint("NewApi")
	public String getDateFormat(String pFieldName,String pNullValue) {
		Object nValue = get(pFieldName);
		String nformat = pNullValue;
		if(nValue != null && !nValue.equals("null") && !nValue.equals("")){
			String nDate = nValue.toString();
			if(nDate.length() > 8){
				nDate = nDate.substring(6,nDate.length()-2);
				Date date = new Date();
				date.setTime(Long.valueOf(nDate));
				
				nformat =(String) DateFormat.format("MM-dd HH:mm", date);
				Log.e("nformat", nformat);
			}
		}
		return nformat;
			
	}

	public String getString(String pFieldName, String pNullValue) {
		Object nValue = get(pFieldName);
		return nValue != null ? nValue.toString() : pNullValue;
	}

	public Boolean getBool(String pFieldName, Boolean pNullValue) {
		Object nValue = get(pFieldName);
		// getBool and getFloat cast the stored object, so it must already be a Boolean or Float.
		// getDouble and getInt parse toString, so a stored "12" works, but "12.5" throws in
		// getInt.
		return nValue != null ? (Boolean) nValue : pNullValue;
	}

	public Float getFloat(String pFieldName, Float pNullValue) {
		Object nValue = get(pFieldName);
		return nValue != null ? (Float) nValue : pNullValue;
	}
	
	public Double getDouble(String pFieldName, Double pNullValue) {
		Object nValue = get(pFieldName);
		return nValue != null ? Double.valueOf(nValue.toString()) : pNullValue;
	}
	
	public Integer getInt(String pFieldName, Integer pNullValue) {
		Object nValue = get(pFieldName);
		return nValue != null ? Integer.valueOf(nValue.toString()) : pNullValue;
	}
	
	public void set(int pIndex, Object pValue) {
		// The comparison is by reference: storing the same object is skipped, while an equal but
		// distinct string counts as a change. Added and Detached rows keep their state.
		if (fValues.get(pIndex) != pValue) {
			fValues.set(pIndex, pValue);
			if (fRowState == DataRowState.Unchanged) {
				fRowState = DataRowState.Modified;
			}
		}
	}

	public void set(String pFieldName, Object pValue) {
		int nIndex = fOwner.fColumns.IndexOf(pFieldName);
		// Names with no matching column are ignored.
		if (nIndex > -1) {
			set(nIndex, pValue);
		}
	}

	public void AcceptChanges() {
		if (fRowState != DataRowState.Detached) {
			fRowState = DataRowState.Unchanged;
		}
	}

	/**
	 * Called from DataColumns.Add so that slot indexes keep matching column indexes.
	 */
	void AddColumn(DataColumn pColumn) {
		fValues.add(null);
	}

	void RemoveColumn(int pIndex) {
		fValues.remove(pIndex);
	}

	public void Delete() {
		fOwner.deleteRow(this);
	}
}
