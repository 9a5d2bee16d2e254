/*
 * Describes FU_OrderDetail, a flat table that mixes order-level columns also found in FU_OrderDT
 * (SOID, UserID, SODate, SaleMoney, PayMoney, OrdStatus) with line-level columns also found in
 * FU_OrdersDT (SOIDs, InvName, InvStd, Quantity), plus an image file name.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

/**
 * 单据内容表
 *
 */
public class FU_OrderDetailDT extends DataTable {

	public FU_OrderDetailDT() {
		super("hxeye_EyesDoc_BO00D6", "FU_OrderDetail");
		this.Init();
	}

	/**
	 * 表的初始化
	 *
	 */
	private void Init() {
		// Every column here passes false for both flags.
		AddColumn("SOID", "订单ID", "string", false, false, "");
		AddColumn("UserID", "用户ID", "string", false, false, "");
		AddColumn("SODate", "订单日期", "datetime", false, false, "");
		AddColumn("SaleMoney", "金额", "decimal", false, false, "");
		AddColumn("PayMoney", "实际金额", "decimal", false, false, "");
		AddColumn("OrdStatus", "状态", "int", false, false, "");
		AddColumn("SOIDs", "订单明细ID", "string", false, false, "");
		AddColumn("InvName", "商品名称", "string", false, false, "");
		AddColumn("InvStd", "型号规格", "string", false, false, "");
		AddColumn("Quantity", "数量", "decimal", false, false, "");
		AddColumn("PicFileName", "图片", "string", false, false, "");
	}

}
