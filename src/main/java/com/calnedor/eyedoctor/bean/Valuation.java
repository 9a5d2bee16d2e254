package com.calnedor.eyedoctor.bean;

	/**
	 * time is kept as a String rather than a date type.
	 */
	public class Valuation {//评价
		public int id;
		public String name;//测评商品名
		public String content;//评价内容
		public int starcount;//评价星级
		public String time;//评论时间
	}
