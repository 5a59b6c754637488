package com.cn.xm.yunluhealth.ui.set.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class MondayResultCallback implements ResultCallback {
    final MondayFragment fragment;

    MondayResultCallback(MondayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String token, String userId) {
        // A token of "false" skips the fetch; any other token goes on with userId and this
        // fragment's dayCode.
        if (!token.equals("false")) {
            DoctorApi.getDoctorDtime(this.fragment.httpCallback, token, userId, this.fragment.dayCode);
        }
    }
}
