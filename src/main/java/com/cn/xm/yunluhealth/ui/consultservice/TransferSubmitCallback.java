/*
 * Runs in TransferTreatmentActivity after a referral request. The EventBus post comes before
 * setResult and finish. A status other than "1" toasts the server message, and a failed request is
 * only logged.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Activity;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.HashMap;

/**
 * Handles the reply to a transfer. On status "1" it posts the question id on the EventBus, returns
 * RESULT_OK and closes the screen.
 */
class TransferSubmitCallback extends AjaxCallBack<String> {

  final TransferTreatmentActivity activity;

  TransferSubmitCallback(TransferTreatmentActivity activity) {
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
    EntityWrapper wrapper = new Gson().fromJson(response, EntityWrapper.class);
    if (wrapper.getStatus().equals("1")) {
      // The posted map has a single key, "sickdesId", holding the activity's question id, so
      // subscribers read it by that key.
      HashMap map = new HashMap();
      map.put("sickdesId", this.activity.sickdesId);
      EventBus.getDefault().post(map);
      // RESULT_OK is the result that ChatActivity receives for request code 110, which
      // TransferClickListener uses to open this screen.
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.currentActivity.finish();
    } else {
      CommonUtils.showToast(this.activity.currentActivity, wrapper.getMsg());
    }
  }
}
