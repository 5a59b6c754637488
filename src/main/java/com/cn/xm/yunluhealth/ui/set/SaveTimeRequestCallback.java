package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.google.gson.Gson;

class SaveTimeRequestCallback implements ResultCallback {
    final SetHelpTimeActivity activity;

    SaveTimeRequestCallback(SetHelpTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            //修改
            DoctorApi.setReservationTime(activity.submitCallback, token,
                    userId, new Gson().toJson(activity.dtimes));
        } else {
            // No request is sent on a "false" token, so submitCallback will not run. The loading
            // dialog must be dismissed here instead.
            activity.loadingDialog.dismiss();
        }
    }
}
