/*
 * Holds the row limit, paging and distinct settings for a query, with pages counted from 1 when
 * row bounds are derived. fList is only cleared and counted here.
 */
package com.dy.data;

import com.dy.IEncodeable;

import java.util.ArrayList;

public class QueryProps implements IEncodeable {
    public static final String _BaseTypeName="DY.Data.QueryProps";

    @Override
    public String getBaseTypeName() {
        return _BaseTypeName;
    }
    ArrayList<Object> fList=new ArrayList<Object>();
    public int Top=0;
    public int PageSize=0;
    public int PageIndex=0;
    public boolean Distinct=false;

    public QueryProps(){
    }
    public QueryProps(int pTop){
        Top=pTop;
    }

    public QueryProps(int pPageSize, int pPageIndex){
        PageSize=pPageSize;
        PageIndex=pPageIndex;
    }
    public QueryProps(int pTop,int pPageSize, int pPageIndex,boolean pDistinct){
        Top=pTop;
        PageSize=pPageSize;
        PageIndex=pPageIndex;
        Distinct=pDistinct;
    }

    /**
     * First row of the page, counting from 1. Example: PageSize 20 and PageIndex 3 give 41, and
     * getToRowNo gives 60.
     */
    public int getFromRowNo(){
        return PageSize*(PageIndex-1)+1;
    }

    public int getToRowNo(){
        return PageSize*PageIndex;
    }

    public void Clear(){
        fList.clear();
    }

    public int getCount(){
        return fList.size();
    }
}
