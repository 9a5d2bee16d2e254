/*
 * Describes the FU_Order header table, using the same code and name that FU_OrderDS passes for the
 * whole set. Init registers nineteen columns covering the buyer, delivery address, status,
 * tracking number and several decimal money amounts.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class FU_OrderDT extends DataTable {
	public FU_OrderDT() {
		super("hxeye_EyesDoc_BO0065", "FU_Order");
		this.Init();
	}

	/**
	 * 表的初始化
	 *
	 */
	private void Init() {
		// The second flag is true only for UserName, OrdStatus, SaleMoney, SOID and UserID.
		AddColumn("UserName", "用户", "string", false, true, "");
		AddColumn("Reciver", "收件人", "string", false, false, "");
		AddColumn("OrdStatus", "状态", "int", false, true, "");
		AddColumn("SaleMoney", "金额", "decimal", false, true, "");
		AddColumn("TrackNo", "运单号", "string", false, false, "");
		AddColumn("SODate", "订单日期", "datetime", false, false, "");
		AddColumn("Province", "省份", "string", false, false, "");
		AddColumn("City", "城市", "string", false, false, "");
		AddColumn("Area", "区县", "string", false, false, "");
		AddColumn("Adress", "地址", "string", false, false, "");
		AddColumn("Tel", "电话", "string", false, false, "");
		AddColumn("PayMoney", "实际金额", "decimal", false, false, "");
		AddColumn("Fee", "运费", "decimal", false, false, "");
		AddColumn("HBMny", "红包抵用", "decimal", false, false, "");
		AddColumn("YHQMny", "优惠卷抵用", "decimal", false, false, "");
		AddColumn("ZKMny", "折扣金额", "decimal", false, false, "");
		AddColumn("DYQMny", "抵用券", "decimal", false, false, "");
		// SOID is the only column here with the first flag set, and FU_OrdersDT declares a SOID
		// string column with the same caption.
		AddColumn("SOID", "订单ID", "string", true, true, "");
		AddColumn("UserID", "用户ID", "string", false, true, "");
	}
}
