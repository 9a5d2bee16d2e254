/*
 * Describes one DataTable column by name, caption, data type string, primary-key and required
 * flags and format.
 */
package com.dy.data;

public class DataColumn {

	public String ColumnName;
	public String Caption;
	public String DataType ;
	public boolean PrimaryKey = false;
	public boolean Require = false;
	public String Format = "";
		
	public DataColumn() {
		
	}

	public DataColumn(String pColumnName, String pCaption, String pDataType,boolean pPrimaryKey,boolean pRequire,String pFormat) {
		ColumnName=pColumnName;
		Caption=pCaption;
		DataType=pDataType;
		PrimaryKey = pPrimaryKey;
		Require = pRequire;
		Format = pFormat;
	}

	/**
	 * Every field is a String or a boolean, so the copy shares no mutable state with the original.
	 */
	public Object Clone() {
		DataColumn nColumn = new DataColumn();
		nColumn.ColumnName = ColumnName;
		nColumn.Caption = Caption;
		nColumn.DataType = DataType;
		nColumn.PrimaryKey = PrimaryKey;
		nColumn.Require = Require;
		nColumn.Format = Format;
		return nColumn;
	}
}
