/*
 * Declares the BA_Doctor columns: doctor code, name, sex and profile text; hospital, department
 * and location fields; position and level; and evaluation counts with a star rating.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_DoctorDT extends DataTable {
    public BA_DoctorDT() {
        super("hxeye_EyesDoc_BO000C","BA_Doctor");
        Init();
    }
    private void Init() {
	this.AddColumn("City","City","string",false,false,"");
	this.AddColumn("EVAperience","专业好评数","int",false,false,"");
	this.AddColumn("HosName","医院名称","string",false,true,"");
	this.AddColumn("ProvinceName","省份","string",false,false,"");
	this.AddColumn("CityName","城市","string",false,false,"");
	this.AddColumn("DepClass","科室分类代码","string",false,false,"");
	this.AddColumn("EvaAtt","态度好评数","int",false,false,"");
	this.AddColumn("LevelCode","级别编号","string",false,false,"");
	this.AddColumn("DepClassName","科室类别名称","string",false,false,"");
	this.AddColumn("DepID","科室代码","string",false,true,"");
	this.AddColumn("DepName","科室名称","string",false,true,"");
	// DoctorCode and HosID are the only columns with both flags true, while HosName, DepID and
	// DepName set only the second flag.
	this.AddColumn("DoctorCode","医生代码","string",true,true,"");
	this.AddColumn("DoctorName","医生","string",false,false,"");
	this.AddColumn("PositionName","职务名称","string",false,false,"");
	this.AddColumn("LevelName","级别","string",false,false,"");
	this.AddColumn("Major","专长","string",false,false,"");
	this.AddColumn("Detail","医生介绍","string",false,false,"");
	this.AddColumn("PicFileName","照片文件名称","string",false,false,"");
	this.AddColumn("EVACount","评价数量","int",false,false,"");
	// EVAStar is the one decimal column here, and the evaluation counts are int columns.
	this.AddColumn("EVAStar","评价星级","decimal",false,false,"");
	this.AddColumn("HosID","医院ID","string",true,true,"");
	this.AddColumn("EVADed","敬业好评数","int",false,false,"");
	this.AddColumn("NewDocCode","新医生代码","string",false,false,"");
	// Sex is stored as an int column, as it is in BA_UserList.
	this.AddColumn("Sex","性别","int",false,false,"");
	this.AddColumn("WorkDate","出诊时间","string",false,false,"");
	this.AddColumn("PositionCode","职务代码","string",false,false,"");
	this.AddColumn("DCIndex","科室分类序号","int",false,false,"");
	this.AddColumn("HosIndex","医院序号","int",false,false,"");
    }
}
