/*
 * Click listener for a slid row's delete area in OfflinesetActivity. It drops the slot at index
 * from the adapter's list and from the activity's times.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.view.View;

/**
 * The delete area a slide reveals: removes the row's slot from its day and from times, and shows
 * the day again.
 */
class HolderClickListener implements View.OnClickListener {
    final OfflinesetActivity.TimeSlotAdapter adapter;
    final int index;

    HolderClickListener(OfflinesetActivity.TimeSlotAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        OfflinesetActivity activity = (OfflinesetActivity) v.getContext();
        // remove(int) returns the removed slot, and that same object is then removed from
        // activity.times, so both lists lose it.
        activity.times.remove(adapter.times.remove(index));
        activity.handler.sendEmptyMessage(1);
    }
}
