/*
 * Groups DataTable instances under two names and applies table operations across the whole set.
 * Tables are found by index or by their SolName, and Clear, Merge and GetChanges each walk the
 * list and call the matching DataTable method, so the set itself holds no row data.
 */
package com.dy.data;

import com.dy.IEncodeable;

import java.util.ArrayList;

public class DataSet implements IEncodeable {
    public static final String _BaseTypeName = "DY.Data.clDataSet";

    @Override
    public String getBaseTypeName() {
        return _BaseTypeName;
    }

    ArrayList<DataTable> fList = new ArrayList<DataTable>();
    public String SolName = "";
    public String SimpleName = "";

    public DataSet() {
    }

    public DataSet(String pSolName, String pSimpleName) {
        SolName = pSolName;
        SimpleName = pSimpleName;
    }

    public ArrayList<DataTable> getTables() {
        return fList;
    }

    public DataTable getTable(int pIndex) {
        return fList.get(pIndex);
    }

    /**
     * A linear scan that returns the first table whose SolName equals the argument, or null when
     * none does; when names repeat, the later tables are never found.
     */
    public DataTable getTable(String pSolName){
        DataTable nTable;
        for(int i=0;i<fList.size();i++){
            nTable=fList.get(i);
            if(nTable.fSolName.equals(pSolName)){
                return nTable;
            }
        }
        return null;
    }

    public void Clear() {
        for (DataTable nDt : fList) {
            nDt.Clear();
        }
    }

    public void AddTable(DataTable pDataTable) {
        fList.add(pDataTable);
    }

    /**
     * Only tables already in this set receive rows; a source table with no name match here is
     * ignored.
     */
    public void Merge(DataSet pDS) {
        for (DataTable nCurDT : fList) {
            DataTable nSrcDT = pDS.getTable(nCurDT.getSolName());
            if (nSrcDT != null) {
                nCurDT.Merge(nSrcDT);
            }
        }
    }

    /**
     * Returns null rather than an empty set when no table reports changes; otherwise the new set
     * holds only the per-table change copies.
     */
    public DataSet GetChanges() {
        ArrayList<DataTable> nTables = new ArrayList<DataTable>();
        DataTable nChangeDT;
        for (DataTable nDt : fList) {
            nChangeDT = nDt.GetChanges();
            if (nChangeDT != null) {
                nTables.add(nChangeDT);
            }
        }
        if (nTables.size() > 0) {
            DataSet set = new DataSet(SolName, SimpleName);
            for (DataTable nDt : nTables) {
                set.AddTable(nDt);
            }
            return set;
        }
        return null;
    }
}
