package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class ConsultSendThirdCallback implements ResultCallback {
	final CommonConsultActivity activity;

	ConsultSendThirdCallback(CommonConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String status, String msg) {
		// Requests questions with type arguments "1", "0". Msg goes before status. A status of
		// "false" sends nothing.
		if (!status.equals("false")) {
			DoctorApi.getSickdesListByType(activity.questionCallback, msg,
					status, "1", "0",
					String.valueOf(activity.pageIndex));
		}
	}
}
