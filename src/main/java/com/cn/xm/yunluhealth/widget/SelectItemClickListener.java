/*
 * Row click handler for SelectItemDialog; it closes the dialog and then passes the clicked row
 * view to the dialog's listener.
 */
package com.cn.xm.yunluhealth.widget;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    final SelectItemDialog dialog;

    SelectItemClickListener(SelectItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A dialog built with a null listener fails on its first row click, before anything is
        // dismissed.
        if (dialog.listener == null)
            throw new NullPointerException("onSelectItemListener=null");
        dialog.dismiss();
        dialog.listener.onItemSelected(v);
    }
}
