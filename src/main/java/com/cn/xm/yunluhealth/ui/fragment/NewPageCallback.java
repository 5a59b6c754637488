package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class NewPageCallback implements ResultCallback {

    final WDFragment fragment;

    NewPageCallback(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String newToken, String oldToken) {
        if (!newToken.equals("false")) {
            DoctorApi.getSickdesListByKeshi(fragment.newCallback, "0", newToken,
                    "1", "-1", fragment.department, String.valueOf(fragment.newPage));
        }
    }
}
