/*
 * Base class for app databases that subclasses describe in SQL: getCreateSQLs runs when the file
 * is first created, and getUpdateSQLs runs when the constructor's version is higher than the
 * stored one. It also builds CREATE TABLE text from a DBTable, fills a DataTable from a query,
 * inserts one row from parallel column and value arrays, and turns rows marked Deleted into DELETE
 * statements keyed on primary-key columns. The Context comes from CoreHandler.getContext() at
 * construction, so it must be available before any subclass is built.
 */
package com.dy.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dy.data.DBField;
import com.dy.data.DBTable;
import com.dy.data.DataColumn;
import com.dy.data.DataRow;
import com.dy.data.DataRowState;
import com.dy.data.DataTable;

public abstract class SQLiteHelper extends SQLiteOpenHelper {

	public SQLiteHelper() {
		// With no arguments the file is "Default.db" at version 1.
		super(CoreHandler.getContext(), "Default.db", null, 1);
	}

	public SQLiteHelper(String pDataBase, int pVersion) {
		super(CoreHandler.getContext(), pDataBase, null, pVersion);
	}

	/**
	 * Pairs a parameterized where clause with its bind values, matched by position.
	 */
	class WhereInfo {
		public String Where = "";
		public String[] Values = null;
	}

	public abstract String[] getCreateSQLs();

	/**
	 * By default no statements are returned, so a version rise runs nothing unless a subclass
	 * overrides this.
	 */
	public String[] getUpdateSQLs(int pVarOld, int pVarNew) {
		return new String[] {};
	}

	@Override
	public void onCreate(SQLiteDatabase pDb) {
		for (String nSQL : getCreateSQLs()) {
			pDb.execSQL(nSQL);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase pDb, int pVarOld, int pVarNew) {
		for (String nSQL : getUpdateSQLs(pVarOld, pVarNew)) {
			pDb.execSQL(nSQL);
		}
	}

	/**
	 * Every field becomes a Text column whatever its DataType; fields id (primary) and name give
	 * "CREATE TABLE t (id Text primary key,name Text);".
	 */
	public String getCreateSQL(DBTable pInfo) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE " + pInfo.TableName + " (");
		for (int i = 0; i < pInfo.getFields().getCount(); i++) {
			DBField nField = pInfo.getFields().getField(i);
			if (i > 0) {
				sql.append(",");
			}
			String nSQLType = "Text";
			sql.append(nField.FieldName + " " + nSQLType);
			if (nField.PrimaryKey) {
				sql.append(" primary key");
			}
		}
		sql.append(");");
		return sql.toString();
	}

	public void Fill(DataTable pDt, String pTableName) {
		Fill(pDt, pTableName, null, null, null, null, null, null);
	}

	/**
	 * A null pDt skips the query. A table with no columns gets one "string" column per cursor
	 * column. Only "string" columns are filled, matched by name, and names missing from the cursor
	 * stay null.
	 */
	public void Fill(DataTable pDt, String pTableName, String[] pColumns,
			String pSelection, String[] pArgs, String pGroupby, String pHaving,
			String pOrderby) {
		if (pDt != null) {
			SQLiteDatabase nDb = getWritableDatabase();
			Cursor nCursor = nDb.query(pTableName, pColumns, pSelection, pArgs,
					pGroupby, pHaving, pOrderby);

			// An empty result leaves pDt untouched; no columns are added either.
			if (nCursor.moveToFirst() == true) {
				int i;
				if (pDt.getColumns().getCount() == 0) {
					for (i = 0; i < nCursor.getColumnCount(); i++) {
						DataColumn nColumn = new DataColumn(
								nCursor.getColumnName(i), "", "string", false,
								false, "");
						pDt.AddColumn(nColumn);
					}
				}
				do {
					DataRow nRow = pDt.NewRow();
					for (i = 0; i < pDt.getColumns().getCount(); i++) {
						DataColumn nColumn = pDt.getColumns().get(i);
						if ("string".equals(nColumn.DataType)) {
							int nIndex = nCursor
									.getColumnIndex(nColumn.ColumnName);
							if (nIndex > -1) {
								nRow.set(i, nCursor.getString(nIndex));
							}
						}
					}
					pDt.AddRow(nRow);
					// AcceptChanges leaves a Detached row as it is, so it runs after AddRow; a row
					// that adding has attached becomes Unchanged, and a later set marks it
					// Modified.
					nRow.AcceptChanges();
				} while (nCursor.moveToNext());
			}
			nCursor.close();
		}
	}

	/**
	 * Saving does nothing without primary-key columns; otherwise each row still in getRows() with
	 * state Deleted is removed from the database by matching all its key values.
	 */
	public void Save(DataTable pDt) {
		String[] nPrimaryKeys = pDt.getColumns().getPrimaryFieldNames();
		Log.e("nPrimaryKeys.length", nPrimaryKeys.length + "  length");
		if (nPrimaryKeys.length > 0) {
			WhereInfo nInfo;
			Log.e("nPrimaryKeys getRows().getCount() ",
					pDt.getRows().getCount() + "  length");
			for (int i = 0; i < pDt.getRows().getCount(); i++) {
				DataRow nRow = pDt.getRow(i);
				DataRowState nState = nRow.getRowState();
				Log.e("nState", nState + "  state");
				switch (nState) {
				case Deleted:
					nInfo = getWhere(nPrimaryKeys, nRow);
					// The target table is the name returned by pDt.getSimpleName().
					Delete(pDt.getSimpleName(), nInfo.Where, nInfo.Values);
					break;
				case Modified:
					break;
				case Detached:
					break;
				}
			}
		}
	}

	/**
	 * The key conditions are joined by AND. Values bind in key order, and a null key value binds
	 * as the empty string.
	 */
	private WhereInfo getWhere(String[] pFieldNames, DataRow pRow) {
		WhereInfo nInfo = new WhereInfo();
		StringBuilder nWhere = new StringBuilder();
		nInfo.Values = new String[pFieldNames.length];
		// Keys {a, b} give "a = ? AND b = ?".
		for (int i = 0; i < pFieldNames.length; i++) {
			if (i > 0) {
				nWhere.append(" AND ");
			}
			nWhere.append(pFieldNames[i]);
			nWhere.append(" = ?");
			nInfo.Values[i] = pRow.getString(pFieldNames[i], "");
		}
		nInfo.Where = nWhere.toString();
		return nInfo;
	}

	/**
	 * pColumns is split on commas, so "name,age" with {"x", 3} stores name as text and age as an
	 * Integer. Other types are stored through toString, and nulls as SQL NULL. pValues needs at
	 * least one entry per column and extra entries are ignored. Spaces are kept, so "a, b" yields
	 * the column " b".
	 */
	public void Insert(String pTableName, String pColumns, Object[] pValues) {
		String[] nColumns = pColumns.split(",");
		SQLiteDatabase nDb = getWritableDatabase();
		ContentValues nRow = new ContentValues();
		for (int i = 0; i < nColumns.length; i++) {
			if (pValues[i] != null) {

				if (pValues[i] instanceof String) {
					nRow.put(nColumns[i], pValues[i].toString());
				} else {
					if (pValues[i] instanceof Integer) {
						nRow.put(nColumns[i], (Integer) pValues[i]);
					} else {
						nRow.put(nColumns[i], pValues[i].toString());
					}
				}
			} else {
				nRow.putNull(nColumns[i]);
			}
		}
		nDb.insert(pTableName, null, nRow);
	}

	public void Delete(String pTableName, String pWhere, String[] pArgs) {
		SQLiteDatabase nDb = getWritableDatabase();
		// Under SQLiteDatabase.delete, a null where clause deletes every row.
		nDb.delete(pTableName, pWhere, pArgs);
	}

}
