/*
 * Declares BA_LBPicture with two string columns, PicCode and PicName.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_LBPictureDT extends DataTable {
    public BA_LBPictureDT() {
        super("hxeye_EyesDoc_BO00A3","BA_LBPicture");
        Init();
    }
    private void Init() {
	// PicCode alone has both flags true, and PicName sets only the second.
	this.AddColumn("PicCode","轮播代码","string",true,true,"");
	this.AddColumn("PicName","轮播名称","string",false,true,"");
    }
}
