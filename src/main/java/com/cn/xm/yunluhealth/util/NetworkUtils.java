/*
 * Checks the ConnectivityManager's active network in three ways: whether it is Wi-Fi, whether one
 * exists while showing the network_error toast when none does, and whether one exists without any
 * message. None of them looks at the connected state, only at whether getActiveNetworkInfo returns
 * an entry.
 */
package com.cn.xm.yunluhealth.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn.xm.yunluhealthd.R;

/**
 * 网络工具类
 */
public class NetworkUtils {

    /**
     * 判断网络是否为 wifi
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {

            // The type name is compared without regard to case, so "WIFI" and "wifi" both match;
            // mobile and other types give false.
            return networkInfo.getTypeName().compareToIgnoreCase("WIFI") == 0;
        }

        return false;
    }

    /**
     * 判断网络连接是否正常，无网络时提示
     *
     * @param context
     * @return
     */
    public static boolean checkNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        if (info == null) {
            CommonUtils.showToast(context, R.string.network_error);
            return false;
        }
        return true;
    }

    /**
     * 判断网络连接是否正常
     *
     * @param context
     * @return
     *
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null);
    }
	}
