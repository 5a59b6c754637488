/*
 * Click listener for the date dialog's cancel button; it only dismisses, so no date callback
 * fires.
 */
package com.cn.xm.yunluhealth.widget;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final DateTimeWheelDialog dialog;

    DialogDismissClickListener(DateTimeWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
