/*
 * Defines the column layout of the FU_News table as a DataTable. The constructor passes a table
 * code and name to the superclass and then calls Init, which registers eleven columns, each with a
 * name, a Chinese caption, a type and two flags. Only NewsID sets the first flag; NewsID,
 * NewsTitle and NewsTime set the second.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

public class FU_NewsDT extends DataTable {
	public FU_NewsDT() {
		super("hxeye_EyesDoc_BO0054", "FU_News");
		this.Init();
	}

	/**
	 * 表的初始化
	 *
	 */
	private void Init() {
		AddColumn("NewsID", "新闻ID", "string", true, true, "");
		AddColumn("NewsType", "新闻类别", "string", false, false, "");
		AddColumn("PicFileName", "新闻图片", "string", false, false, "");
		AddColumn("NewsTitle", "新闻标题", "string", false, true, "");
		AddColumn("NewsTime", "新闻日期", "datetime", false, true, "");
		AddColumn("Detail", "新闻内容", "string", false, false, "");
		AddColumn("BeginDate", "发布开始日期", "datetime", false, false, "");
		AddColumn("EndDate", "发布结束日期", "datetime", false, false, "");
		AddColumn("Editor", "作者", "string", false, false, "");
		AddColumn("NewsFrom", "来源", "string", false, false, "");
		AddColumn("IsRecom", "推荐", "bool", false, false, "");
	}
}
