package com.cn.xm.yunluhealth.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cn.xm.yunluhealthd.R;

/**
 * The no-argument Handler binds to the creating thread's Looper, so the view updates run where the
 * dialog was built.
 */
class CountdownHandler extends Handler {
    final ForgetPasswordDialog outer;

    CountdownHandler(ForgetPasswordDialog forgetPasswordDialog) {
        super();
        this.outer = forgetPasswordDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The thread decrements before sending, so starting from 60 the label first shows 59.
            // At 0 the count ends and resend is re-enabled.
            if (outer.countdown >= 1) {
                outer.resendTimeLabel.setText(outer.context.getString(R.string.regist_input_verification_get, outer.countdown));
                outer.resendTimeLabel.setVisibility(View.VISIBLE);
            } else {
                outer.countdownFinished = true;
                outer.resendButton.setText("重新获取");
                outer.resendButton.setEnabled(true);
                outer.resendTimeLabel.setVisibility(View.INVISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
