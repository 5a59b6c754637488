/*
 * Receives the income-list reply for the consult screen. Either outcome dismisses the loading
 * dialog, and a failure also ends the pull-to-refresh. A reply with status "1" has its list
 * appended to the activity's incomes, while any other status shows the server's message as a
 * toast.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.wrapper.IncomeListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class IncomeListCallback extends AjaxCallBack<String> {
	final CommonConsultActivity activity;

	IncomeListCallback(CommonConsultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String errorMsg) {
		super.onFailure(t, errorNo, errorMsg);
		LogUtils.logError(errorMsg);
		activity.pullListView.onRefreshComplete();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String data) {
		super.onSuccess(data);
		LogUtils.logError(data);
		activity.loadingDialog.dismiss();
		IncomeListWrapper result = new Gson().fromJson(data,
				IncomeListWrapper.class);
		if (result.getStatus().equals("1")) {
			activity.appendIncomes(result.getData().getList());
		} else {
			CommonUtils.showToast(activity.activityContext, result.getMsg());
		}
	}
}
