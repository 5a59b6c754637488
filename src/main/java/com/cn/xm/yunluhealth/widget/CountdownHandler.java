/*
 * Applies countdown ticks from ForgetPasswordDialog's background thread on the thread that created
 * this handler, where the dialog's views can be changed. Each message with what 1 either shows the
 * remaining seconds, or, once the count is below 1, sets countdownFinished and re-enables the
 * resend button.
 */
package com.cn.xm.yunluhealth.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cn.xm.yunluhealthd.R;

class CountdownHandler extends Handler {
    final ForgetPasswordDialog dialog;

    CountdownHandler(ForgetPasswordDialog forgetPasswordDialog) {
        super();
        this.dialog = forgetPasswordDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The value is read when the message is handled, not when it was sent. A count of 1
            // still shows the label; 0 ends the countdown.
            if (dialog.countdown >= 1) {
                dialog.resendTimeLabel.setText(dialog.context.getString(R.string.regist_input_verification_get, dialog.countdown));
                dialog.resendTimeLabel.setVisibility(View.VISIBLE);
            } else {
                // Setting the flag first stops the worker from decrementing on its next pass.
                dialog.countdownFinished = true;
                dialog.resendButton.setText("重新获取");
                dialog.resendButton.setEnabled(true);
                dialog.resendTimeLabel.setVisibility(View.INVISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
