/*
 * Envelope whose data is a Login; data is null when the reply has no data field.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.Login;

/**
 * Gson target for a response whose data field holds the Login.
 */
public class LoginWarpper extends EntityWrapper {
	private Login data;

	public Login getData() {
		return data;
	}

	public void setData(Login data) {
		this.data = data;
	}

}
