/*
 * Describes FU_Orders, the line table that FU_OrderDS adds after the header table. Each row holds
 * one product with its code, batch, quantity, unit, price and amount, plus the discounted price
 * and amount.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

/**
 * 单据内容表
 *
 */
public class FU_OrdersDT extends DataTable {

	public FU_OrdersDT() {
		super("hxeye_EyesDoc_BO0066", "FU_Orders");
		this.Init();
	}

	/**
	 * 表的初始化
	 *
	 */
	private void Init() {
		AddColumn("InvCode", "商品代码", "string", false, false, "");
		AddColumn("InvName", "商品名称", "string", false, false, "");
		AddColumn("InvStd", "型号规格", "string", false, false, "");
		AddColumn("Batch", "批号", "string", false, false, "");
		AddColumn("Quantity", "数量", "decimal", false, false, "");
		AddColumn("Price", "单价", "decimal", false, false, "");
		AddColumn("SaleMoney", "金额", "decimal", false, false, "");
		AddColumn("SOID", "订单ID", "string", false, true, "");
		// SOIDs is the only column with the first flag set, and SOID and SOIDs are the only
		// columns with the second flag set.
		AddColumn("SOIDs", "订单明细ID", "string", true, true, "");
		AddColumn("InvID", "商品ID", "string", false, false, "");
		AddColumn("Unit", "计量单位", "string", false, false, "");
		AddColumn("DisPrice", "折后价", "decimal", false, false, "");
		AddColumn("ZHAmount", "折后金额", "decimal", false, false, "");
	}
}
