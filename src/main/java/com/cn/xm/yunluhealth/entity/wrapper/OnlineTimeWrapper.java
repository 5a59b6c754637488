/*
 * Extends EntityWrapper with an ArrayList of OnlineTime slots as its data, set and read through
 * plain accessors.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.OnlineTime;

import java.util.ArrayList;

/**
* @Description:医生空闲时间包裹类
*/

public class OnlineTimeWrapper extends EntityWrapper {
	
	private ArrayList<OnlineTime> data;

	public ArrayList<OnlineTime> getData() {
		return data;
	}

	public void setData(ArrayList<OnlineTime> data) {
		this.data = data;
	}
}
