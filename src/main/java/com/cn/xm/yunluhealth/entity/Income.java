/*
 * Read-only bean of an order or income record, with every value kept as a string and the patient
 * nested as an FsUser. It has no setters, so its values come only from parsing. createtime and
 * createtimes are separate fields, and neither is derived from the other here.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

/**
 * An order or income record of the doctor.
 */
public class Income implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String createtime;
	private String createtimes;
	private String name;
	private String money;
	private String minute;
	private String type;
	private String status;
	private String tel;
	private String ordertime;
	/**
	 * m is null when the reply carries no patient object.
	 */
	private FsUser m;

	public String getId() {
		return id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCreatetimes() {
		return createtimes;
	}

	public String getName() {
		return name;
	}

	public String getMoney() {
		return money;
	}

	public String getMinute() {
		return minute;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getTel() {
		return tel;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public FsUser getM() {
		return m;
	}

}
