/*
 * Once a token refresh reports back, requests one page of the activity's question list into its
 * questionCallback. The page sent is whatever pageIndex holds when the callback fires, not when it
 * was created.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class PdListRequestCallback implements ResultCallback {
	final CommonConsultActivity activity;

	PdListRequestCallback(CommonConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// Same as TpListRequestCallback, but with "2", "1". The user id goes before the token. A
		// token of "false" sends nothing.
		if (!token.equals("false")) {
			DoctorApi.getSickdesListByType(activity.questionCallback, userId,
					token, "2", "1", String.valueOf(activity.pageIndex));
		}
	}
}
