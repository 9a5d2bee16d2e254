/*
 * Holds one exception record's four text fields, each starting as the empty string rather than
 * null.
 */
package com.dy.core;

public class ThrowInfo {
	public String Context;
	public String Time;
	public String  StackTrace ;
	public String Text ;  
	public ThrowInfo() {
		Context = "";
		Time = "";
		StackTrace = "";
		Text = "";
	}
}
