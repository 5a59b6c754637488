/*
 * Reacts to the push switch. The new state is saved under the user id plus "push", the key
 * AlertsActivity reads. The ChatService polling alarm is then stopped when the switch is off or
 * started when it is on. Both calls use the same action string, so a stop matches the earlier
 * start.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.polling.ChatService;
import com.cn.xm.yunluhealth.polling.PollingAlarm;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealth.widget.MySwitchButton;

class PushSwitchListener implements MySwitchButton.OnSwitchChangedListener {
    final AlertsActivity activity;

    PushSwitchListener(AlertsActivity alertsActivity) {
        activity = alertsActivity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        PrefsUtils.putBoolean(activity.context,
                LoginManager.loadLogin(activity.context).getId()
                        + "push", isChecked);
        if (!isChecked) {
            PollingAlarm
                    .stopPolling(activity.context, ChatService.class,
                            "com.cn.xm.yunluhealthd.polling");
        } else {
            PollingAlarm.startPolling(activity.context, 5,
                    ChatService.class, "com.cn.xm.yunluhealthd.polling");
        }
    }

}
