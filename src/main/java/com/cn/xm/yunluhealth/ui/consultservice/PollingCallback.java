package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class PollingCallback implements ResultCallback {
	final ChatActivity activity;

	PollingCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// A token of "false", or polling switched off, ends the chain here, so no further
		// message-list request is made.
		if (!token.equals("false") && activity.polling)
			DoctorApi.getMessageList(activity.pollCallback, token,
					activity.sickDesId, activity.lastMessageId,
					String.valueOf(activity.pageIndex),
					String.valueOf(activity.historyState));
	}
}
