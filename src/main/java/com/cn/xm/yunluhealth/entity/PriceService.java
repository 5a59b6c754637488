/*
 * Mutable bean of one service's type, price, switch and remark. All four are strings, and the
 * price is kept as text rather than parsed to a number here.
 */
package com.cn.xm.yunluhealth.entity;

/**
 * The price and switch of one service type of the doctor.
 */
public class PriceService {
	private String type;
	private String ordermoney;
	private String status;
	private String remark;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrdermoney() {
		return ordermoney;
	}

	public void setOrdermoney(String ordermoney) {
		this.ordermoney = ordermoney;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
