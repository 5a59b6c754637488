/*
 * Parses the ChatModleWarpper reply and builds the result Intent with the extras "data" and
 * "position". On any other status it shows the server message as a toast, and a failed request is
 * only logged.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Activity;
import android.content.Intent;

import com.cn.xm.yunluhealth.entity.ChatModle;
import com.cn.xm.yunluhealth.entity.wrapper.ChatModleWarpper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the reply to saving a chat template. On status "1" it hands the template back with
 * RESULT_OK and closes the screen.
 */
class EditModelCallback extends AjaxCallBack<String> {

  final EditChatModleActivity activity;

  EditModelCallback(EditChatModleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String message) {
    super.onFailure(error, errorCode, message);
    LogUtils.logError(message);
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    LogUtils.logError(response);
    ChatModleWarpper wrapper = new Gson().fromJson(response, ChatModleWarpper.class);
    if (wrapper.getStatus().equals("1")) {
      Intent intent = new Intent();
      // -1 means a new template was created rather than an existing one edited
      if (this.activity.position != -1) {
        // When editing, the activity's own chatModle gets the new content, so the caller receives
        // the same template with its message replaced.
        this.activity.chatModle.setMessage(this.activity.content);
        intent.putExtra("data", this.activity.chatModle);
      } else {
        // For a new template the server's returned data supplies the template object, and only its
        // message is filled in from the activity's content.
        ChatModle chatModle = wrapper.getData();
        chatModle.setMessage(this.activity.content);
        intent.putExtra("data", chatModle);
      }

      // position goes back unchanged, -1 included, so the receiver can tell a new template from
      // the row that was edited.
      intent.putExtra("position", this.activity.position);
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.currentActivity.finish();
    } else {
      CommonUtils.showToast(this.activity.currentActivity, wrapper.getMsg());
    }
  }
}
