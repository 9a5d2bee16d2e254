/*
 * Data set that registers one FU_DatingDS table's FU_DatingDT under the same two identifiers it
 * passes to its parent.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataSet;

public class FU_DatingDS extends DataSet {
    public FU_DatingDS() {
        super("hxeye_EyesDoc_BO0032","FU_Dating");
        Init();
    }
    private void Init() {
        this.AddTable(new FU_DatingDT());
    }
}
