/*
 * Row listener for a slot's end time. A click opens a ScheduleDialog preset to the current end;
 * the pick comes back to onTimeSet. The picked value becomes a full date-time on the slot's date
 * and is stored only if the activity reports it as free for this index.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.view.View;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.OnlineTime;
import com.cn.xm.yunluhealth.widget.ScheduleDialog;

/**
 * Sets a slot's end time in the schedule dialog. A time inside another slot of the day is
 * refused by isTimeAvailable with its message.
 */
class EndTimeClickListener implements View.OnClickListener, ScheduleDialog.OnTimeSetListener {
    final OfflinesetActivity.TimeSlotAdapter adapter;
    final OnlineTime onlineTime;
    final String selectDate;
    final int index;
    final TextView textView;
    OfflinesetActivity activity;

    EndTimeClickListener(OfflinesetActivity.TimeSlotAdapter adapter, OnlineTime onlineTime, String selectDate,
            int index, TextView textView) {
        this.adapter = adapter;
        this.onlineTime = onlineTime;
        this.selectDate = selectDate;
        this.index = index;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // onTimeSet uses this activity reference, so a pick can only follow a click.
        activity = (OfflinesetActivity) v.getContext();
        // substring(11, 16) picks "HH:mm" out of the stored "yyyy-MM-dd HH:mm:ss" end time.
        activity.scheduleDialog = new ScheduleDialog(activity, "结束时间", onlineTime.getEngtime().substring(11, 16), this);
        activity.scheduleDialog.show();
    }

    @Override
    public void onTimeSet(String time) {
        // The seconds are always ":00", so a pick of "18:00" stores the date followed by "
        // 18:00:00".
        String dateTime = selectDate + " " + time + ":00";
        if (activity.isTimeAvailable(dateTime, index)) {
            onlineTime.setEngtime(dateTime);
            // When the check fails, both the slot and the row keep their old end time.
            textView.setText(dateTime.substring(10));
        }
    }
}
