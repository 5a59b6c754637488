/*
 * Gson target for the polling-count response; PollingCountCallback stores its servicetime and
 * posts the PollingCount data as an event.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.PollingCount;

public class PollingCountWarpper extends EntityWrapper {
    private PollingCount data;

	public PollingCount getData() {
		return data;
	}

	public void setData(PollingCount data) {
		this.data = data;
	}

}
