/*
 * Serializable pair of begin and end time strings, stored as given, with no parsing and no check
 * that begtime comes before engtime.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

public class DTime implements Serializable {
	private static final long serialVersionUID = 1282004563851368771L;
	private String begtime;
	private String engtime;

	public String getBegtime() {
		return begtime;
	}

	public void setBegtime(String begtime) {
		this.begtime = begtime;
	}

	public String getEngtime() {
		return engtime;
	}

	public void setEngtime(String engtime) {
		this.engtime = engtime;
	}
}
