/*
 * Token-refresh callback for ChatActivity that fetches the details of the question named by
 * sickDesId. The activity's fields are read when the token arrives, so sickDesId must already be
 * set by then.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class QuestionInfoRequestListener implements ResultCallback {

  final ChatActivity activity;

  QuestionInfoRequestListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String token, String userId) {
    // With a valid token, this reloads the question's info into questionInfoCallback. The token
    // "false" skips it.
    if (!token.equals("false")) {
      DoctorApi.getSickdesInfo(this.activity.questionInfoCallback,
          this.activity.sickDesId, token);
    }
  }
}
