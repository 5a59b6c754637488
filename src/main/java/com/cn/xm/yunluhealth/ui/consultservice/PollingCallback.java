package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class PollingCallback implements ResultCallback {
	final ChatActivity activity;

	PollingCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String status, String msg) {
		// A status of "false", or polling switched off, ends the chain here, so no further
		// message-list request is made.
		if (!status.equals("false") && activity.polling)
			DoctorApi.getMessageList(activity.messageCallback, status,
					activity.sickDesId, activity.lastMessageId,
					String.valueOf(activity.pageIndex),
					String.valueOf(activity.historyState));
	}
}
