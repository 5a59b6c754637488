/*
 * Read-only bean holding one photo string, filled only by parsing.
 */
package com.cn.xm.yunluhealth.entity;

/**
 * The stored address of an uploaded avatar.
 */
public class Photo {
	private String photo;

	public String getPhoto() {
		return photo;
	}

}
