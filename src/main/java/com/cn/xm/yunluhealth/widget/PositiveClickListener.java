/*
 * Forwards a view click on the positive button to the builder's DialogInterface listener with
 * BUTTON_POSITIVE, after first copying the input box's text into the dialog.
 */
package com.cn.xm.yunluhealth.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final InquiryDialog.InquiryDialogBuilder builder;
    private final InquiryDialog dialog;

    PositiveClickListener(InquiryDialog.InquiryDialogBuilder builder, InquiryDialog inquiryDialog) {
        this.builder = builder;
        this.dialog = inquiryDialog;
    }

    @Override
    public void onClick(View view) {
        // The text is copied even when the input box is hidden, so the listener sees whatever the
        // box holds, often empty.
        dialog.setInputText(this.builder.inputEdit.getText().toString());
        this.builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
