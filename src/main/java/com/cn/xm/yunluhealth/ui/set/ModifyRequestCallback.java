/*
 * Sends a changed service price once the token refresh returns. Unless the token is "false", it
 * shows a loading dialog stored on the activity, then calls DoctorApi.setServicePrice and passes
 * the activity's saveCallback to receive the reply.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.util.Base64;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LoginManager;

class ModifyRequestCallback implements ResultCallback {
    final SetHelpActivity activity;

    ModifyRequestCallback(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String token, String userId) {
        // When the token is "false", no dialog is shown and nothing is sent.
        if (!token.equals("false")) {
            //修改
            activity.loadingDialog = CommonUtils.showLoadingDialog(activity.context, "正在修改...");
            activity.loadingDialog.show();
            // priceJson is turned into bytes with the platform default charset and then encoded
            // with Base64.DEFAULT, which inserts line breaks into long output. The phone number is
            // read from the stored login on every call.
            DoctorApi.setServicePrice(activity.saveCallback, token,
                    userId, "0", LoginManager.loadLogin(activity.context).getTel(), Base64.encodeToString(activity.priceJson.getBytes(), Base64.DEFAULT));
        }
    }
}
