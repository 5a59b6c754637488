/*
 * Runs ChatService the way the alarm does, by repeated start commands, while the app is made to
 * look as if it were in the background on Wi-Fi. Only every fifth command polls the server. The
 * test checks that a new patient message raises one notification in total, even though two polls
 * run after it was stored. Between polls it waits for the stored last-poll time to change and for
 * the clock to reach a later second.
 */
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ChatService's poll, as the alarm starts it. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest extends AppTestBase {

    @Test
    public void aNewPatientMessageRaisesTheNotificationInTheBackgroundOnce() throws Exception {
        signIn();
        String minuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
        // The last poll time is set one minute back, so the message created below is newer than
        // it.
        PrefsUtils.putString("1Polling_lastTime", minuteAgo, app);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The network's type name is set directly on the object, because the factory leaves it
        // unset and the service may look at it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        // The only running task belongs to another package, so the app's own screens are not in
        // front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));

        ServiceController<ChatService> controller = Robolectric.buildService(ChatService.class).create();
        ChatService service = controller.get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<String>();
        JsonObject message = new JsonObject();
        message.addProperty("sickdesid", "121");
        message.addProperty("mtype", "1");
        message.addProperty("talktype", "1");
        message.addProperty("message", "医生，孩子今天好多了");
        message.addProperty("createtime", Store.now());
        server.store.add("messages", message);
        // Every fifth tick polls: the first most likely in the message's second, the next in a later one.
        for (int tick = 1; tick <= 10; tick++) {
            String asked = PrefsUtils.getString2("1Polling_lastTime", app);
            // Each tick is a separate start command, numbered by its startId.
            controller.startCommand(0, tick);
            final int reached = tick;
            // Waits until the service has handled this command before the next one is sent;
            // `pollCount` counts every command, including those that do not poll.
            waitFor(() -> service.pollCount == reached);
            if (tick % 5 != 0) continue;
            // A changed last-poll time shows that the poll on this tick has finished.
            waitFor(() -> !asked.equals(PrefsUtils.getString2("1Polling_lastTime", app)));
            for (Notification n : shadowOf(nm).getAllNotifications()) shown.add(String.valueOf(shadowOf(n).getContentText()));
            nm.cancelAll();
            while (Store.now().compareTo(PrefsUtils.getString2("1Polling_lastTime", app)) <= 0) Thread.sleep(50);
        }
        // Two polls ran after the message was stored (ticks 5 and 10), yet exactly one
        // notification was shown.
        assertEquals(Collections.singletonList("你有未读消息"), shown);
    }
}
