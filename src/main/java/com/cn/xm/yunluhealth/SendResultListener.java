package com.cn.xm.yunluhealth;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class SendResultListener implements ResultCallback {

	final MainActivity activity;

	SendResultListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String sickdesid, String msg) {
		// The literal "false" skips polling. Any other id starts the prompt list request for the
		// activity's doctor.
		if (!sickdesid.equals("false")) {
			DoctorApi.getPollingPromptList(activity.pollingCallback, sickdesid, msg,
					activity.doctorId);
		}
	}

}
