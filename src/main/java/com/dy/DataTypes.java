/*
 * Defines fixed type-name strings as constants, from scalar kinds such as bool, guid and datetime
 * to containers such as array, keyValue, dataRow, dataTable and dataSet, so callers all use one
 * spelling for each.
 */
package com.dy;

public class DataTypes
{
	
	public final static String Void = "void";
	
	public final static String Bool = "bool";
	
	public final static String String = "string";
	
	public final static String Int = "int";
	
	public final static String Decimal = "decimal";
	
	public final static String Guid = "guid";
	
	public final static String DateTime = "datetime";
	
	public final static String Bytes = "bytes";
	
	public final static String Object = "object";
	
	public final static String Array = "array";
	
	public final static String KeyValue = "keyValue";
	
	public final static String Value = "value";
	
	public final static String DataRow = "dataRow";
	
	public final static String DataTable = "dataTable";
	
	public final static String DataSet = "dataSet";
	
}
