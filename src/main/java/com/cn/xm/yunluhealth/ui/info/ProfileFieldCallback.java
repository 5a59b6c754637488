package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LoginManager;

class ProfileFieldCallback implements ResultCallback {
    final InfoEditActivity activity;
    ProfileFieldCallback(InfoEditActivity a) { activity = a; }
    @Override
    public void onResult(String result, String res) {
        // Only a non-"false" result uploads the photo. This needs imagePath set and a saved login
        // to supply the id.
        if (!result.equals("false")) {
            DoctorApi.modifyPhoto(activity.uploadCallback, result, CommonUtils.stripFilePrefix(activity.imagePath), LoginManager.loadLogin(activity.context).getId());
        }
    }
}
