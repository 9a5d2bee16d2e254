/*
 * Declares the BA_Hospital columns: name, two picture file names, province, city and area, level,
 * description, website address, evaluation count and star rating, and an int ordering index.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_HospitalDT extends DataTable {
    public BA_HospitalDT() {
        super("hxeye_EyesDoc_BO000D","BA_Hospital");
        Init();
    }
    private void Init() {
	this.AddColumn("HosName","医院名称","string",false,true,"");
	this.AddColumn("PicFileName","医院图片","string",false,false,"");
	this.AddColumn("Province","省份","string",false,false,"");
	this.AddColumn("City","城市","string",false,false,"");
	this.AddColumn("Area","区县","string",false,false,"");
	this.AddColumn("HosLevel","医院等级","string",false,false,"");
	this.AddColumn("Detail","医院简介","string",false,false,"");
	// HosID is the only column with both flags true, and HosName sets only the second.
	this.AddColumn("HosID","医院ID","string",true,true,"");
	this.AddColumn("EVACount","好评数量","int",false,false,"");
	// EVAStar is an int in this table, while BA_DoctorDT declares its EVAStar as decimal.
	this.AddColumn("EVAStar","评价星级","int",false,false,"");
	this.AddColumn("APicFileName","APP医院图片","string",false,false,"");
	this.AddColumn("WebAddr","官网地址","string",false,false,"");
	this.AddColumn("HosIndex","医院序号","int",false,false,"");
    }
}
