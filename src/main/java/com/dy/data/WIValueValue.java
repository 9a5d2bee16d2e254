/*
 * A _SDomNode condition that compares two literal values using a sign and a data type name; both
 * sides default to empty strings.
 */
package com.dy.data;

import com.dy.IEncodeable;

public class WIValueValue extends _SDomNode implements IEncodeable {
        public static final String _BaseTypeName="DY.Data.WIValueValue";

        @Override
        public String getBaseTypeName() {
                return _BaseTypeName;
        }
        public enCompareSigns Compare=enCompareSigns.Equality;
        public String  DataType="string";
        public Object LeftValue="";
        public Object RightValue="";
        public WIValueValue() {
        }
        /**
         * Leaves Compare at Equality and DataType at string.
         */
        public WIValueValue(Object pLeftValue, Object pRigthValue) {
                LeftValue=pLeftValue;
                RightValue=pRigthValue;
        }
        public WIValueValue(String  pDataType,Object pLeftValue,enCompareSigns pCompare, Object pRigthValue){
                LeftValue=pLeftValue;
                RightValue=pRigthValue;
                Compare=pCompare;
                DataType=pDataType;
        }
}
