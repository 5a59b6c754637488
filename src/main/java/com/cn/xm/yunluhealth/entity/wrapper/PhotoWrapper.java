/*
 * Holds a single Photo as the data payload on top of EntityWrapper.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.Photo;

public class PhotoWrapper extends EntityWrapper {
	private Photo data;

	public Photo getData() {
		return data;
	}

	public void setData(Photo data) {
		this.data = data;
	}
}
