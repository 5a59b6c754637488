/*
 * Parses a polled message-list response and, when its status is "1", saves the server time as the
 * user's next lastTime, then checks whether any returned chat has talktype "1". If so it shows a
 * notification while the app is in the background and posts a map event with key "newMessage" on
 * the EventBus.
 */
package com.cn.xm.yunluhealth.polling;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.wrapper.MessageListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class MessageListCallback extends AjaxCallBack<String> {
    final ChatService service;

    MessageListCallback(ChatService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(String szResult) {
        super.onSuccess(szResult);
        MessageListWrapper wrapper = new Gson().fromJson(szResult, MessageListWrapper.class);
        if (wrapper.getStatus().equals("1")) {
            // Stored under the same userId-prefixed key that PollingHandler reads, so the next
            // poll asks only for messages after this server time.
            PrefsUtils.putString(service.userId+"Polling_lastTime", wrapper.getData().getServicetime(), service.context);
            ArrayList<Chat> chats = wrapper.getData().getList();
            if (chats != null && chats.size() > 0) {
                boolean newMessage = false;
                // Stops at the first match, so a batch of several new messages yields one
                // notification and one event.
                for (Chat chat : chats) {
                    if(chat.getTalktype().equals("1")) {
                        newMessage = true;
                        break;
                    }
                }
                if(newMessage) {
                    // The notification is limited to the background case, but the event below is
                    // posted either way so an open screen can refresh.
                    if(CommonUtils.isAppInBackground(service.context)) {
                        service.showNotification("你有未读消息");
                    }

                    Map<String, Object> event = new HashMap<String, Object>();
                    event.put("newMessage", true);
                    EventBus.getDefault().post(event);
                }
            }
        }
    }
}
