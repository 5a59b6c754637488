package com.cn.xm.yunluhealth.ui.set.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class FridayResultCallback implements ResultCallback {
    final FridayFragment fragment;

    FridayResultCallback(FridayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String code, String msg) {
        // A code of "false" skips the fetch; any other code goes on with msg and this fragment's
        // dayCode.
        if (!code.equals("false")) {
            DoctorApi.getDoctorDtime(this.fragment.httpCallback, code, msg, this.fragment.dayCode);
        }
    }
}
