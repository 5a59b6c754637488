package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class ConsultSendCallback implements ResultCallback {
	final CommonConsultActivity activity;

	ConsultSendCallback(CommonConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String status, String msg) {
		// Requests questions with type arguments "2", "0". Note that msg goes before status here.
		// A status of "false" sends nothing.
		if (!status.equals("false")) {
			DoctorApi.getSickdesListByType(activity.questionCallback, msg,
					status, "2", "0",
					String.valueOf(activity.pageIndex));
		}
	}
}
