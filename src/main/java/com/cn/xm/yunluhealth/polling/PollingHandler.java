/*
 * Runs each poll on the service: reloads both per-user timestamps from preferences, falls back to
 * the current date-time when none is stored, and when a network is available starts two token
 * refreshes whose callbacks issue the message-list and prompt-list requests.
 */
package com.cn.xm.yunluhealth.polling;

import android.os.Handler;
import android.os.Message;

import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.util.PrefsUtils;

class PollingHandler extends Handler {
	final ChatService service;

	PollingHandler(ChatService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.lastTime = PrefsUtils.getString2(service.userId+"Polling_lastTime", service.context);
		service.lastPollingTime = PrefsUtils.getString2(service.userId+"Polling_lastPTime", service.context);
		// The fallback covers the first poll for a user, before either callback has stored a
		// server time.
		if(CommonUtils.isEmpty(service.lastTime)) {
			service.lastTime = DateUtils.getCurrentDateTime();
		}
		if(CommonUtils.isEmpty(service.lastPollingTime)) {
			service.lastPollingTime = DateUtils.getCurrentDateTime();
		}
		if (NetworkUtils.isNetworkConnected(service.context)) {
			// Any exception from a token refresh is dropped here, so that tick simply issues no
			// further requests.
			try {
				LoginManager.refreshToken(service.context, new LastTimeCallback(this));
				LoginManager.refreshToken(service.context, new LastPollingTimeCallback(this));
			} catch (Exception e) {
			}
		}
	}

}
