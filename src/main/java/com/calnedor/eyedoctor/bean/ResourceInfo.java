/*
 * Holds the fields of one appointment slot as strings, filled through setters. Only time, doctor
 * name and ResourceID have getters, so date, hospital and department can be set but not read back
 * by other classes.
 */
package com.calnedor.eyedoctor.bean;

/**
 * One appointment slot: its date, time, hospital, department, doctor and ResourceID.
 */
public class ResourceInfo {
	private String date;
	private String time;
	private String hosName;
	private String depName;
	private String doctorName;
	private String resourceID;

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getResourceID() {
		return resourceID;
	}

	public void setResourceID(String resourceID) {
		this.resourceID = resourceID;
	}
}
