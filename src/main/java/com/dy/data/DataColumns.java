/*
 * An ordered column list for one DataTable that keeps every row's value list aligned with it:
 * adding a column appends a null slot to each existing row, and removing one deletes the slot at
 * the same index. Name lookups compare ColumnName exactly and return the first match.
 */
package com.dy.data;

import java.util.ArrayList;
import java.util.Iterator;

public class DataColumns implements Iterable<DataColumn> {

	ArrayList<DataColumn> fList = new ArrayList<DataColumn>();
	DataTable fOwner = null;

	public DataColumns(DataTable pOwner) {
		fOwner = pOwner;
	}

	public int getCount() {
		return fList.size();
	}

	/**
	 * Primary-key columns come back in column order, and getPrimaryFieldNames follows the same
	 * order.
	 */
	public DataColumn[] getPrimaryKeys() {
		ArrayList<DataColumn> nList = new ArrayList<DataColumn>();
		for (DataColumn nCol : fList) {
			if (nCol.PrimaryKey) {
				nList.add(nCol);
			}
		}
		return nList.toArray(new DataColumn[nList.size()]);
	}

	public String[] getPrimaryFieldNames() {
		ArrayList<String> nList = new ArrayList<String>();
		for (DataColumn nCol : fList) {
			if (nCol.PrimaryKey) {
				nList.add(nCol.ColumnName);
			}
		}
		return nList.toArray(new String[nList.size()]);
	}

	public DataColumn get(int pIndex) {
		return fList.get(pIndex);
	}

	public void Clear() {
		fList.clear();
	}

	public void Add(DataColumn pColumn) {
		// contains uses equals, which DataColumn does not override, so only the same object is
		// refused; two distinct columns with one name are both added.
		if (fList.contains(pColumn) == false) {
			fList.add(pColumn);
			// fOwner must be set, and its rows must each have exactly getCount() - 1 slots before
			// this append.
			for (int i = 0; i < fOwner.getRows().getCount(); i++) {
				DataRow nRow = fOwner.getRows().get(i);
				nRow.AddColumn(pColumn);
			}
		}
	}

	public void Remove(DataColumn pColumn) {
		// A column not in the list gives -1, which the range check in Remove(int) ignores.
		int nIndex = IndexOf(pColumn);
		this.Remove(nIndex);
	}

	public void Remove(int pIndex) {
		if (pIndex > -1 && pIndex < fList.size()) {
			fList.remove(pIndex);
			for (int i = 0; i < fOwner.getRows().getCount(); i++) {
				DataRow nRow = fOwner.getRows().get(i);
				nRow.RemoveColumn(pIndex);
			}
		}
	}

	public boolean Contains(String pColumnName) {
		return IndexOf(pColumnName) > -1;
	}

	public int IndexOf(DataColumn pColumn) {
		return fList.indexOf(pColumn);
	}

	public int IndexOf(String pColumnName) {
		for (int i = 0; i < fList.size(); i++) {
			if (fList.get(i).ColumnName.equals(pColumnName)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Iterator<DataColumn> iterator() {
		return new DataColumnsIterator(this);
	}

	/**
	 * fPosition starts at -1 and next pre-increments it. remove deletes the current column, then
	 * steps back so the next call returns the column that shifted into that slot.
	 */
	public class DataColumnsIterator implements Iterator<DataColumn> {

		DataColumns fOwner = null;
		int fPosition = -1;

		public DataColumnsIterator(DataColumns pOwner) {
			fOwner = pOwner;
		}

		@Override
		public boolean hasNext() {
			return fPosition < fOwner.getCount() - 1;
		}

		@Override
		public DataColumn next() {
			fPosition++;
			return fOwner.get(fPosition);
		}

		@Override
		public void remove() {
			fOwner.Remove(fPosition);
			fPosition--;
		}

	}
}
