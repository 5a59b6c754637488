/*
 * Holds a QuestionActivity reference for a BaseDialog listener and declares no methods of its own.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.widget.BaseDialog;

class QuestionListener implements BaseDialog.DialogListener {

  final QuestionActivity activity;

  QuestionListener(QuestionActivity activity) {
    this.activity = activity;
  }
}
