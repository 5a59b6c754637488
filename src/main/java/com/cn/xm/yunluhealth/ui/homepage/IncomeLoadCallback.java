/*
 * After the token refresh, requests income page activity.pageIndex for activity.dateKey, read at
 * call time so the latest date and page apply; a token equal to "false" sends nothing.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class IncomeLoadCallback implements ResultCallback {
    final IncomeDetailsActivity activity;

    IncomeLoadCallback(IncomeDetailsActivity incomeDetailsActivity) {
        activity = incomeDetailsActivity;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            DoctorApi.getOrderListByPage(activity.httpCallback, token, userId, activity.dateKey, activity.pageIndex);
        }
    }
}
