/*
 * Token callback that starts the price query for ServiceSetActivity. PriceCallback receives the
 * reply.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

/**
 * Token callback of ServiceSetActivity's price load: asks for the doctor's prices.
 */
class PriceLoadCallback implements ResultCallback {
    final ServiceSetActivity activity;

    PriceLoadCallback(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            // The dialog is created only after a valid token, and PriceCallback dismisses this
            // same activity.dialog. A "false" token leaves no dialog open.
            activity.dialog = CommonUtils.showLoadingDialog(activity.context);
            activity.dialog.show();
            DoctorApi.getServicePrice(activity.priceCallback, token, userId);
        }
    }
}
