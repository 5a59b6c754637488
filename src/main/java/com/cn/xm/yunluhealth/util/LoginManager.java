/*
 * Keeps the signed-in doctor's Login object in app file storage under the key login, and renews
 * its token. refreshToken either reuses the stored token or logs in again with the phone, password
 * and GPS JSON saved in preferences, and hands the reply to a TokenCallback. clearLogin stops chat
 * polling and deletes the stored object.
 */
package com.cn.xm.yunluhealth.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.entity.LocationEntity;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.polling.ChatService;
import com.cn.xm.yunluhealth.polling.PollingAlarm;
import com.google.gson.Gson;

public class LoginManager {

    /**
     * Returns null when nothing is stored or reading fails; the exception is printed, not thrown.
     */
    public static Login loadLogin(Context context) {
        Login login = null;
        try {
            login = (Login) new FileUtils(context).loadObject("login");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return login;
    }

    /**
     * If writing fails, clearLogin runs, which stops polling and deletes any stored login.
     */
    public static void saveLogin(Context context, Login user) {
        try {
            new FileUtils(context).saveObject("login", user);
        } catch (Exception ex) {
            clearLogin(context);
        }
    }

    /**
     * tokenCallback must not be null. When DateUtils.isExpired is true for the stored expiry
     * against the current time, the stored token goes straight to the callback. Otherwise a login
     * request is sent, and TokenCallback reports either the new token or false. Without saved GPS
     * JSON, the coordinates come from a freshly constructed LocationEntity.
     */
    public static void refreshToken(Context context, ResultCallback tokenCallback) {
        if (tokenCallback == null)
            throw new NullPointerException("tokenCallback==null");
        Login user = loadLogin(context);
        if (DateUtils.isExpired(user.getExpiredTime(), DateUtils.getCurrentDateTime())) {
            tokenCallback.onResult(user.getAccessToken(), user.getId());
        } else {
            String phone = PrefsUtils.getString2("phone", context);
            String psw = PrefsUtils.getString2("psw", context);
            LocationEntity location = new LocationEntity();
            String locationStr = PrefsUtils.getString2("GPS", context);
            if (!CommonUtils.isEmpty(locationStr)) {
                location = new Gson().fromJson(locationStr, LocationEntity.class);
            }
            DoctorApi.loginDoctor(phone, psw, location.getLongitude() + "",
                    location.getLatitude() + "", new TokenCallback(tokenCallback, user, context));
        }

    }

    /**
     * Uses the last GPS fix when the GPS provider is on, and otherwise the last network fix. When
     * there is no fix, the entity is returned as constructed.
     */
    public static LocationEntity getLocation(Context context) {
        LocationEntity location = new LocationEntity();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location loc = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc != null) {
                location.setLatitude(loc.getLatitude());
                location.setLongitude(loc.getLongitude());
            }
        } else {
            // One update is asked for, and the listener ignores it. The returned value comes only
            // from getLastKnownLocation below, which may still be null.
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, null);
            Location loc = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (loc != null) {
                location.setLatitude(loc.getLatitude());
                location.setLongitude(loc.getLongitude());
            }
        }
        return location;
    }

    public static void clearLogin(Context context) {
        // Polling is stopped even when deleting the stored login fails, because that failure is
        // swallowed.
        PollingAlarm.stopPolling(context, ChatService.class, "com.cn.xm.yunluhealthd.polling");
        try {
            new FileUtils(context).deleteFile(FileUtils.StoreType.App, "login");
        } catch (Exception ex) {

        }
    }
}
