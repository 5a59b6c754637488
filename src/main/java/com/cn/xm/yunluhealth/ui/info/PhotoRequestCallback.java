/*
 * Uploads the doctor's chosen photo once a token refresh reports back, and hands the server's
 * reply to the activity's uploadCallback.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LoginManager;

class PhotoRequestCallback implements ResultCallback {
    final InfoEditActivity activity;
    PhotoRequestCallback(InfoEditActivity a) { activity = a; }
    @Override
    public void onResult(String token, String userId) {
        // Only a non-"false" token uploads the photo. This needs imagePath set and a saved login
        // to supply the id.
        if (!token.equals("false")) {
            // The id comes from the stored login, not from the userId argument, and imagePath
            // passes through stripFilePrefix before it is uploaded.
            DoctorApi.modifyPhoto(activity.uploadCallback, token, CommonUtils.stripFilePrefix(activity.imagePath), LoginManager.loadLogin(activity.context).getId());
        }
    }
}
