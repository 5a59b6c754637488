/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked;
 * BottomSelectDialog attaches it to its cancel button.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;
import android.view.View;

/**
 * 点击消失的OnClickListener
 */
class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
