/*
 * Describes one database field by name, caption, data type, primary-key and required flags and
 * format; the no-argument form leaves empty strings and false.
 */
package com.dy.data;

public class DBField {
	public String FieldName="";
	public String Caption="";
	public String DataType ="";
	public boolean PrimaryKey = false;
	public boolean Require = false;
	public String Format ="";
	
	public DBField(){
	}
	
	public DBField(String pFieldName,String pCaption,String pDataType,boolean pPrimaryKey,boolean pRequire,String pFormat){
		FieldName=pFieldName;
		Caption=pCaption;
		DataType=pDataType;
		PrimaryKey=pPrimaryKey;
		Require = pRequire;
		Format = pFormat;
	}
}
