/*
 * Forwards a view click on the negative button to the builder's DialogInterface listener, passing
 * the dialog and BUTTON_NEGATIVE. The listener is read from the builder at click time, so a
 * listener replaced after create is the one that runs.
 */
package com.cn.xm.yunluhealth.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final InquiryDialog.InquiryDialogBuilder builder;
    private final InquiryDialog dialog;

    NegativeClickListener(InquiryDialog.InquiryDialogBuilder builder, InquiryDialog inquiryDialog) {
        this.builder = builder;
        this.dialog = inquiryDialog;
    }

    @Override
    public void onClick(View view) {
        this.builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
