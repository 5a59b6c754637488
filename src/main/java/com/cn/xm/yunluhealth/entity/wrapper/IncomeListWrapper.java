/*
 * Holds a ListEntity of Income records as the data payload on top of EntityWrapper, through a
 * plain getter and setter.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.Income;
import com.cn.xm.yunluhealth.entity.ListEntity;

public class IncomeListWrapper extends EntityWrapper {
    private ListEntity<Income> data;

    public ListEntity<Income> getData() {
        return data;
    }

    public void setData(ListEntity<Income> data) {
        this.data = data;
    }
}
