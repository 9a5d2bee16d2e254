/*
 * Declares the BA_UserList columns for an account: user name, real name, sex, birth date, phone,
 * type, password, registration method, email and id.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_UserListDT extends DataTable {
    public BA_UserListDT() {
        super("hxeye_EyesDoc_BO0009","BA_UserList");
        Init();
    }
    private void Init() {
	this.AddColumn("UserName","用户名","string",false,true,"");
	this.AddColumn("RealName","姓名","string",false,false,"");
	this.AddColumn("Sex","性别","int",false,false,"");
	this.AddColumn("BirDate","出生日期","datetime",false,false,"");
	this.AddColumn("Tel","电话","string",false,false,"");
	this.AddColumn("UserType","属性","int",false,true,"");
	this.AddColumn("Password","密码","string",false,true,"");
	this.AddColumn("RegType","注册方式","string",false,true,"");
	this.AddColumn("EMail","邮箱","string",false,false,"");
	// UserID is the only column with both flags true. BirDate is the only datetime column, and Sex
	// and UserType are the int columns.
	this.AddColumn("UserID","用户ID","string",true,true,"");
    }
}
