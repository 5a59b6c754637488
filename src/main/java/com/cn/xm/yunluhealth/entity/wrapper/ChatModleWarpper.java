/*
 * Holds a single ChatModle as the data payload on top of EntityWrapper.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.ChatModle;

public class ChatModleWarpper extends EntityWrapper {
	private ChatModle data;

	public ChatModle getData() {
		return data;
	}

	public void setData(ChatModle data) {
		this.data = data;
	}
}
