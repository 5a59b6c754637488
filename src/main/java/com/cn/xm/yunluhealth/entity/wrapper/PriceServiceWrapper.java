/*
 * Holds a plain ArrayList of PriceService as the data payload rather than a ListEntity, on top of
 * EntityWrapper.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.PriceService;

import java.util.ArrayList;

public class PriceServiceWrapper extends EntityWrapper {
    private ArrayList<PriceService> data;

    public ArrayList<PriceService> getData() {
		return data;
	}

	public void setData(ArrayList<PriceService> data) {
		this.data = data;
	}
	
	
}
