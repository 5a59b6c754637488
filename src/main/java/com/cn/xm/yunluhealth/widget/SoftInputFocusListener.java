/*
 * Focus listener for the inquiry input box. On every focus change, gained or lost, it sets the
 * dialog window's soft input mode to always visible, so the keyboard is requested whenever the box
 * takes part in focus.
 */
package com.cn.xm.yunluhealth.widget;

import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
    final InquiryDialog.InquiryDialogBuilder builder;
    private final InquiryDialog dialog;

    SoftInputFocusListener(InquiryDialog.InquiryDialogBuilder builder, InquiryDialog inquiryDialog) {
        this.builder = builder;
        this.dialog = inquiryDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked; losing focus applies the same mode as gaining it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
