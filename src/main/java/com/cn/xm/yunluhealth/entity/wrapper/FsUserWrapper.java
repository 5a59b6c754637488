/*
 * Extends EntityWrapper with a data field that holds a ListEntity of FsUser, set and read through
 * plain accessors.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.FsUser;
import com.cn.xm.yunluhealth.entity.ListEntity;

/**
* @Description: fsUser包裹类
*/

public class FsUserWrapper extends EntityWrapper {
	private ListEntity<FsUser> data;

	public ListEntity<FsUser> getData() {
		return data;
	}

	public void setData(ListEntity<FsUser> data) {
		this.data = data;
	}
}
