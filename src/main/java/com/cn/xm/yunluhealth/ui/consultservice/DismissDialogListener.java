/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The VoiceRecorder host
 * is stored but never read here.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

  final VoiceRecorder host;

  DismissDialogListener(VoiceRecorder host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
