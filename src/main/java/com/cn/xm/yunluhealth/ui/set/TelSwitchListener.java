/*
 * Switch listener for SetHelpActivity's phone consultation. It sets the activity's timeButton and
 * telStatus from the new switch state.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.MySwitchButton;

class TelSwitchListener implements MySwitchButton.OnSwitchChangedListener {
    final SetHelpActivity activity;

    TelSwitchListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // timeButton's selected state and telStatus ("1" on, "0" off) always follow the switch
        // together.
        if (isChecked) {
            activity.timeButton.setSelected(true);
            activity.telStatus = "1";
        } else {
            activity.timeButton.setSelected(false);
            activity.telStatus = "0";
        }
    }
}
