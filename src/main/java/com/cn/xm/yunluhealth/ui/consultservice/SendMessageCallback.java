/*
 * Handles the reply to sending a voice message from VoiceRecorder. On status "1" it updates
 * ChatActivity's lastMessageId, passes the returned chat to downloadVoice, clears the loading flag
 * on the last chat entry and scrolls the list to its end. On any other status it toasts the server
 * message.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.wrapper.MessageWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class SendMessageCallback extends AjaxCallBack<String> {

  final VoiceRecorder host;

  SendMessageCallback(VoiceRecorder host) {
    this.host = host;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String message) {
    super.onFailure(error, errorCode, message);
    // A failed send is only logged, so the last entry keeps its loading flag.
    LogUtils.logError(message);
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    LogUtils.logError(response);
    MessageWrapper wrapper = new Gson().fromJson(response, MessageWrapper.class);
    if (wrapper.getStatus().equals("1")) {
      this.host.chatActivity.lastMessageId = wrapper.getData().getMessage_id();
      Chat chat = wrapper.getData();
      // The server's message_id becomes the chat's id before the chat is passed to
      // downloadVoice.
      chat.setId(chat.getMessage_id());
      this.host.downloadVoice(chat);
      // The last entry is the voice message that was just sent
      this.host.chatActivity.chats.get(this.host.chatActivity.chats.size() - 1)
          .setOnLoading(false);
      this.host.chatActivity.chatAdapter.notifyDataSetChanged();
      // Selecting the adapter's count moves the list to its newest row.
      this.host.chatActivity.listView.getRefreshableView()
          .setSelection(this.host.chatActivity.chatAdapter.getCount());
    } else {
      CommonUtils.showToast(this.host.chatActivity, wrapper.getMsg());
    }
  }
}
