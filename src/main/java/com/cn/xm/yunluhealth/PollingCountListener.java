/*
 * Receives a refreshed token for MainActivity and requests the doctor's prompt count since
 * lastPollingTime. The reply goes to pollingCallback, which is a PollingHandler.
 */
package com.cn.xm.yunluhealth;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class PollingCountListener implements ResultCallback {

	final MainActivity activity;

	PollingCountListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// The literal "false" skips polling. Any other token starts the prompt count request for the
		// doctor since the last polling time.
		if (!token.equals("false")) {
			// lastPollingTime is read when the token arrives, not when this listener is created.
			DoctorApi.getPollingPromptList(activity.pollingCallback, token, userId,
					activity.lastPollingTime);
		}
	}

}
