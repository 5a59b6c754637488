package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class ChatModelCallback implements ResultCallback {
	final ChatModleActivity activity;

	ChatModelCallback(ChatModleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// Fetches template page pageNum unless the token is "false". The token goes before the
		// user id.
		if (!token.equals("false")) {
			DoctorApi.getMbList(activity.modelCallback, token, userId,
					String.valueOf(activity.pageNum));
		}
	}
}
