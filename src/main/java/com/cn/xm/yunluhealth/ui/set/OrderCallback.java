/*
 * Token callback for ServiceSetActivity's price submit. With a valid token it shows a loading
 * dialog and calls setServicePrice with the stored login's phone number and the prices JSON.
 * SubmitCallback handles the reply.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.util.Base64;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LoginManager;

/**
 * Token callback of ServiceSetActivity's submit: sends the five prices, Base64-encoded.
 */
class OrderCallback implements ResultCallback {
    final ServiceSetActivity activity;

    OrderCallback(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            // The dialog is stored in activity.dialog, which SubmitCallback dismisses on both
            // success and failure.
            activity.dialog = CommonUtils.showLoadingDialog(activity.context, "正在修改...");
            activity.dialog.show();
            // With Base64.DEFAULT, the encoded text includes line breaks. getBytes uses the
            // platform default charset.
            DoctorApi.setServicePrice(activity.submitCallback, token, userId, "0",
                    LoginManager.loadLogin(activity.context).getTel(),
                    Base64.encodeToString(activity.priceJson.getBytes(), Base64.DEFAULT));
        }
    }
}
