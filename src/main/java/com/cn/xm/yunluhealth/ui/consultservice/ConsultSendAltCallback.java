package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class ConsultSendAltCallback implements ResultCallback {
	final CommonConsultActivity activity;

	ConsultSendAltCallback(CommonConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String status, String msg) {
		// Same as ConsultSendCallback, but with "2", "1". Msg goes before status. A status of
		// "false" sends nothing.
		if (!status.equals("false")) {
			DoctorApi.getSickdesListByType(activity.questionCallback, msg,
					status, "2", "1", String.valueOf(activity.pageIndex));
		}
	}
}
