/*
 * Envelope whose data is one Chat; ImageSendCallback reads the chat's message_id and then saves
 * it.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.Chat;

/**
 * Gson target for a response whose data field holds one Chat.
 */
public class MessageWrapper extends EntityWrapper {
	private Chat data;

	public Chat getData() {
		return data;
	}

	public void setData(Chat data) {
		this.data = data;
	}

}
