/*
 * Once a token is ready, requests a page of questions for CommonConsultActivity. The page number
 * is read from pageIndex at that moment, and the reply goes to the activity's questionCallback.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class FcListRequestCallback implements ResultCallback {
	final CommonConsultActivity activity;

	FcListRequestCallback(CommonConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// Requests questions with type arguments "1", "0". The user id goes before the token. A
		// token of "false" sends nothing.
		if (!token.equals("false")) {
			DoctorApi.getSickdesListByType(activity.questionCallback, userId,
					token, "1", "0",
					String.valueOf(activity.pageIndex));
		}
	}
}
