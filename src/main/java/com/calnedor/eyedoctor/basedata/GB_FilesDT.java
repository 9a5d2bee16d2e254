/*
 * Describes the GB_Files table of stored files. Each row holds the business ID and source it
 * belongs to, the file and physical names, the extension, the update time, the size in KB, the
 * original path, and public, temporary and resolution attributes.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataTable;

/**
 * 图像文档表
 *
 */
public class GB_FilesDT extends DataTable {

	public GB_FilesDT() {
		super("Public_System_GB_Files", "GB_Files");
		this.Init();
	}

	/**
	 * 表的初始化
	 *
	 */
	private void Init() {
		// DAID, Source and FileName are the three columns with the first flag set, and ExtName and
		// PhysName also set the second flag.
		AddColumn("DAID", "业务ID", "string", true, true, "");
		AddColumn("Source", "来源对象", "string", true, true, "");
		AddColumn("FileName", "文件名", "string", true, true, "");
		AddColumn("ExtName", "扩展名", "string", false, true, "");
		AddColumn("PhysName", "物理文件名", "string", false, true, "");
		AddColumn("FileTime", "更新时间", "datetime", false, false, "");
		AddColumn("FileSize", "文件大小(KB)", "decimal", false, false, "");
		AddColumn("FilePath", "原文件路径", "string", false, false, "");
		AddColumn("IsPublic", "公共文件", "bool", false, false, "");
		AddColumn("IsTemp", "临时文件", "bool", false, false, "");
		AddColumn("Resolution", "图片分辨率", "string", false, false, "");
	}

}
