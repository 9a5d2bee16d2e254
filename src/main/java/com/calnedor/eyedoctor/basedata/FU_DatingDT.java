/*
 * Declares the FU_Dating columns for an appointment record: hospital, department and doctor codes
 * and names, working period, patient name and ID number, date and time, registration time, status
 * and record id.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class FU_DatingDT extends DataTable {
    public FU_DatingDT() {
        super("hxeye_EyesDoc_BO0032","FU_Dating");
        Init();
    }
    private void Init() {
	this.AddColumn("HosName","医院名称","string",false,true,"");
	this.AddColumn("DepID","科室代码","string",false,true,"");
	this.AddColumn("DepName","科室名称","string",false,true,"");
	this.AddColumn("DoctorCode","医生代码","string",false,true,"");
	this.AddColumn("DoctorName","医生","string",false,true,"");
	this.AddColumn("TimeType","工作时段","string",false,true,"");
	this.AddColumn("PatientName","患者","string",false,true,"");
	this.AddColumn("IDNo","身份证号","string",false,true,"");
	// Date and Resigntime are datetime columns, while the separate time column is a string.
	this.AddColumn("Date","预约日期","datetime",false,true,"");
	this.AddColumn("time","预约时间","string",false,true,"");
	this.AddColumn("Resigntime","登记时间","datetime",false,false,"");
	this.AddColumn("Status","状态","string",false,true,"");
	// DatingRecID is the only column with both flags true. Every other column except Resigntime
	// sets the second flag.
	this.AddColumn("DatingRecID","预约记录ID","string",true,true,"");
	this.AddColumn("HosID","医院ID","string",false,true,"");
	this.AddColumn("PatientID","患者ID","string",false,true,"");
    }
}
