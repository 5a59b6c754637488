/*
 * Keeps the send button enabled only while the input holds text, checking again after each edit.
 * The other two TextWatcher hooks do nothing.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.text.Editable;
import android.text.TextWatcher;

import com.cn.xm.yunluhealth.util.CommonUtils;

class InputTextWatcher implements TextWatcher {

  final ChatActivity activity;

  InputTextWatcher(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Whatever CommonUtils.isEmpty treats as empty disables the button, so clearing the field
    // turns sending off again.
    if (CommonUtils.isEmpty(editable.toString())) {
      this.activity.sendButton.setEnabled(false);
    } else {
      this.activity.sendButton.setEnabled(true);
    }

  }
}
