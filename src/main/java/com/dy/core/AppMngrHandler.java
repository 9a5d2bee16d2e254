package com.dy.core;

import com.dy.NetHandler;
import com.dy.SerializeManager;
import com.dy.data.DataRow;

import java.util.HashMap;

/**
 * 应用管理工具类：
 * 封装系统参数读取、新编号生成等操作
 */
public class AppMngrHandler {

	/***
	 * 取系统参数值
	 * @param pParamName 系统参数编号
	 * @param pDefault 默认值
	 */
	public static String GetAppSetString(String pParamName, String pDefault) {
		// The server must return a String for this parameter. Any other type throws here, outside
		// the catch in GetAppSetValue.
		return (String) GetAppSetValue(pParamName, pDefault);
	}

	/***
	 * 取系统参数值
	 * @param pParamName 系统参数编号
	 * @param pDefault 默认值
	 */
	public static int GetAppSetInt(String pParamName, int pDefault) {
		// Unboxing needs a non-null Integer, so a null or non-Integer result throws here rather
		// than falling back to pDefault.
		return (Integer) GetAppSetValue(pParamName, pDefault);
	}

	/***
	 * 取系统参数值，调用失败时返回默认值
	 * @param pParamName 系统参数编号
	 * @param pDefault 默认值
	 */
	public static Object GetAppSetValue(String pParamName, Object pDefault) {
		// pDefault is returned only when the call throws, for example when there is no login. A
		// null returned by the server is passed through unchanged.
		Object nResult = pDefault;
		try {
			HashMap<String, Object> nParams = new HashMap<String, Object>();
			nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
			nParams.put("pParamName", pParamName);
			nResult = NetHandler.Call(NetHandler._WebSrv, "GetAppSetValue", nParams);
		} catch (Exception e) {
		}
		return nResult;
	}

	/**
	 * 获取新编号。
	 * 
	 * @param pSolName   解决方案编号。
	 * @param nRow   行。
	 * @return 新编号。
	 * @throws Exception
	 */
	public static String NewCode(String pSolName, DataRow nRow) throws Exception {
		HashMap<String, Object> nParams = new HashMap<String, Object>();
		nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
		nParams.put("pSolName", pSolName);
		// The row is sent as its serialized string form.
		nParams.put("pRow", SerializeManager.ObjectToString(nRow));
		return (String) NetHandler.Call(NetHandler._WebSrv, "NewCode", nParams);
	}
}
