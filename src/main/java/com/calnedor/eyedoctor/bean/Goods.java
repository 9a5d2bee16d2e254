package com.calnedor.eyedoctor.bean;

/**
 * price is a double, so summed prices can pick up rounding error.
 */
public class Goods {
	public int id;
	public String name;//商品标题
	public String content;//商品描述
	public double price;//商品价格
	public String imgUrl;//商品图标
}
