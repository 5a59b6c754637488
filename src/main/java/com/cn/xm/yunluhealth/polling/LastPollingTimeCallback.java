/*
 * Receives a refreshed token and, unless it is the literal "false", requests the polling prompt
 * list since lastPollingTime, with the response going to the service's pollingCountCallback.
 */
package com.cn.xm.yunluhealth.polling;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class LastPollingTimeCallback implements ResultCallback {
		final PollingHandler handler;

		LastPollingTimeCallback(PollingHandler handler) {
			this.handler = handler;
		}

		@Override
		public void onResult(String token, String userId) {
			if (!token.equals("false")) {
				DoctorApi.getPollingPromptList(handler.service.pollingCountCallback, token, userId, handler.service.lastPollingTime);
			}
		}
	}
