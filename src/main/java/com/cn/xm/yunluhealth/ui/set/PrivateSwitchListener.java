/*
 * Switch listener for SetHelpActivity's private-doctor service. It keeps the activity's
 * alterButton and privateStatus in step with the switch.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.MySwitchButton;

class PrivateSwitchListener implements MySwitchButton.OnSwitchChangedListener {
    final SetHelpActivity activity;

    PrivateSwitchListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // alterButton's selected state and privateStatus ("1" on, "0" off) always follow the
        // switch together.
        if (isChecked) {
            activity.alterButton.setSelected(true);
            activity.privateStatus = "1";
        } else {
            activity.alterButton.setSelected(false);
            activity.privateStatus = "0";
        }
    }
}
