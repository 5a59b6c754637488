package com.cn.xm.yunluhealth.polling;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** ChatService's poll, as the alarm starts it. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest extends AppTestBase {

    @Test
    public void aNewPatientMessageRaisesTheNotificationInTheBackground() throws Exception {
        signIn();
        String minuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
        PrefsUtils.putString("1Polling_lastTime", minuteAgo, app);
        JsonObject message = new JsonObject();
        message.addProperty("sickdesid", "121");
        message.addProperty("mtype", "1");
        message.addProperty("talktype", "1");
        message.addProperty("message", "医生，孩子今天好多了");
        message.addProperty("createtime", Store.now());
        server.store.add("messages", message);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));

        ServiceController<ChatService> controller = Robolectric.buildService(ChatService.class).create();
        ChatService service = controller.get();
        for (int tick = 1; tick <= 5; tick++) {
            controller.startCommand(0, tick);
            final int reached = tick;
            waitFor(() -> service.pollCount == reached);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("你有未读消息", String.valueOf(shadowOf(n).getContentText()));
        assertNotEquals(minuteAgo, PrefsUtils.getString2("1Polling_lastTime", app));
    }
}
