/*
 * Handles the polling-count reply for a ClinicFragment. On status "1" it stores the server time in
 * preferences under a per-user key and broadcasts the counts on the EventBus as a map under
 * "pollingCount". Other statuses and network failures appear as toasts.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.wrapper.PollingCountWarpper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class PollingCountCallback extends AjaxCallBack<String> {

    final ClinicFragment fragment;

    PollingCountCallback(ClinicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        CommonUtils.showToast(fragment.context, strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        PollingCountWarpper pollingCountWarpper = new Gson().fromJson(t, PollingCountWarpper.class);
        if (pollingCountWarpper.getStatus().equals("1")) {
            // The key is the user id followed by Polling_lastPTime, so user 42 gives
            // 42Polling_lastPTime and each account keeps its own last poll time.
            PrefsUtils.putString(fragment.userId+"Polling_lastPTime", pollingCountWarpper.getData().getServicetime(), fragment.context);
            Map<String, Object> events = new HashMap<String, Object>();
            events.put("pollingCount", pollingCountWarpper.getData());
            EventBus.getDefault().post(events);
        } else {
            CommonUtils.showToast(fragment.context, pollingCountWarpper.getMsg());
        }
    }
}
