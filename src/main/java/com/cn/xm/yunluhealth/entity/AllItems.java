/*
 * Plain bean holding an id and a display name, with no logic; both fields stay null until they are
 * set or parsed.
 */
package com.cn.xm.yunluhealth.entity;

/**
 * An id and name pair: a hospital, a department or a title.
 */
public class AllItems {
	private String id;
	private String name;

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

}
