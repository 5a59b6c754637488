/*
 * Runs on the main thread and turns each what == 1 message from RegistActivity's countdown thread
 * into a label update: while countdown is 1 or more it shows the seconds left, and at 0 or below
 * it stops the countdown and re-enables the resend view.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.os.Handler;
import android.os.Message;

import com.cn.xm.yunluhealthd.R;

class CountdownHandler extends Handler {
		final RegistActivity activity;

		CountdownHandler(RegistActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (activity.countdown >= 1) {
					activity.resendView.setText(activity.getString(R.string.regist_input_verification_get, activity.countdown));
				} else {
					activity.countdownStopped = true;
					activity.resendView.setText("重新获取");
					activity.resendView.setEnabled(true);
				}
			}
			super.handleMessage(msg);
		}

	}
