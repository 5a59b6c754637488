package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class FieldUpdateCallback implements ResultCallback {
    final InfoEditActivity activity;
    FieldUpdateCallback(InfoEditActivity a) { activity = a; }
    @Override
    public void onResult(String result, String res) {
        // The hospital list is requested with keShiLoadCallback only when result is not the
        // literal "false".
        if (!result.equals("false")) DoctorApi.getHospitalsList(activity.keShiLoadCallback, result);
    }
}
