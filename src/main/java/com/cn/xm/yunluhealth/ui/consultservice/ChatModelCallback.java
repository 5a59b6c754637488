package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class ChatModelCallback implements ResultCallback {
	final ChatModleActivity activity;

	ChatModelCallback(ChatModleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String status, String msg) {
		// Fetches template page pageNum unless status is "false". Status and msg are passed in
		// that order.
		if (!status.equals("false")) {
			DoctorApi.getMbList(activity.modelCallback, status, msg,
					String.valueOf(activity.pageNum));
		}
	}
}
