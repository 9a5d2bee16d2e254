/*
 * Declares the BA_TestItem columns, naming a test item and the department class it belongs to.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_TestItemDT extends DataTable {
    public BA_TestItemDT() {
        super("hxeye_EyesDoc_BO005D","BA_TestItem");
        Init();
    }
    private void Init() {
	this.AddColumn("DepClass","科室类别代码","string",false,false,"");
	this.AddColumn("TestName","自测项目名称","string",false,true,"");
	// TestID has both flags true, and TestName sets only the second.
	this.AddColumn("TestID","自测项目ID","string",true,true,"");
	this.AddColumn("DepClassName","科室类别名称","string",false,false,"");
    }
}
