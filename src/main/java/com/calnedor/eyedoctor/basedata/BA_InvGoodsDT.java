/*
 * Declares the BA_InvGoods columns for a product: id, code, name and specification; category id,
 * code and name; picture; price and discounted price; unit; usage, effect and adverse-reaction
 * text; brand and maker; approval number and bar code; sales count; and detail text.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_InvGoodsDT extends DataTable {
    public BA_InvGoodsDT() {
        super("hxeye_EyesDoc_BO0061","BA_InvGoods");
        Init();
    }
    private void Init() {
	// InvID is the only column with both flags true. InvCCName, InvCode, InvName, Unit and ICID
	// set only the second flag.
	this.AddColumn("InvID","商品ID","string",true,true,"");
	this.AddColumn("InvCCName","商品类别名称","string",false,true,"");
	this.AddColumn("PicFileName","主图片文件","string",false,false,"");
	this.AddColumn("InvCode","商品代码","string",false,true,"");
	this.AddColumn("InvName","商品名称","string",false,true,"");
	this.AddColumn("InvStd","型号规格","string",false,false,"");
	// Price and DisPrice are the two decimal columns, and SQty is the only int.
	this.AddColumn("Price","售价","decimal",false,false,"");
	this.AddColumn("Unit","计量单位","string",false,true,"");
	this.AddColumn("DisPrice","折后价","decimal",false,false,"");
	this.AddColumn("UseRange","主治范围","string",false,false,"");
	this.AddColumn("Effect","功效","string",false,false,"");
	this.AddColumn("AdvRea","不良反应","string",false,false,"");
	this.AddColumn("Bland","品牌","string",false,false,"");
	this.AddColumn("Maker","制造商","string",false,false,"");
	this.AddColumn("ICID","商品类别ID","string",false,true,"");
	this.AddColumn("InvCCode","商品类别代码","string",false,false,"");
	this.AddColumn("ApprovNo","批准文号","string",false,false,"");
	this.AddColumn("BarCode","条形码","string",false,false,"");
	this.AddColumn("SQty","销量","int",false,false,"");
	this.AddColumn("Detail","商品详情","string",false,false,"");
    }
}
