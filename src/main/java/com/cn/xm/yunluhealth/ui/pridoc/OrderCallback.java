/*
 * Token callback for OrderActivity's order list: once a token arrives it asks DoctorApi for one
 * page of orders. The response goes to activity.callback, not to this class.
 */
package com.cn.xm.yunluhealth.ui.pridoc;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class OrderCallback implements ResultCallback {
	final OrderActivity activity;

	OrderCallback(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// Requests the doctor's private-doctor orders (types "4" and "5"), any status, page by
		// page. A token of "false" sends nothing.
		if (!token.equals("false")) {
			// activity.page is read when the token arrives, so the page sent is whatever the
			// activity holds at that moment.
			DoctorApi.getOrderList(activity.callback, token, userId, "4,5",
					"-1", "-1", "", String.valueOf(activity.page));
		}
	}
}
