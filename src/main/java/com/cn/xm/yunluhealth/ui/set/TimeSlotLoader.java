/*
 * Response handler for the week's offline slots. Each slot whose begin date matches a weekday of
 * this week is added to that day's list and to activity.times. Message 1 then shows the selected
 * day.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.entity.OnlineTime;
import com.cn.xm.yunluhealth.entity.wrapper.OnlineTimeWrapper;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.List;

/**
 * Puts each loaded slot into the list of the weekday its begin date falls on, and into times, then
 * shows the selected day.
 */
class TimeSlotLoader extends AjaxCallBack<String> {
    final OfflinesetActivity activity;

    TimeSlotLoader(OfflinesetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A failure is only logged; the day lists and times stay as they were.
        LogUtils.logError(strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        OnlineTimeWrapper wrapper = new Gson().fromJson(t, OnlineTimeWrapper.class);
        if (wrapper.getStatus().equals("1")) {
            // The array order, Monday at 0 through Sunday at 6, lines up with getDateOfWeekday(i +
            // 1).
            List[] days = {activity.mondayTimes, activity.tuesdayTimes, activity.wednesdayTimes,
                    activity.thursdayTimes, activity.fridayTimes, activity.saturdayTimes, activity.sundayTimes};
            for (OnlineTime onlineTime : wrapper.getData()) {
                for (int i = 0; i < days.length; i++) {
                    // A slot matches on its "yyyy-MM-dd" prefix, so it lands in at most one day. A
                    // slot outside this week lands in neither the day lists nor times.
                    if (onlineTime.getBegtime().startsWith(DateUtils.getDateOfWeekday(i + 1))) {
                        days[i].add(onlineTime);
                        activity.times.add(onlineTime);
                    }
                }
            }
            // The redraw runs only for status "1"; other statuses leave the list unchanged.
            activity.handler.sendEmptyMessage(1);
        }
    }
}
