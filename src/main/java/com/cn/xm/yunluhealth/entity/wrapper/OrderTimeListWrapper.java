/*
 * Holds a plain ArrayList of OrderTime as the data payload rather than a ListEntity, on top of
 * EntityWrapper.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.OrderTime;

import java.util.ArrayList;

public class OrderTimeListWrapper extends EntityWrapper {
    private ArrayList<OrderTime> data;

    public ArrayList<OrderTime> getData() {
        return data;
    }

    public void setData(ArrayList<OrderTime> data) {
        this.data = data;
    }
}
