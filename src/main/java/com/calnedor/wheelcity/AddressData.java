package com.calnedor.wheelcity;

/**
 * Address data of the province/city/county picker (Dialogm). The arrays are index-aligned:
 * CITIES[p] are the cities of PROVINCES[p], COUNTIES[p][c] the counties of CITIES[p][c].
 * Names carry no 省/市/区 suffix (Dialogm appends its own).
 */
public class AddressData {

	public static final String[] PROVINCES = { "福建", "广东", "浙江" };

	public static final String[][] CITIES = {
			{ "福州", "厦门", "泉州" },
			{ "广州", "深圳", "珠海" },
			{ "杭州", "宁波", "温州" } };

	public static final String[][][] COUNTIES = {
			{ { "鼓楼", "台江", "仓山" }, { "思明", "湖里", "集美" }, { "鲤城", "丰泽", "洛江" } },
			{ { "越秀", "海珠", "天河" }, { "罗湖", "福田", "南山" }, { "香洲", "斗门", "金湾" } },
			{ { "上城", "拱墅", "西湖" }, { "海曙", "江北", "北仑" }, { "鹿城", "龙湾", "瓯海" } } };
}
