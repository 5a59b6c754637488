/*
 * Handles the reply to a chat message request. On status "1" it records the returned message_id as
 * lastMessageId, copies it into the chat's id and saves the chat through chatDao. Otherwise it
 * shows the server's msg as a toast.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.wrapper.MessageWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class ChatMessageCallback extends AjaxCallBack<String> {

  final ChatActivity activity;

  ChatMessageCallback(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String message) {
    // A failed request changes no state and shows nothing.
    super.onFailure(error, errorCode, message);
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    LogUtils.logError(response);
    MessageWrapper wrapper = new Gson().fromJson(response, MessageWrapper.class);
    if (wrapper.getStatus().equals("1")) {
      this.activity.lastMessageId = wrapper.getData().getMessage_id();
      Chat chat = wrapper.getData();
      chat.setId(chat.getMessage_id());
      this.activity.chatDao.saveChat(chat);
    } else {
      CommonUtils.showToast(this.activity.context, wrapper.getMsg());
    }

  }
}
