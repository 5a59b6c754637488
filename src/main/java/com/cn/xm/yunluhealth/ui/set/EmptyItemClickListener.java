/*
 * Click listener for a slot row that has no time pickers: it shows a toast and changes nothing.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.view.View;

import com.cn.xm.yunluhealth.util.CommonUtils;

/**
 * A row of a slot without times has no time pickers; tapping it says so.
 */
class EmptyItemClickListener implements View.OnClickListener {
    final OfflinesetActivity.TimeSlotAdapter adapter;

    EmptyItemClickListener(OfflinesetActivity.TimeSlotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The toast takes its context from the tapped view.
        CommonUtils.showToast(v.getContext(), "该时间段没有设定时间");
    }
}
