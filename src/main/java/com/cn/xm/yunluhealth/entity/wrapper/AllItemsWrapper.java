/*
 * Holds a ListEntity of AllItems as the data payload on top of EntityWrapper, through a plain
 * getter and setter.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.AllItems;
import com.cn.xm.yunluhealth.entity.ListEntity;

public class AllItemsWrapper extends EntityWrapper {
	private ListEntity<AllItems> data;
	public ListEntity<AllItems> getData() {
		return data;
	}

	public void setData(ListEntity<AllItems> data) {
		this.data = data;
	}
}
