/*
 * Holds server location constants: two host-and-port strings and one with an HTTP scheme.
 */
package com.calnedor.eyedoctor.basedata;

public class YKEyeHelper {

	// 自己服务器地址
	public final static String _SERVER = "api.clinic.example:90";
	public final static String _SERVER_URL = "api.clinic.example:90";
	public final static String _WebSite = "http://api.clinic.example:90";

}
