/*
 * Serializable holder for one begin-time string, kept as text with no parsing or validation.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

public class OrderTime implements Serializable {
	private static final long serialVersionUID = 4808199530678670074L;
	private String begtime;

	public String getBegtime() {
		return begtime;
	}

	public void setBegtime(String begtime) {
		this.begtime = begtime;
	}
}
