/*
 * Handles the server's reply to a picture sent from ChatActivity. The reply is parsed as a
 * MessageWrapper, and only a status of "1" changes the activity's state.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.wrapper.MessageWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Same handling as ChatMessageCallback: on status "1" it updates lastMessageId and saves the chat
 * under its server message_id; otherwise it toasts the server's message.
 */
class ImageSendCallback extends AjaxCallBack<String> {

  final ChatActivity activity;

  ImageSendCallback(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String message) {
    // A failure goes only to the base class, so nothing is shown to the user and nothing is saved.
    super.onFailure(error, errorCode, message);
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    LogUtils.logError(response);
    MessageWrapper wrapper = new Gson().fromJson(response, MessageWrapper.class);
    // status is compared by equals on the parsed string, so a reply without status throws here
    // instead of reaching the else branch.
    if (wrapper.getStatus().equals("1")) {
      this.activity.lastMessageId = wrapper.getData().getMessage_id();
      Chat chat = wrapper.getData();
      // Chat's primary key is id, so filling it with the server's message_id keys the row by the
      // server message: message_id "88" is saved with id "88".
      chat.setId(chat.getMessage_id());
      this.activity.chatDao.saveChat(chat);
    } else {
      CommonUtils.showToast(this.activity.context, wrapper.getMsg());
    }

  }
}
