/*
 * Serializable bean of a person's name and phone. Question.setDatabaseMsg builds one from a stored
 * phone when the parsed patient is missing.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

/**
 * The patient of a question or an order.
 */
public class FsUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String tel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
