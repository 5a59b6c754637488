package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class PasswordChangeCallback implements ResultCallback {
    final ModifyPswActivity activity;

    PasswordChangeCallback(ModifyPswActivity modifyPswActivity) {
        activity = modifyPswActivity;
    }

    @Override
    public void onResult(String failure, String token) {
        if (!failure.equals("false")) {
            DoctorApi.modifyDoctorPassword(activity.httpCallback, token, failure, CommonUtils.md5(activity.oldPsw), CommonUtils.md5(activity.newPsw));
        }
    }
}
