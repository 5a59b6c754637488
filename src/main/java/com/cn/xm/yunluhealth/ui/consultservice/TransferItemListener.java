/*
 * Once a token other than "false" arrives, it requests a transfer of the question to the
 * department at a fixed position. It sends sickdesId and that item's id through
 * DoctorApi.referralKeshi with transferCallback.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class TransferItemListener implements ResultCallback {

  final TransferTreatmentActivity activity;

  /**
   * items is read when the token arrives, so position must still index that list then.
   */
  private final int position;

  TransferItemListener(TransferTreatmentActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onResult(String token, String userId) {
    if (!token.equals("false")) {
      DoctorApi.referralKeshi(this.activity.transferCallback, token,
          this.activity.sickdesId,
          this.activity.items.get(this.position).getId());
    }
  }
}
