/*
 * Token-refresh callback that loads the doctor's profile for InfoEditActivity behind a loading
 * dialog. The reply goes to a new DoctorInfoCallback.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class DoctorInfoRequestCallback implements ResultCallback {
    final InfoEditActivity activity;
    DoctorInfoRequestCallback(InfoEditActivity a) { activity = a; }
    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            // The dialog is created fresh and stored on the activity so that a later callback can
            // dismiss it.
            activity.loadingDialog = CommonUtils.showLoadingDialog(activity.context);
            activity.loadingDialog.show();
            // The user id sent is the one that came with the refreshed token.
            DoctorApi.getDoctorInfo(new DoctorInfoCallback(activity), userId, token, "0");
        }
    }
}
