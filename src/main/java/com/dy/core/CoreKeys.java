/*
 * Key names that CoreHandler.Init looks up in its argument map to configure the platform.
 */
package com.dy.core;

/**
 * 平台配置键值对
 */
public class CoreKeys {
	public static final String _Server 	  = "Server";				// 服务基础地址
	public static final String _WebSite	  = "WebSite";				// 网站域名
	public static final String _Dev_Prj	  = "Dev_Prj";				// 开发项目编号
	public static final String _AnonymousID = "AnonymousID";		// 默认身份登录编号
}
