/*
 * Gives SQLiteHelper the create statements for the local database: the SY_Exceptions table built
 * from ExceptionHandler's field list.
 */
package com.dy.core;

import java.util.ArrayList;

/**
 * 本地轻数据库操作类：
 */
public class LocalDB extends SQLiteHelper {

	/**
	 * 获取建表语句集合。
	 * 
	 * @return 建表语句集合。
	 */
	@Override
	public String[] getCreateSQLs() {
		ArrayList<String> nSQLs = new ArrayList<String>();
		nSQLs.add(getCreateSQL(ExceptionHandler.get_SY_Exceptions()));
		return nSQLs.toArray(new String[nSQLs.size()]);
	}
}
