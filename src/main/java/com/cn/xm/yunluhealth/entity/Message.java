/*
 * Serializable wrapper around one message id string; the accessors are named MessageId while the
 * field is message_id.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

public class Message  implements Serializable{
	
	private static final long serialVersionUID = 8505561373142769169L;
	
	private String message_id;

	public String getMessageId() {
		return message_id;
	}

	public void setMessageId(String message_id) {
		this.message_id = message_id;
	}
}
