/*
 * An ordered list of the rows of one DataTable. Adding a row sets it Added. Removing a row object
 * marks it Deleted and calls the owner's ResetPosition, while removing by index only calls
 * ResetPosition.
 */
package com.dy.data;

import java.util.ArrayList;
import java.util.Iterator;

public class DataRows implements Iterable<DataRow> {

	/**
	 * pValues needs one entry per column. set leaves the new Detached row's state alone, and Add
	 * then marks it Added.
	 */
	public DataRow Import(Object[] pValues){
		DataRow nRow = fOwner.NewRow();
		for(int i = 0; i < fOwner.getColumns().getCount(); i++)
		{
			nRow.set(i, pValues[i]);
		}
		Add(nRow);
		return nRow;
	}
	private ArrayList<DataRow> fList = new ArrayList<DataRow>();
	private DataTable fOwner = null;
	
	public DataRows(DataTable pOwner)
	{
		fOwner = pOwner;
	}
	
	public DataTable getDataTable()
	{
		return fOwner;
	}
	public int IndexOf(DataRow pRow){
		return fList.indexOf(pRow);
	}
	public int getCount()
	{
		return fList.size();
	}
	
	public DataRow get(int pIndex)
	{
		return fList.get(pIndex);
	}
	
	public void Clear()
	{
		fList.clear();
	}
	
	public void Add(DataRow pDataRow)
	{
		// A row whose table is not fOwner is silently ignored; duplicates are not checked.
		if(fOwner != null && fOwner.equals(pDataRow.getDataTable()))
		{
			fList.add(pDataRow);
			pDataRow.setRowState(DataRowState.Added);
		}
	}
	
	public DataRow Add(Object[] pValues)
	{
		if(fOwner != null)
		{
			DataRow row = fOwner.NewRow();
			// Copying stops at the shorter of the column count and pValues, so missing trailing
			// values stay null.
			for(int i=0; i < fOwner.fColumns.getCount() && pValues.length>i; i++)
			{
				row.set(i, pValues[i]);
			}
			row.setRowState(DataRowState.Added);
			fList.add(row);
			return row;
		}
		return null;
	}
	
	public void Remove(DataRow pDataRow)
	{
		if(fList.remove(pDataRow)){
			pDataRow.setRowState(DataRowState.Deleted);
			fOwner.ResetPosition();
		}
	}
	
	/**
	 * Unlike Remove(DataRow), this leaves the removed row's state as it was; an out-of-range index
	 * throws IndexOutOfBoundsException.
	 */
	public void Remove(int pIndex)
	{
		fList.remove(pIndex);
		fOwner.ResetPosition();
	}
	
	
	/**
	 * The iterator works like the one in DataColumns: remove deletes the current row, then steps
	 * back so the row that shifted into that slot comes next.
	 */
	public class DataRowsIterator implements Iterator<DataRow>{

		DataRows fOwner=null;
		int fPosition = -1;
		
		public DataRowsIterator(DataRows pOwner){
			fOwner=pOwner;
		}
		@Override
		public boolean hasNext() {
			return fPosition<fOwner.getCount()-1;
		}

		@Override
		public DataRow next() {
			fPosition++;
			return fOwner.get(fPosition);
		}

		@Override
		public void remove() {
			fOwner.Remove(fPosition);
			fPosition--;
		}
		
	}
	
	@Override
	public Iterator<DataRow> iterator() {
		return new DataRowsIterator(this);
	}

	
}
