/*
 * Describes the VI_HosAdd region table: a city code, the only column with the second flag set,
 * followed by province, city and county names.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class VI_HosAddDT extends DataTable {

	public VI_HosAddDT() {
		super("hxeye_EyesDoc_BO00C3", "VI_HosAdd");
		this.Init();
	}

	/**
	 * 表的初始化
	 *
	 */
	private void Init() {
		AddColumn("CityCode", "市代码", "string", false, true, "");
		AddColumn("Province", "省", "string", false, false, "");
		AddColumn("City", "市", "string", false, false, "");
		AddColumn("Area", "县", "string", false, false, "");
	}

}
