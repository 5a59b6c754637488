/*
 * Read-only bean of an order's name, phone, order time, amount and creation time, all kept as
 * strings. It has no setters, so its values come only from parsing.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

/**
 * An order as the order lists and the order detail show it; the fields carry the names of the
 * order records of the order list call (see Income).
 */
public class GetOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String tel;
	private String ordertime;
	/**
	 * The amount stays text as received and is never parsed to a number here.
	 */
	private String money;
	private String createtime;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public String getMoney() {
		return money;
	}

	public String getCreatetime() {
		return createtime;
	}

}
