/*
 * Receives a token and user id, then loads the Tuesday fragment's order times from the backend
 * unless the token is the text "false". The reply goes to the fragment's responseHandler.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class TuesdayResultCallback implements ResultCallback {
	final TuesdayFragment	fragment;

	TuesdayResultCallback(TuesdayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String token, String userId) {
		// A token of "false" skips the request, so no order times are loaded and the grids keep
		// their initial state.
		if (!token.equals("false")) {
			// userId is sent as doctorid and weekCode as date. token must not be null, because
			// equals is called on it.
			DoctorApi.getDoctorDtime(fragment.responseHandler, token, userId, fragment.weekCode);
		}
	}

}
