/*
 * Token callback for OfflinesetActivity's submit. It sends the whole activity.times list as JSON
 * for the Monday-to-Sunday range, and its SubmitCallback handles the reply.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.google.gson.Gson;

/**
 * Token callback of OfflinesetActivity's submit: sends every slot of the week, which replaces the
 * week's stored schedule.
 */
class SubmitRequest implements ResultCallback {
    final OfflinesetActivity activity;
    final SubmitCallback callback;

    SubmitRequest(OfflinesetActivity activity, SubmitCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            // Weekdays 1 and 7 bound the request; every slot of every day goes in one Gson array.
            DoctorApi.setDoctorOfflineTime(callback, token, userId, DateUtils.getDateOfWeekday(1),
                    DateUtils.getDateOfWeekday(7), new Gson().toJson(activity.times));
        } else {
            // No request is sent with a "false" token, so no response would close the dialog; it
            // is dismissed here instead.
            activity.progressDialog.dismiss();
        }
    }
}
