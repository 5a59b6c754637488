package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class SaveRequestCallback implements ResultCallback {
    final SetHelpActivity activity;

    SaveRequestCallback(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String success, String token) {
        // The string "false" marks a failed result. Any other value is passed on as the first
        // argument of the price query.
        if (!success.equals("false")) {
            activity.loadingDialog = CommonUtils.showLoadingDialog(activity.context);
            activity.loadingDialog.show();
            DoctorApi.getServicePrice(activity.queryCallback, success, token);
        }
    }
}
