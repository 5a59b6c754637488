/*
 * Dialog button handler that finishes EditChatModleActivity for whichever button it is attached
 * to, since the which argument is ignored.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.DialogInterface;

class CloseActivityListener implements DialogInterface.OnClickListener {

  final EditChatModleActivity activity;

  CloseActivityListener(EditChatModleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.finish();
  }
}
