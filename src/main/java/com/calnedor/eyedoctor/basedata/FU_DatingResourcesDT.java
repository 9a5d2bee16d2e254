/*
 * Declares the FU_DatingResources columns for a bookable slot: hospital, department and doctor,
 * date and time, working period, status, record id, type and count.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class FU_DatingResourcesDT extends DataTable {
    public FU_DatingResourcesDT() {
        super("hxeye_EyesDoc_BO0030","FU_DatingResources");
        Init();
    }
    private void Init() {
	this.AddColumn("HosName","医院名称","string",false,false,"");
	this.AddColumn("DepClassName","科室类别名称","string",false,false,"");
	this.AddColumn("DepID","科室代码","string",false,true,"");
	this.AddColumn("DepName","科室名称","string",false,false,"");
	this.AddColumn("DoctorCode","医生代码","string",false,true,"");
	this.AddColumn("DoctorName","医生","string",false,false,"");
	this.AddColumn("Date","日期","datetime",false,true,"");
	this.AddColumn("time","时间","string",false,true,"");
	this.AddColumn("Status","状态","string",false,false,"");
	this.AddColumn("TimeType","工作时段","string",false,true,"");
	// ResourceID is the only column with both flags true. DepID, DoctorCode, Date, time, TimeType
	// and HosID set only the second flag.
	this.AddColumn("ResourceID","号源记录ID","string",true,true,"");
	this.AddColumn("HosID","医院ID","string",false,true,"");
	// HYType and ReQty are the two int columns, and Date is the only datetime.
	this.AddColumn("HYType","号源类型","int",false,false,"");
	this.AddColumn("ReQty","号源数","int",false,false,"");
    }
}
