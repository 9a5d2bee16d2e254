/*
 * Declares the column schema of BA_Address. Each AddColumn call gives a column's name, label,
 * type, two flags and an empty default.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_AddressDT extends DataTable {
    public BA_AddressDT() {
        super("hxeye_EyesDoc_BO0063","BA_Address");
        Init();
    }
    private void Init() {
	this.AddColumn("UserName","用户","string",false,false,"");
	this.AddColumn("Reciver","收件人","string",false,false,"");
	this.AddColumn("Province","省","string",false,false,"");
	this.AddColumn("City","城市","string",false,false,"");
	this.AddColumn("Area","区县","string",false,false,"");
	this.AddColumn("Address","地址","string",false,false,"");
	this.AddColumn("Zip","邮编","string",false,false,"");
	this.AddColumn("Tel","电话","string",false,false,"");
	this.AddColumn("IsDefault","默认","bool",false,false,"");
	// AddrID is the only column here passed true for both flags, and IsDefault is the only bool
	// column.
	this.AddColumn("AddrID","地址ID","string",true,true,"");
	this.AddColumn("UserID","用户ID","string",false,false,"");
    }
}
