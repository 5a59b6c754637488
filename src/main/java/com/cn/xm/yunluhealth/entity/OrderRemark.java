/*
 * Holds an offline reply: a suggested visit time and whether it was agreed. Both are kept as
 * strings, with no parsing or checks.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

/**
* @Description: 线下回复信息实体类
*/

public class OrderRemark implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 建议就诊时间 **/
	private String seeTime;
	/** 是否同意 **/
	private String isAgree;

	public String getSeeTime() {
		return seeTime;
	}

	public void setSeeTime(String seeTime) {
		this.seeTime = seeTime;
	}
	public String getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}
}
