/*
 * Token-refresh callback for TransferTreatmentActivity that requests the list of departments a
 * question can be transferred to. The user id it receives is not passed on, because only the token
 * is needed.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class TransferListRequestListener implements ResultCallback {

  final TransferTreatmentActivity activity;

  TransferListRequestListener(TransferTreatmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String token, String userId) {
    // With a valid token, this fetches the department list into itemsCallback. The token "false"
    // skips the fetch.
    if (!token.equals("false")) {
      DoctorApi.getKeshiList(this.activity.itemsCallback, token);
    }
  }
}
