package com.calnedor.eyedoctor.bean;

import java.util.List;

/**
 * A province and its cities (the left and right lists of the city picker).
 */
public class LeftCityListBean {
	private String province;
	private List<String> city;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<String> getCity() {
		return city;
	}

	public void setCity(List<String> city) {
		this.city = city;
	}
}
