/*
 * Receives a refreshed token and, unless it is the literal "false", requests the polling message
 * list since lastTime with a fixed "0" argument, answered through messageListCallback.
 */
package com.cn.xm.yunluhealth.polling;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class LastTimeCallback implements ResultCallback {
		final PollingHandler handler;

		LastTimeCallback(PollingHandler handler) {
			this.handler = handler;
		}

		@Override
		public void onResult(String token, String userId) {
			if (!token.equals("false")) {
				DoctorApi.getPollingMessageList(handler.service.messageListCallback, token, userId, "0", handler.service.lastTime);
			}
		}
	}
