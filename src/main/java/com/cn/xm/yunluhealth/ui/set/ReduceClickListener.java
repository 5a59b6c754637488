/*
 * Click handler for a time slot's minus button: it lowers that slot's expected patient count and
 * updates the row's text.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.view.View;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.OnlineTime;

/**
 * Lowers a slot's expected count by 1 while it is above 1.
 */
class ReduceClickListener implements View.OnClickListener {
    final OfflinesetActivity.TimeSlotAdapter adapter;
    final TextView countView;
    final OnlineTime onlineTime;

    ReduceClickListener(OfflinesetActivity.TimeSlotAdapter adapter, TextView countView, OnlineTime onlineTime) {
        this.adapter = adapter;
        this.countView = countView;
        this.onlineTime = onlineTime;
    }

    @Override
    public void onClick(View v) {
        // The count never goes below 1. At 2 a click gives 1; at 1 a click changes neither the
        // slot nor the text.
        if (onlineTime.getExpected_num() > 1) {
            onlineTime.setExpected_num(onlineTime.getExpected_num() - 1);
            countView.setText(String.valueOf(onlineTime.getExpected_num()));
        }
    }
}
