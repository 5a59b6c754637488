/*
 * Receives one page of income records for IncomeDetailsActivity. Both outcomes dismiss the loading
 * dialog and clear loadingMore, so reaching the last row can request again. On status "1" the list
 * goes to showIncomes, which ends the refresh and hides the footer itself. A failure or any other
 * status ends them here, and a non-"1" status also shows the server message.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.entity.wrapper.IncomeListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;
import net.tsz.afinal.http.AjaxCallBack;

class IncomeCallback extends AjaxCallBack<String> {
    final IncomeDetailsActivity activity;

    IncomeCallback(IncomeDetailsActivity incomeDetailsActivity) {
        activity = incomeDetailsActivity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
        activity.loadingDialog.dismiss();
        activity.loadingMore = false;
        activity.incomeListView.onRefreshComplete();
        activity.refreshHelper.hideFooter();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        activity.loadingDialog.dismiss();
        activity.loadingMore = false;
        IncomeListWrapper incomeListWrapper = new Gson().fromJson(t, IncomeListWrapper.class);
        if (incomeListWrapper.getStatus().equals("1")) {
            // pageIndex is not changed here; showIncomes advances it when the page is full.
            activity.showIncomes(incomeListWrapper.getData().getList());
        } else {
            activity.incomeListView.onRefreshComplete();
            activity.refreshHelper.hideFooter();
            CommonUtils.showToast(activity.activity, incomeListWrapper.getMsg());
        }
    }
}
