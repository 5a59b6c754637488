/*
 * Base bean for reply envelopes: subclasses add a data field, and all of them inherit status and
 * msg from here. Both values are strings, so callers compare status with equals against "1".
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import java.io.Serializable;

/**
 * Gson target for the {status, msg} envelope of every response; status "1" means success.
 */
public class EntityWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
