/*
 * Main-thread handler for a ClinicFragment. A message with what code 1, 2 or 3 becomes a toast of
 * its text, and any other code is ignored.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cn.xm.yunluhealth.util.CommonUtils;

class ClinicMessageHandler extends Handler {

    final ClinicFragment fragment;

    ClinicMessageHandler(ClinicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs before the switch, so obj must be a String or null for every message, even
        // one with an unhandled code.
        String msgStr = (String) msg.obj;
        switch (msg.what) {
            case 1:
                CommonUtils.showToast(fragment.context, msgStr);
                break;
            case 2:
                CommonUtils.showToast(fragment.context, msgStr);
                break;
            case 3:
                CommonUtils.showToast(fragment.context, msgStr);
                break;
            default:
                break;
        }
    }
}
