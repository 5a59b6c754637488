/*
 * Token callback for OfflinesetActivity's slot load. With a valid token it requests this week's
 * offline times, and the reply goes to the given TimeSlotLoader.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

/**
 * Token callback of OfflinesetActivity's load: asks for the offline slots of this week, Monday to
 * Sunday.
 */
class TimeLoadCallback implements ResultCallback {
    final OfflinesetActivity activity;
    final TimeSlotLoader loader;

    TimeLoadCallback(OfflinesetActivity activity, TimeSlotLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            // getDateOfWeekday(1) and (7) give this week's Monday and Sunday dates, the same range
            // SubmitRequest saves.
            DoctorApi.getDoctorOfflineTime(loader, token, userId, DateUtils.getDateOfWeekday(1),
                    DateUtils.getDateOfWeekday(7));
        }
    }
}
