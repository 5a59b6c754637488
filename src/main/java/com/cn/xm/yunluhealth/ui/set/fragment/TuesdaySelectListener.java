package com.cn.xm.yunluhealth.ui.set.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class TuesdaySelectListener implements ResultCallback {
	final TuesdayFragment	fragment;

	TuesdaySelectListener(TuesdayFragment context) {
		this.fragment = context;
	}

	@Override
	public void onResult(String userId, String token) {
		// A userId of "false" skips the request, so no order times are loaded and the grids keep
		// their initial state.
		if (!userId.equals("false")) {
			DoctorApi.getDoctorDtime(fragment.responseHandler, userId, token, fragment.weekCode);
		}
	}

}
