/*
 * Plain holder of a news item's id, title, summary and image URL.
 */
package com.calnedor.eyedoctor.bean;

public class NewsBean {
	public int id;
	public String title;//新闻标题
	public String content;//新闻简介内容
	public String imgUrl;//新闻图表
}
