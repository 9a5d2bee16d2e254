/*
 * A _SDomNode condition that compares a table field with a value, carrying the comparison sign and
 * a data type name.
 */
package com.dy.data;

import com.dy.IEncodeable;

public class WIFieldValue  extends _SDomNode implements IEncodeable {
    public static final String _BaseTypeName="DY.Data.WIFieldValue";

    @Override
    public String getBaseTypeName() {
        return _BaseTypeName;
    }

    public String  TableName="";
    public String  FieldName="";
    public enCompareSigns Compare=enCompareSigns.Equality;
    public String  DataType="string";
    public Object Value="";

    public WIFieldValue() {
    }

    public WIFieldValue(String pFieldExpr,enCompareSigns pCompare, Object pValue,String pDataType){
        SetFieldExpr(pFieldExpr);
        Compare=pCompare;
        Value=pValue;
        DataType=pDataType;
    }
    public WIFieldValue(String pTableName,String pFieldName,enCompareSigns pCompare, Object pValue,String pDataType){
        TableName=pTableName;
        FieldName=pFieldName;
        Compare=pCompare;
        Value=pValue;
        DataType=pDataType;
    }
    /**
     * Compare stays Equality and DataType stays string.
     */
    public WIFieldValue(String pTableName,String pFieldName,Object pValue){
        TableName=pTableName;
        FieldName=pFieldName;
        Value=pValue;
    }
    /**
     * Splits at the first dot. Example: Orders.Id gives table Orders and field Id. For Id alone
     * the index is -1, so substring(0) keeps the whole text as the field and TableName is left
     * unchanged; .Id also leaves the table unchanged.
     */
    public void SetFieldExpr(String pFieldExpr) {
        int nIndex = pFieldExpr.indexOf('.');
        if (nIndex > 0) {
            TableName = pFieldExpr.substring(0, nIndex);
        }
        FieldName = pFieldExpr.substring(nIndex + 1);
    }

}
