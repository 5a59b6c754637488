package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class TextUpdateListener implements ResultCallback {
    final InfoEditActivity activity;

    TextUpdateListener(InfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, String hope) {
        // "false" from refreshToken means no token, so no request is made. On success departments
        // load through saveCallback, which also caches them.
        if (!result.equals("false")) {
            DoctorApi.getKeshiList(activity.saveCallback, result);
        }
    }
}
