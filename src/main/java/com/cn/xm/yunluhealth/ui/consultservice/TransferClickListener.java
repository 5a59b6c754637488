/*
 * Opens TransferTreatmentActivity for the current question, passing sickDesId as the "sickdesId"
 * extra.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Intent;
import android.view.View;

class TransferClickListener implements View.OnClickListener {

  final ChatActivity activity;

  TransferClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The Intent is kept in the activity's shared intent field, which each tap overwrites.
    this.activity.intent = new Intent(this.activity.currentActivity, TransferTreatmentActivity.class);
    this.activity.intent.putExtra("sickdesId",
        this.activity.sickDesId);
    // The result comes back under request code 110; TransferSubmitCallback sets RESULT_OK on
    // success.
    this.activity.startActivityForResult(this.activity.intent, 110);
  }
}
