/*
 * Declares the four string columns of BA_City, covering city and province codes and names.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class BA_CityDT extends DataTable {
    public BA_CityDT() {
        super("hxeye_EyesDoc_BO0029","BA_City");
        Init();
    }
    private void Init() {
	// CityCode is the only column with both flags true.
	this.AddColumn("CityCode","城市代码","string",true,true,"");
	this.AddColumn("CityName","城市名称","string",false,false,"");
	this.AddColumn("ProvinceCode","省份代码","string",false,false,"");
	this.AddColumn("ProvinceName","省份名称","string",false,false,"");
    }
}
