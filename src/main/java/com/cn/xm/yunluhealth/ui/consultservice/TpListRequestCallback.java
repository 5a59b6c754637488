/*
 * Token-refresh callback that requests one page of the activity's question list into
 * questionCallback. It differs from PdListRequestCallback only in its second type argument, and
 * the page comes from pageIndex when the callback runs.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class TpListRequestCallback implements ResultCallback {
	final CommonConsultActivity activity;

	TpListRequestCallback(CommonConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// Requests questions with type arguments "2", "0". Note that the user id goes before the
		// token here. A token of "false" sends nothing.
		if (!token.equals("false")) {
			DoctorApi.getSickdesListByType(activity.questionCallback, userId,
					token, "2", "0",
					String.valueOf(activity.pageIndex));
		}
	}
}
