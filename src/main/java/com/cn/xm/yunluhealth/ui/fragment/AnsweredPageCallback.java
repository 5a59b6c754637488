package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class AnsweredPageCallback implements ResultCallback {

    final WDFragment fragment;

    AnsweredPageCallback(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String newToken, String oldToken) {
        if (!newToken.equals("false")) {
            DoctorApi.getSickdesListType2(fragment.answeredCallback, oldToken, newToken,
                    "1", "-1", String.valueOf(fragment.answeredPage));
        }
    }
}
