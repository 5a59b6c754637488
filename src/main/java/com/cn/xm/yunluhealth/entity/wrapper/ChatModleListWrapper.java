/*
 * Holds a ListEntity of ChatModle records as the data payload on top of EntityWrapper, with a
 * plain getter and setter.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.ChatModle;
import com.cn.xm.yunluhealth.entity.ListEntity;

public class ChatModleListWrapper extends EntityWrapper {
	private ListEntity<ChatModle> data;

	public ListEntity<ChatModle> getData() {
		return data;
	}

	public void setData(ListEntity<ChatModle> data) {
		this.data = data;
	}
}
