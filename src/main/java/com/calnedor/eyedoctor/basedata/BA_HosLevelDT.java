/*
 * Declares BA_HosLevel with a single string column, HosLevel, passed true for both flags.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_HosLevelDT extends DataTable {
    public BA_HosLevelDT() {
        super("hxeye_EyesDoc_BO0043","BA_HosLevel");
        Init();
    }
    private void Init() {
	this.AddColumn("HosLevel","医院等级","string",true,true,"");
    }
}
