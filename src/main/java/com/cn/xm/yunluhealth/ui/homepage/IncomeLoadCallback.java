package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class IncomeLoadCallback implements ResultCallback {
    final IncomeDetailsActivity activity;

    IncomeLoadCallback(IncomeDetailsActivity incomeDetailsActivity) {
        activity = incomeDetailsActivity;
    }

    @Override
    public void onResult(String failure, String token) {
        if (!failure.equals("false")) {
            DoctorApi.getOrderListByPage(activity.httpCallback, failure, token, activity.dateKey, activity.pageIndex);
        }
    }
}
