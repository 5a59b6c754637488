package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class OrderFetchCallback implements ResultCallback {
	final OfflineOrderActivity activity;

	OrderFetchCallback(OfflineOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String status, String msg) {
		// Requests the doctor's orders of type "1" (快捷就医), any status, page by page. Status is
		// the token and msg the doctor id; a status of "false" sends nothing.
		if (!status.equals("false")) {
			DoctorApi.getOrderList(activity.ajaxCallback, status, msg, "1",
					"-1", "-1", "", String.valueOf(activity.page));
		}
	}
}
