/*
 * Extends EntityWrapper with a data field that holds a ListEntity of GetOrder entries, set and
 * read through plain accessors.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.GetOrder;
import com.cn.xm.yunluhealth.entity.ListEntity;

/**
* @Description: 挂号订单包裹类
*/

public class OrderListWrapper extends EntityWrapper {
	private ListEntity<GetOrder> data;

	public ListEntity<GetOrder> getData() {
		return data;
	}

	public void setData(ListEntity<GetOrder> data) {
		this.data = data;
	}

	

}
