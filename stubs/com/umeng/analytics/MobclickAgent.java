/*
 * Stand-in for the analytics SDK (an outside service, not rebuilt): the calls the app makes do
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void updateOnlineConfig(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
