/*
 * Token-refresh callback that requests the hospital list for InfoEditActivity and hands the reply
 * to its keShiLoadCallback. Nothing else runs.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class HospitalRequestCallback implements ResultCallback {
    final InfoEditActivity activity;
    HospitalRequestCallback(InfoEditActivity a) { activity = a; }
    @Override
    public void onResult(String token, String userId) {
        // The hospital list is requested with keShiLoadCallback only when token is not the
        // literal "false".
        if (!token.equals("false")) DoctorApi.getHospitalsList(activity.keShiLoadCallback, token);
    }
}
