/*
 * Handler on OfflinesetActivity that redraws the time list for the selected weekday. Message 1 is
 * its only case; AddTime, delete and load all send it after changing the slots.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the selected day's slots: its adapter goes on the list, which is then sized to
 * its rows. Setting the adapter again rebuilds every row.
 */
class OfflineHandler extends Handler {
    final OfflinesetActivity activity;

    OfflineHandler(OfflinesetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The array order puts Monday at 0 through Sunday at 6, matching selectedDay.
            OfflinesetActivity.TimeSlotAdapter[] adapters = {activity.mondayAdapter, activity.tuesdayAdapter,
                    activity.wednesdayAdapter, activity.thursdayAdapter, activity.fridayAdapter,
                    activity.saturdayAdapter, activity.sundayAdapter};
            activity.timeListView.setAdapter(adapters[activity.selectedDay]);
            // The height is set after the new adapter is in place, so it counts the new rows.
            activity.setListViewHeight(activity.timeListView);
        }
    }
}
