/*
 * Handles the two buttons of the photo dialog. Each one dismisses photoDialog first, then starts
 * taking a photo or picking an image from the album. Other view ids do nothing.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class ChatMenuClickListener implements View.OnClickListener {

  final ChatActivity activity;

  ChatMenuClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_take_photos:
        this.activity.photoDialog.dismiss();
        this.activity.startTakePhoto();
        break;
      case R.id.btn_scan_album:
        this.activity.photoDialog.dismiss();
        this.activity.startPickImage();
    }

  }
}
