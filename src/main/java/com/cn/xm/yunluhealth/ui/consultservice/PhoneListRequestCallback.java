/*
 * Once a token refresh reports back, requests one page of orders for the activity and routes the
 * reply to incomeCallback. The page number is read from pageIndex when the callback fires.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class PhoneListRequestCallback implements ResultCallback {
	final CommonConsultActivity activity;

	PhoneListRequestCallback(CommonConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// Requests orders with "2", "-1", "-1", "". Unlike the question calls, the token comes
		// before the user id here.
		if (!token.equals("false")) {
			DoctorApi.getOrderList(activity.incomeCallback, token, userId, "2",
					"-1", "-1", "", String.valueOf(activity.pageIndex));
		}
	}
}
