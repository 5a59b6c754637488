/*
 * Mutable bean of a cell's text and a selected flag; the flag is false until it is set.
 */
package com.cn.xm.yunluhealth.entity;

/**
 * A time-slot cell of the week table.
 */
public class TimeTable {
	private String text;
	private boolean selected;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
