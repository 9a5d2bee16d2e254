/*
 * Row lifecycle states, each carrying a fixed integer code from -1 for Detached to 3 for Deleted.
 */
package com.dy.data;

public enum DataRowState {

	Detached (-1),
	Unchanged (0),
	Added (1),
	Modified (2),
	Deleted (3);
	
	public final int Code;
	DataRowState(int pCode){
		Code = pCode;
	}
}
