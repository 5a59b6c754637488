/*
 * Parses a polling-count response and, when its status is "1", saves the server time under the
 * user's lastPTime key for the next poll and posts the PollingCount data on the EventBus in a map
 * keyed "pollingCount".
 */
package com.cn.xm.yunluhealth.polling;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.wrapper.PollingCountWarpper;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class PollingCountCallback extends AjaxCallBack<String> {
    final ChatService service;

    PollingCountCallback(ChatService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(String szResult) {
        super.onSuccess(szResult);
        PollingCountWarpper wrapper = new Gson().fromJson(szResult, PollingCountWarpper.class);
        if (wrapper.getStatus().equals("1")) {
            PrefsUtils.putString(service.userId+"Polling_lastPTime", wrapper.getData().getServicetime(), service.context);
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("pollingCount", wrapper.getData());
            EventBus.getDefault().post(event);
        }
    }


}
