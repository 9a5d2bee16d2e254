/*
 * Keeps an in-memory table of columns and rows, tracks each row's change state, and holds a cursor
 * over the rows. Deleting a row that is not Added only marks it Deleted, so it stays in the list
 * until AcceptChanges removes it. Cursor moves go through SetPosition and RePosition, which steer
 * away from Deleted rows; fPosition is -1 when there is no current row. GetChanges builds a
 * separate copy with the same columns and only the changed rows.
 */
package com.dy.data;

import com.dy.IEncodeable;

import java.util.ArrayList;

public class DataTable implements IEncodeable {
    public static final String _BaseTypeName="DY.Data.clDataTable";

    @Override
    public String getBaseTypeName() {
        return _BaseTypeName;
    }

    public DataTable() {
    }

    public DataTable(String pSolName,String pSimpleName) {
        fSolName=pSolName;
        fSimpleName=pSimpleName;
    }

    DataColumns fColumns=new DataColumns(this);
    public DataColumns getColumns(){return fColumns;}
    DataRows fRows=new DataRows(this);
    public DataRows getRows(){return fRows;}
    public int getCount(){return fRows.getCount();}
    public DataRow getRow(int pIndex){return fRows.get(pIndex);}
    String fSolName="";
    String fSimpleName="";
    boolean fBOF=true;
    boolean fEOF=true;
    int fPosition=-1;
    /**
     * Has a side effect: a table with rows but no cursor yet moves to row 0, and an empty table is
     * reset to -1. This path skips RePosition, so row 0 may be Deleted.
     */
    public int getPosition(){
        if(fRows.getCount()>0){
            if(fPosition==-1) {
                fPosition = 0;
            }
        }else{
            fPosition=-1;
        }
        return fPosition;
    }
    public boolean getBOF(){return fBOF;}
    public boolean getEOF(){return fEOF;}
    public DataRow getCurrRow(){
        return (getPosition()>-1)?fRows.get(fPosition):null;
    }
    /**
     * On an empty table -1 is passed and SetPosition keeps -1; otherwise the index goes through
     * RePosition, so it is clamped into range and moved off Deleted rows.
     */
    public void setCurrRow(DataRow value){
        int nPostion=-1;
        if(fRows.getCount()>0) {
            nPostion = fRows.IndexOf(value);
        }
        SetPosition(nPostion);
    }

    public String getSimpleName(){
        return fSimpleName;
    }
    public void setSimpleName(String pValue){fSimpleName=pValue;}
    public String getSolName(){
       return fSolName;
    }
    public void setSolName(String pValue){fSolName=pValue;}

    public void AddColumn(DataColumn pColumn){
        fColumns.Add(pColumn);
    }

    public void AddColumn(String pColumnName,String pCaption,String pDataType,boolean pPrimaryKey,boolean pRequire,String pFormat){
        fColumns.Add(new DataColumn(pColumnName,pCaption,pDataType,pPrimaryKey,pRequire,pFormat));
    }

    public void Clear(){
        fRows.Clear();
    }
    /**
     * Copies every source row into a new row of this table, filling only the columns whose names
     * exist in both tables; the other columns are not set.
     */
    public void Merge(DataTable pDT){
       ArrayList<String> nFieldNames=new ArrayList<String>();
        for(DataColumn nColumn:fColumns){
            if(pDT.fColumns.Contains(nColumn.ColumnName)){
                nFieldNames.add(nColumn.ColumnName);
            }
        }
        DataRow nNewRow;
        for(DataRow nSrcRow:pDT.getRows()){
            nNewRow=NewRow();
            for(String nFieldName:nFieldNames){
                nNewRow.set(nFieldName,nSrcRow.get(nFieldName));
            }
            AddRow(nNewRow);
            // The state is set after AddRow, so the copied row ends with the source row's state
            // whatever adding it does.
            nNewRow.setRowState(nSrcRow.getRowState());
        }
    }

    public void AddRow(DataRow pRow){
        fRows.Add(pRow);
    }
    public DataRow Import(Object [] pValues){
        return fRows.Import(pValues);
    }
    /**
     * The next cursor position is chosen before the row may be removed. Deleting another row
     * leaves the cursor on its row, one place back when an Added row before it is removed.
     * Deleting the cursor's row on the last row moves the cursor back one. Example: 5 rows,
     * cursor 4, delete row 4 gives position 3.
     */
    public void deleteRow(DataRow pRow){
        int nPosition=fRows.IndexOf(pRow);
        if(fRows.getCount()==1){
            nPosition=-1;
        }else{
            if(nPosition!=fPosition){
                nPosition=(nPosition<fPosition && pRow.fRowState==DataRowState.Added)?fPosition-1:fPosition;
            }else if(fPosition==fRows.getCount()-1){
                nPosition=fPosition-1;
            }
        }
        // An Added row is removed outright; any other row stays in the list marked Deleted, so
        // GetChanges still reports it until AcceptChanges removes it.
        if(pRow.fRowState!=DataRowState.Added) {
           pRow.fRowState=DataRowState.Deleted;
        }else{
            fRows.Remove(pRow);
        }
        SetPosition(nPosition);
    }
    /**
     * Compares each row's value for the field using equals, Deleted rows included, and returns an
     * empty array when nothing matches.
     */
    public DataRow[] Select(String pFieldName,Object pValue){
        ArrayList<DataRow> nARows=new ArrayList<DataRow>();
        for(int i=0;i<fRows.getCount();i++){
            if(fRows.get(i).get(pFieldName).equals(pValue)){
                nARows.add(fRows.get(i));
            }
        }
        return nARows.toArray(new DataRow[nARows.size()]);
    }
    /**
     * Clamps into the row range, then searches backward for a row that is not Deleted and, failing
     * that, forward from the next index; -1 means no such row. Example: with states Deleted,
     * Deleted, Unchanged and position 0, nothing is found backward, the forward search goes from 1
     * to 2, and 2 is returned.
     */
    private int RePosition(int pPosition){
        if(fRows.getCount()>0){
            if(pPosition<0) {
                pPosition = 0;
            }else if(pPosition>=fRows.getCount()){
                pPosition=fRows.getCount()-1;
            }
        }else{
            pPosition=-1;
        }
        int i;
        if(pPosition>-1) {
            i = pPosition;
            while (i > -1) {
                if (fRows.get(i).fRowState != DataRowState.Deleted) {
                    break;
                }
                i--;
            }
            if (i < 0) {
                i = pPosition + 1;
                while (i < fRows.getCount()) {
                    if (fRows.get(i).fRowState != DataRowState.Deleted) {
                        break;
                    }
                    i++;
                }
                if (i > fRows.getCount() - 1) {
                    i = -1;
                }
            }
        }else{
            i=pPosition;
        }
        return i;
    }

    /**
     * Re-runs RePosition on the current position, so a cursor on a row that has since become
     * Deleted or out of range is moved.
     */
    public void ResetPosition(){
        fPosition=fRows.getCount()>0?RePosition(fPosition):-1;
    }
    public void SetPosition(int pPosition){
        fPosition=fRows.getCount()>0?RePosition(pPosition):-1;
    }
    /**
     * Returns whether the position changed; BOF and EOF are both true only when no row that is not
     * Deleted remains.
     */
    public boolean First(){
        int nPosition=fPosition;
        SetPosition(fRows.getCount()>0?0:-1);
        fBOF=fPosition<0;
        fEOF=fBOF;
        return nPosition!=fPosition;
    }
    /**
     * BOF is taken from the decremented value before clamping. Example: from cursor 0, Priv sets
     * BOF true, SetPosition(-1) clamps back to 0, and the call returns false. Stepping back onto a
     * Deleted row moves further back through RePosition.
     */
    public boolean Priv(){
        int nPosition=fPosition;
        fPosition--;
        fBOF=fPosition<0;
        SetPosition(fPosition);
        fEOF=fPosition<0;
        return nPosition!=fPosition;
    }
    /**
     * Steps over Deleted rows; EOF is taken before clamping. Example: 3 rows with cursor 2, Next
     * sets EOF true, clamps back to 2 and returns false.
     */
    public boolean Next(){
        int nPosition=fPosition;
        fPosition++;
        while(fPosition<fRows.getCount() && fRows.get(fPosition).fRowState==DataRowState.Deleted){
            fPosition++;
        }
        fEOF=fPosition>fRows.getCount()-1;
        SetPosition(fPosition);
        fBOF=fPosition<0;
        return nPosition!=fPosition;
    }

    public boolean Last(){
        int nPosition=fPosition;
        fPosition=fRows.getCount()-1;
        SetPosition(fPosition);
        fBOF=fPosition<0;
        fEOF=fBOF;
        return nPosition!=fPosition;
    }
    /**
     * The row is built with this table but is not in its rows until AddRow is called.
     */
    public DataRow NewRow(){
        return new DataRow(this);
    }
    /**
     * Copies the names and cloned columns only; the clone starts with no rows and a fresh cursor.
     */
    public Object Clone(){
        DataTable nDt=new DataTable();
        nDt.fSolName=fSolName;
        nDt.fSimpleName=fSimpleName;
        for(int i=0;i<fColumns.getCount();i++){
            nDt.fColumns.Add((DataColumn) fColumns.get(i).Clone());
        }
        return nDt;
    }
    public boolean HasChanges(){
        boolean nGot=false;
        for(int i=0;i<fRows.getCount();i++) {
            DataRow nRow = fRows.get(i);
            if (nRow.getRowState() != DataRowState.Unchanged) {
                nGot = true;
                break;
            }
        }
        return nGot;
    }
    /**
     * Row values are copied into the clone along with the source state, so Deleted rows are
     * included; returns null instead of an empty table.
     */
    public DataTable GetChanges(){
        DataTable nDt= (DataTable) this.Clone();
        for(int i=0;i<fRows.getCount();i++) {
            DataRow nSRow = fRows.get(i);
            if (nSRow.getRowState() != DataRowState.Unchanged) {
                DataRow nTRow = nDt.getRows().Add(nSRow.getValues());
                nTRow.setRowState(nSRow.fRowState);
            }
        }
        if(nDt.fRows.getCount()<=0){
            nDt=null;
        }
        return nDt;
    }
    public void AcceptChanges(){
        DataRow nRow;
        // Walks from the end so that removing a Deleted row does not shift the indexes still to be
        // visited.
        for(int i=fRows.getCount()-1;i>=0;i--) {
            nRow = fRows.get(i);
            if (nRow.getRowState() == DataRowState.Deleted) {
                fRows.Remove(nRow);
            } else {
                fRows.get(i).AcceptChanges();
            }
        }
    }
}
