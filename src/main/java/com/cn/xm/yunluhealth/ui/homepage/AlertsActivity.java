/*
 * Shows two on/off switches, one for push notifications and one for doctor-reply reminders, both
 * backed by per-user boolean preferences. The stored values are applied to the switches first. The
 * listeners are attached after that, and they write changes back and, for push, start or stop
 * polling.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import android.os.Bundle;
import android.view.View;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealth.widget.MySwitchButton;
import com.cn.xm.yunluhealthd.R;

public class AlertsActivity extends BaseActivity {
    private MySwitchButton doctorReplySwitch;
    private MySwitchButton pushSwitch;
    private View rootView;
    private boolean pushEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alerts_activity);
        setTitleText(R.string.alerts);
        setLeftButtonImage(R.drawable.regist_back);
        initViews();
    }


    private void initViews() {
        rootView = findViewById(R.id.rl);
        // Keys are the logged-in user's id plus a suffix, so each account keeps its own settings;
        // with nothing stored the default is true.
        pushEnabled = PrefsUtils.getBoolean2(context, LoginManager.loadLogin(context).getId() + "push", true);
        doctorReplySwitch = (MySwitchButton) findViewById(R.id.sbDoctorReplyRemind);
        pushSwitch = (MySwitchButton) findViewById(R.id.sbPushNotifications);
        pushSwitch.setCheckedImmediate(pushEnabled);
        doctorReplySwitch.setCheckedImmediate(PrefsUtils.getBoolean2(context, LoginManager.loadLogin(context).getId() + "doctorReply", true));
        // The listeners are attached only after the initial states are set, so restoring a saved
        // value cannot trigger a write or a polling change.
        pushSwitch.setSwitchListener(new PushSwitchListener(this));
        doctorReplySwitch.setSwitchListener(new DoctorReplySwitchListener(this));
    }

}
