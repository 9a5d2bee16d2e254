/*
 * Keeps DBField entries in insertion order, which callers reading by index use as column order.
 */
package com.dy.data;

import java.util.ArrayList;

public class DBFields {
	
	ArrayList<DBField> fList=new ArrayList<DBField>();
	
	public int getCount(){
		return fList.size();
	}
	
	public DBField getField(int pIndex){
		return fList.get(pIndex);
	}

	public void Add(DBField pField){
		fList.add(pField);
	}

}
