package com.dy.data;

import com.dy.IEncodeable;

/**
 * A query filter: a list of conditions that must all match.
 */
public class WhereExprs implements IEncodeable {
    public static final String _BaseTypeName = "DY.Data.WhereExprs";

    @Override
    public String getBaseTypeName() {
        return _BaseTypeName;
    }

    SDomItems fItems = new SDomItems();

    /**
     * Adds the condition pFieldExpr pCompare pValue, the value being of type pDataType.
     */
    public void AddFieldValue(String pFieldExpr, String pDataType, enCompareSigns pCompare, Object pValue) {
        fItems.add(new WIFieldValue(pFieldExpr, pCompare, pValue, pDataType));
    }
}
