/*
 * Applies a hospital choice from a dialog: the clicked index into hosList sets the shown hospital
 * name, hosIndex and hospitalId.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.content.DialogInterface;

class HospitalPickListener implements DialogInterface.OnClickListener {
    final InfoEditActivity activity;
    HospitalPickListener(InfoEditActivity a) { activity = a; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative values are dialog button constants, not list positions.
        if (which >= 0) {
            activity.hosNameText.setText(activity.hosList.get(which).getName());
            activity.hosIndex = which;
            activity.hospitalId = activity.hosList.get(which).getId();
        }
        dialog.dismiss();
    }
}
