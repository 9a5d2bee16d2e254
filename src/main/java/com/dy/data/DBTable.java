/*
 * Describes a table by name and an ordered DBFields list, and creates DataTable instances whose
 * columns copy those fields in the same order.
 */
package com.dy.data;

public class DBTable {
	private DBFields fFields = new DBFields();
	public String TableName = "";

	public DBTable() {
	}

	public DBTable(String pTableName) {
		TableName = pTableName;
	}

	public DBFields getFields() {
		return fFields;
	}

	/**
	 * The short form uses the field name as caption, leaves the format empty and marks every
	 * primary-key field as required.
	 */
	public void AddField(String pFieldName, String pDataType, boolean pPrimaryKey) {
		fFields.Add(new DBField(pFieldName, pFieldName, pDataType, pPrimaryKey,pPrimaryKey, ""));
	}

	public void AddField(String pFieldName, String pCaption,
			String pDataType, boolean pPrimaryKey,boolean pReuqire,String pFormat) {
		fFields.Add(new DBField(pFieldName,pCaption,pDataType,pPrimaryKey,pReuqire,pFormat));
	}

	public DataTable CreateDataTable() {
		return CreateDataTable(TableName);
	}

	/**
	 * pSolName is passed as the DataTable's first argument and TableName always as the second; the
	 * no-argument form uses TableName for both.
	 */
	public DataTable CreateDataTable(String pSolName) {
		DataTable nDt = new DataTable(pSolName,TableName);
		for (int i = 0; i < fFields.getCount(); i++) {
			DBField nField = fFields.getField(i);
			nDt.AddColumn(nField.FieldName, nField.Caption,
					nField.DataType, nField.PrimaryKey,
					nField.Require,nField.Format);
		}
		return nDt;
	}
}
