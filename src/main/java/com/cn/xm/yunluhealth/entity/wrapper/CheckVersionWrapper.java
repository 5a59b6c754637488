/*
 * Holds a single CheckVersion object as the data payload on top of EntityWrapper.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.CheckVersion;

public class CheckVersionWrapper extends EntityWrapper {
	private CheckVersion data;

	public CheckVersion getData() {
		return data;
	}

	public void setData(CheckVersion data) {
		this.data = data;
	}

}
