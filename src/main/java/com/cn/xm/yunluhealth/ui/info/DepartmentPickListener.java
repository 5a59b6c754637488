/*
 * Applies a department choice from a dialog: the clicked index into keShiList sets the shown name,
 * keShiIndex and keShiId.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.content.DialogInterface;

class DepartmentPickListener implements DialogInterface.OnClickListener {
    final InfoEditActivity activity;
    DepartmentPickListener(InfoEditActivity a) { activity = a; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog button clicks report negative constants, so only list positions update the
        // selection.
        if (which >= 0) {
            activity.keShiText.setText(activity.keShiList.get(which).getName());
            activity.keShiIndex = which;
            activity.keShiId = activity.keShiList.get(which).getId();
        }
        dialog.dismiss();
    }
}
