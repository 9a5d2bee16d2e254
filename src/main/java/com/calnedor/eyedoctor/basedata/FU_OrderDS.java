/*
 * Bundles the order header table and the order line table into one DataSet, adding FU_OrderDT
 * first.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataSet;

/**
 * 单据模型类
 *
 */
public class FU_OrderDS extends DataSet {
	public FU_OrderDS() {
		super("hxeye_EyesDoc_BO0065", "FU_Order");
		this.Init();
	}

	/**
	 * 表的初始化
	 *
	 */
	private void Init() {
		this.AddTable(new FU_OrderDT());
		this.AddTable(new FU_OrdersDT());
	}
}
