/*
 * Click handler that creates a one-hour slot on the day selected in OfflinesetActivity. It scans
 * the slots already in times for the latest end on that date, builds the new OnlineTime from
 * there, and adds it both to the day and to times. It then asks the handler to redraw.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.view.View;

import com.cn.xm.yunluhealth.entity.OnlineTime;
import com.cn.xm.yunluhealth.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adds a one-hour slot for one patient to the selected day. It starts at 08:00, or where the
 * day's latest slot ends; its times are then set in the schedule dialog.
 */
class AddTimeClickListener implements View.OnClickListener {
    final OfflinesetActivity activity;

    AddTimeClickListener(OfflinesetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedDay counts from 0 for Monday, while getDateOfWeekday takes 1 for Monday, hence
        // the +1.
        String date = DateUtils.getDateOfWeekday(activity.selectedDay + 1);
        String begtime = date + " 08:00:00";
        for (Object time : activity.times) {
            String engtime = ((OnlineTime) time).getEngtime();
            // The text comparison works because both values use the fixed "yyyy-MM-dd HH:mm:ss"
            // form, which sorts like the times themselves. With slots ending 09:30 and 11:00 that
            // day, begtime becomes the 11:00 value.
            if (engtime.startsWith(date) && engtime.compareTo(begtime) > 0) {
                begtime = engtime;
            }
        }
        // 60 * 60 * 1000 is one hour in milliseconds, so a slot starting at 11:00 ends at 12:00.
        Date end = new Date(DateUtils.parseDate(begtime, null).getTime() + 60 * 60 * 1000);
        OnlineTime onlineTime = new OnlineTime(begtime,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(end), 1, 0);
        // The day's list is updated first and times second, and message 1 then rebuilds the list.
        // Without the message the new row would not appear.
        activity.addTime(onlineTime);
        activity.times.add(onlineTime);
        activity.handler.sendEmptyMessage(1);
    }
}
