/*
 * Data set that registers one BA_AddressDT table under the same two identifiers it passes to its
 * parent.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataSet;

public class BA_AddressDS extends DataSet {
    public BA_AddressDS() {
        super("hxeye_EyesDoc_BO0063","BA_Address");
        Init();
    }
    private void Init() {
        this.AddTable(new BA_AddressDT());
    }
}
