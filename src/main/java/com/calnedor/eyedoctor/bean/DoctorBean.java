/*
 * Holds three private String fields and declares no methods.
 */
package com.calnedor.eyedoctor.bean;

public class DoctorBean {
	private String name;
	private String headUriStr;
	private String department;
}
