/*
 * Mutable bean of a label, a resource id and a selected flag; until they are set, the flag is
 * false and rId is 0.
 */
package com.cn.xm.yunluhealth.entity;

/**
 * One choice of SelectItemDialog.
 */
public class ItemName {
	private String name;
	private int rId;
	private boolean select;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getrId() {
		return rId;
	}

	public void setrId(int rId) {
		this.rId = rId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
