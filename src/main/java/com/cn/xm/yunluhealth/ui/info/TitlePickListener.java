/*
 * Applies a title choice from a dialog: the clicked index into zhichengList sets the shown title
 * and zhichengIndex; unlike the other pickers, no id is stored.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.content.DialogInterface;

class TitlePickListener implements DialogInterface.OnClickListener {
    final InfoEditActivity activity;
    TitlePickListener(InfoEditActivity a) { activity = a; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
            activity.zhichengText.setText(activity.zhichengList.get(which).getName());
            activity.zhichengIndex = which;
        }
        dialog.dismiss();
    }
}
