/*
 * Saves the doctor-reply switch state as a boolean preference keyed by the logged-in user's id
 * plus "doctorReply", the same key AlertsActivity reads when it sets the switch; it has no other
 * effect.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealth.widget.MySwitchButton;

class DoctorReplySwitchListener implements MySwitchButton.OnSwitchChangedListener {
    final AlertsActivity activity;

    DoctorReplySwitchListener(AlertsActivity alertsActivity) {
        activity = alertsActivity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        PrefsUtils.putBoolean(activity.context,
                LoginManager.loadLogin(activity.context).getId()
                        + "doctorReply", isChecked);
    }
}
