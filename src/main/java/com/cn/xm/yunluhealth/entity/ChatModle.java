/*
 * Serializable bean of an id and message text; only the message can change after parsing, because
 * id has no setter.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

/**
 * A reply template of the doctor.
 */
public class ChatModle implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String message;

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
