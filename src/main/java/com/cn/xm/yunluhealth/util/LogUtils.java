package com.cn.xm.yunluhealth.util;

import android.util.Log;

/**
 * Log类
 */
public class LogUtils {

    /**
     * 将错误日志写入LogCat
     *
     * @param errorMsg
     */
    public static void logError(String errorMsg) {
        // Messages that CommonUtils.isEmpty rejects are skipped. Everything else is logged under
        // the fixed tag "yunluhealthd".
        if (!CommonUtils.isEmpty(errorMsg)) {
            Log.e("yunluhealthd", errorMsg);
        }
    }

    /**
     * 将错误日志写入LogCat
     *
     * @param tag      标签
     * @param errorMsg 错误信息
     */
    public static void logErrorWithTag(String tag, String errorMsg) {
        // Empty messages are skipped here too.
        if (!CommonUtils.isEmpty(errorMsg)) {
            Log.e(tag, errorMsg);
        }
    }
}
