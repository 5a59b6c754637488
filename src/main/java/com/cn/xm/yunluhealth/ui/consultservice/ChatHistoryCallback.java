/*
 * Parses the JSON reply to a chat history request into ChatActivity. On status "1", each Chat goes
 * through handleChatMessage and is appended to chats. Then lastMessageId takes the last entry's id
 * and the list is refreshed. skipPolling is cleared on failure and on a "1" status. On any other
 * status it is cleared, with a toast of the server message, only when it was set.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.wrapper.MessageListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.Iterator;

class ChatHistoryCallback extends AjaxCallBack<String> {

  final ChatActivity activity;

  ChatHistoryCallback(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String message) {
    super.onFailure(error, errorCode, message);
    // A failed request still clears skipPolling, so the flag does not stay set after an error.
    this.activity.skipPolling = false;
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    LogUtils.logError(response);
    MessageListWrapper wrapper = new Gson().fromJson(response,
        MessageListWrapper.class);
    if (wrapper.getStatus().equals("1")) {
      this.activity.skipPolling = false;
      ArrayList<Chat> chatList = wrapper.getData().getList();
      // An empty list returns before lastMessageId is read, since chatList.get(size - 1) would ask
      // for index -1.
      if (chatList.size() < 1) {
        return;
      }

      Iterator<Chat> iterator = chatList.iterator();

      while (iterator.hasNext()) {
        Chat chat = iterator.next();
        this.activity.handleChatMessage(chat);
        // Each message is stored locally and appended in server order; lastMessageId then takes
        // the last one's id.
        this.activity.chats.add(this.activity.chats.size(), chat);
      }

      this.activity.lastMessageId = chatList.get(chatList.size() - 1).getId();
      this.activity.refreshList();
    } else if (this.activity.skipPolling) {
      this.activity.skipPolling = false;
      CommonUtils.showToast(this.activity.currentActivity, wrapper.getMsg());
    }

  }
}
