/*
 * Token callback for SetHelpActivity that starts the service price query. The reply goes to
 * activity.queryCallback, and a loading dialog opens only when a request is actually sent.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class QueryRequestCallback implements ResultCallback {
    final SetHelpActivity activity;

    QueryRequestCallback(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String token, String userId) {
        // The token "false" marks a failed refresh. Any other token is passed on, with userId, to
        // the price query.
        if (!token.equals("false")) {
            // The new dialog replaces whatever activity.loadingDialog held before.
            activity.loadingDialog = CommonUtils.showLoadingDialog(activity.context);
            activity.loadingDialog.show();
            DoctorApi.getServicePrice(activity.queryCallback, token, userId);
        }
    }
}
