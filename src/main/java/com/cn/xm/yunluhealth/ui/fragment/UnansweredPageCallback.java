package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class UnansweredPageCallback implements ResultCallback {

    final WDFragment fragment;

    UnansweredPageCallback(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String newToken, String oldToken) {
        if (!newToken.equals("false")) {
            DoctorApi.getSickdesListType1(fragment.unansweredCallback, oldToken, newToken,
                    "1", "-1", String.valueOf(fragment.unansweredPage));
        }
    }
}
