/*
 * Listens for connectivity-change broadcasts. On each one it asks the system ConnectivityManager
 * for the mobile and Wi-Fi NetworkInfo and checks whether they are connected. It keeps no state
 * between broadcasts.
 */
package com.cn.xm.yunluhealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态改变的广播接收者
 */
public class ConnectionChangeReceiver extends BroadcastReceiver
{
    /**
     * Runs on the main thread once for each broadcast this receiver is registered for, and sends
     * nothing back to the sender.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //ConnectivityManager：管理网络连接的类
        ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //NetworkInfo：描述网络接口的状态或网络连接的速度
        //其中ConnectivityManager.TYPE_WIFI和ConnectivityManager.TYPE_MOBILE表示当前网络连接种类
        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        //判断是否已经建立连接，并不能表示能否完成数据的发送与接收
        //没有对应网络类型的设备上NetworkInfo为null
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && wifiNetInfo != null) {
            wifiNetInfo.isConnected();
        }

    }

}
