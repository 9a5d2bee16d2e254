/*
 * Declares the BA_Department columns, tying each department to a hospital and a department class
 * by code, name and description.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_DepartmentDT extends DataTable {
    public BA_DepartmentDT() {
        super("hxeye_EyesDoc_BO000B","BA_Department");
        Init();
    }
    private void Init() {
	this.AddColumn("HosName","医院名称","string",false,true,"");
	this.AddColumn("DepClass","科室分类代码","string",false,true,"");
	// DepID and HosID are the two columns passed true for both flags. HosName, DepClass and
	// DepName set only the second.
	this.AddColumn("DepID","科室代码","string",true,true,"");
	this.AddColumn("DepName","科室名称","string",false,true,"");
	this.AddColumn("Detail","科室介绍","string",false,false,"");
	this.AddColumn("DepClassName","科室类别名称","string",false,false,"");
	this.AddColumn("HosID","医院ID","string",true,true,"");
    }
}
