package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class ConsultSendFourthCallback implements ResultCallback {
	final CommonConsultActivity activity;

	ConsultSendFourthCallback(CommonConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String status, String msg) {
		// Requests orders with "2", "-1", "-1", "". Unlike the question calls, status comes before
		// msg here.
		if (!status.equals("false")) {
			DoctorApi.getOrderList(activity.incomeCallback, status, msg, "2",
					"-1", "-1", "", String.valueOf(activity.pageIndex));
		}
	}
}
