/*
 * Holds one version-check record as nine strings with plain accessors. Nothing is validated or
 * converted, so numeric-looking values such as vcode and vint stay text and upgrade flags are
 * plain strings.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

public class CheckVersion implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization of instances compatible while the field
	 * set stays compatible. Without it a computed id would change whenever the class does.
	 */
	private static final long serialVersionUID = 6300974932821607652L;

	private String id;
	private String name;
	private String vcode;
	private String vint;
	private String remark;
	private String srcdes;
	private String createdate;
	/**
	 * isupgrade is a string, not a boolean, so checking the flag means comparing strings, for
	 * example with equals("1").
	 */
	private String isupgrade;
	private String upgradeint;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public String getVint() {
		return vint;
	}

	public void setVint(String vint) {
		this.vint = vint;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSrcdes() {
		return srcdes;
	}

	public void setSrcdes(String srcdes) {
		this.srcdes = srcdes;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getIsupgrade() {
		return isupgrade;
	}

	public void setIsupgrade(String isupgrade) {
		this.isupgrade = isupgrade;
	}

	public String getUpgradeint() {
		return upgradeint;
	}

	public void setUpgradeint(String upgradeint) {
		this.upgradeint = upgradeint;
	}

}
