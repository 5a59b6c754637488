/*
 * Once a token is ready, requests one page of OfflineOrderActivity's orders, with the page number
 * read from activity.page at that moment. The reply goes to the activity's ajaxCallback.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class OrderFetchCallback implements ResultCallback {
	final OfflineOrderActivity activity;

	OrderFetchCallback(OfflineOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// Requests the doctor's orders of type "1" (快捷就医), any status, page by page. The user id
		// is the doctor id; a token of "false" sends nothing.
		if (!token.equals("false")) {
			DoctorApi.getOrderList(activity.ajaxCallback, token, userId, "1",
					"-1", "-1", "", String.valueOf(activity.page));
		}
	}
}
