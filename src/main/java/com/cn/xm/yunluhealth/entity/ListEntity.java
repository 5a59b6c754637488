/*
 * Generic page holder. list is null, not empty, when the reply has no list, so callers must check
 * it before iterating.
 */
package com.cn.xm.yunluhealth.entity;

import java.util.ArrayList;

/**
 * A page of items with the server time of the reply.
 */
public class ListEntity<T> {
	private ArrayList<T> list;
	private String servicetime;

	public ArrayList<T> getList() {
		return list;
	}

	public void setList(ArrayList<T> list) {
		this.list = list;
	}

	public String getServicetime() {
		return servicetime;
	}

	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}

}
