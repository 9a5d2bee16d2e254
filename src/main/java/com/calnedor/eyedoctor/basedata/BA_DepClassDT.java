/*
 * Declares the BA_DepClass columns: a class code, its name, a description and an int ordering
 * index.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_DepClassDT extends DataTable {
    public BA_DepClassDT() {
        super("hxeye_EyesDoc_BO0006","BA_DepClass");
        Init();
    }
    private void Init() {
	// DepClass has both flags true, while DepClassName sets only the second.
	this.AddColumn("DepClass","科室类别代码","string",true,true,"");
	this.AddColumn("DepClassName","科室类别名称","string",false,true,"");
	this.AddColumn("Detail","科室类别介绍","string",false,false,"");
	this.AddColumn("DCIndex","科室分类序号","int",false,false,"");
    }
}
