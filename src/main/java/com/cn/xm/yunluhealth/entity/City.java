/*
 * Read-only bean filled by Gson from the city list; a city's parentId holds its province's id.
 */
package com.cn.xm.yunluhealth.entity;

/**
 * A province (parentId "0") or a city of one, as listed by CityDao.
 */
public class City {
	private String id;
	private String name;
	private String parentId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}
}
