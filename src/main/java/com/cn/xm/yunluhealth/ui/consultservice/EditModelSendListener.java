/*
 * Receives a token and a user id. Unless the token is the string "false", it sends chatModleId and
 * content through DoctorApi.addMb, with the activity's saveCallback getting the reply.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class EditModelSendListener implements ResultCallback {

  final EditChatModleActivity activity;

  EditModelSendListener(EditChatModleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String token, String userId) {
    if (!token.equals("false")) {
      DoctorApi.addMb(this.activity.saveCallback, token, userId,
          this.activity.chatModleId,
          this.activity.content);
    }
  }
}
