/*
 * Handles the polling reply by parsing it with Gson into a PollingCountWarpper. On status "1" it
 * saves the server time under a per-user preference key and posts the PollingCount on the default
 * EventBus. On any other status it shows the server's message as a toast.
 */
package com.cn.xm.yunluhealth;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.PollingCount;
import com.cn.xm.yunluhealth.entity.wrapper.PollingCountWarpper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.HashMap;

class PollingHandler extends AjaxCallBack<String> {
	final MainActivity activity;

	PollingHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		PollingCountWarpper pcw = new Gson().fromJson(t,
				PollingCountWarpper.class);
		if (pcw.getStatus().equals("1")) {
			// The key is userId followed by "Polling_lastPTime", so userId "42" stores under
			// "42Polling_lastPTime" and each user keeps a separate last polling time.
			PrefsUtils.putString(activity.userId + "Polling_lastPTime",
					pcw.getData().getServicetime(), activity.context);
			// Subscribers get the counts inside a HashMap under the key "pollingCount", not as a
			// bare PollingCount.
			HashMap<String, PollingCount> map = new HashMap<String, PollingCount>();
			map.put("pollingCount",pcw.getData());
			EventBus.getDefault().post(map);
		} else {
			CommonUtils.showToast(activity.context, pcw.getMsg());
		}
	}
}
