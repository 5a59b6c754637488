/*
 * Starts MainActivity under Robolectric against the in-process `server` and checks what its
 * start-up does: the version check with its update dialog and download, the counts posted to the
 * clinic page, the ChatService alarm, and the alerts screen that switches push off. Each test
 * signs in first and changes server rows or preferences before building the activity, because
 * start-up reads them at once. Most results arrive on background threads, so the tests wait on a
 * condition with `waitFor` rather than assuming that idling the main looper is enough.
 */
package com.cn.xm.yunluhealth;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.PollingCount;
import com.cn.xm.yunluhealth.polling.ChatService;
import com.cn.xm.yunluhealth.ui.homepage.AlertsActivity;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.ChatOps;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's start-up: the version check and update, the counts, the polling alarm and the alerts screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTestBase {

    /**
     * The first row of the "versions" table. Tests change its properties in place before building
     * the activity, so the start-up check reads the changed value.
     */
    private JsonObject version() {
        return server.store.table("versions").get(0);
    }

    /**
     * The version answer arrives asynchronously, so this waits until the newest dialog exists and
     * is showing. It returns the decor view so that `text` can find the dialog's ids.
     */
    private View shownDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void newerVersionShowsTheDialogAndItsDownloadStoresTheServedFile() throws Exception {
        signIn();
        File apk = new File("/sdcard/updateAPK/apkName.apk");
        new File("/sdcard").mkdirs(); // the device's storage, under which UpdateManager makes its folder
        // Removes any file left by an earlier run, so the length loop below starts from zero and
        // cannot end early on an old full-size file.
        apk.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        View dialog = shownDialog();
        assertEquals("发现新版本 ：1.1", text(dialog, R.id.inquiry_dialog_content));
        dialog.findViewById(R.id.positiveButton).performClick();
        // After the positive button is pressed, the newest dialog is the download progress dialog,
        // not the one asking about the update.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && progress.findViewById(R.id.update_progress) != null);

        // The bytes the server holds for version 1.1 are what the downloaded file must equal.
        byte[] served = Files.readAllBytes(new File(server.filesDir, "yunluhealthd-1.1.apk").toPath());
        // The download runs off the main thread, so this polls the file length for up to ten
        // seconds. The bytes are compared only afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (apk.length() < served.length && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));
        // The progress dialog is dismissed only once the download has finished.
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        signIn();
        // With "vint" set to "1.0", the check must find no newer version and only log.
        version().addProperty("vint", "1.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowLog.getLogsForTag("yunluhealthd").stream().anyMatch(l -> l.msg.contains("已是最新版本")));
        // Runs anything already posted to the main looper, so a dialog created after the log line
        // would exist before the null check.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingAForcedUpdateClosesTheApp() throws Exception {
        signIn();
        // An "isupgrade" of "1" makes the dialog a forced update, and refusing it must finish
        // MainActivity.
        version().addProperty("isupgrade", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = shownDialog();
        assertEquals("强制更新提示 ", text(dialog, R.id.inquiry_dialog_title));
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(main.isFinishing());
    }

    /** Keeps the counts each poll posts to the clinic page. */
    public static class PostedCounts {
        /**
         * Filled through EventBus on the main thread and read by the test's wait loop. Only events
         * whose map carries "pollingCount" are kept; other events are ignored.
         */
        final List<PollingCount> posted = new ArrayList<PollingCount>();

        public void onEventMainThread(Map<String, Object> events) {
            if (events.containsKey("pollingCount")) posted.add((PollingCount) events.get("pollingCount"));
        }
    }

    @Test
    public void theClinicPageCountsEachNewItemOnce() throws Exception {
        signIn();
        // The same pattern as the app's stored times. Setting it one minute back makes anything
        // created now count as newer than the last poll.
        String minuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
        PrefsUtils.putString("1Polling_lastPTime", minuteAgo, app);
        PostedCounts counts = new PostedCounts();
        EventBus.getDefault().register(counts);
        ActivityController<MainActivity> main;
        // Held, the stand-in answers the start-up polls of the screen and its clinic page only after
        // a patient's message is made, most likely in the same second.
        synchronized (server.store) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            ChatOps.addPatientMessage(server, "130", "1", "医生，还在咳嗽");
        }
        View page = main.get().getWindow().getDecorView();
        // Two posts are expected: one from the screen's start-up poll and one from its clinic
        // page.
        waitFor(() -> counts.posted.size() == 2);
        // Whether the first polls already saw the patient message depends on timing, so the value
        // is read rather than fixed and is checked against the later count.
        String firstTw = text(page, R.id.clinic_count_tw);
        assertEquals("0", text(page, R.id.clinic_count_fs));

        // A question made just after those polls, and the page shown again in a later second.
        JsonObject question = new JsonObject();
        question.addProperty("keshi", "2");
        question.addProperty("doctorid", "0");
        String made = Store.now();
        question.addProperty("createdate", made);
        // The question row is added straight to the store, with a creation time taken from the
        // same clock the server uses.
        server.store.add("questions", question);
        while (Store.now().compareTo(made) <= 0) Thread.sleep(50);
        // Pausing and resuming the screen triggers the third poll.
        main.pause().resume();
        waitFor(() -> counts.posted.size() == 3);
        EventBus.getDefault().unregister(counts);
        assertEquals("1", text(page, R.id.clinic_count_fs));
        // The message must be counted exactly once over both rounds. If firstTw is "1", the later
        // tw is "0", and the reverse.
        assertEquals(1, Integer.parseInt(firstTw) + Integer.parseInt(text(page, R.id.clinic_count_tw)));
        // The total shown is what the last poll found. For example, firstTw "1" gives 2 - 1 = 1
        // (the question only); firstTw "0" gives 2 (the message and the question).
        assertEquals(String.valueOf(2 - Integer.parseInt(firstTw)), text(page, R.id.clinic_count_all));
    }

    @Test
    public void switchingPushOffStopsTheAlarm() throws Exception {
        signIn();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Start-up schedules exactly one alarm, and its PendingIntent starts ChatService.
        assertEquals(1, scheduled.size());
        assertEquals(ChatService.class.getName(),
                shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());

        main.findViewById(R.id.clinic_alerts).performClick();
        Intent opened = nextStarted();
        assertEquals(AlertsActivity.class.getName(), opened.getComponent().getClassName());
        AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class, opened).setup().get();
        alerts.findViewById(R.id.sbPushNotifications).performClick();
        // Gives the switch's delayed main-thread work 300 ms of virtual time, so the alarm is
        // cancelled before it is checked.
        shadowOf(alerts.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // `getBoolean2` defaults to true here, so false proves that the switch wrote the
        // preference.
        assertFalse(PrefsUtils.getBoolean2(app, "1push", true));
        alerts.findViewById(R.id.sbDoctorReplyRemind).performClick();
        shadowOf(alerts.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(PrefsUtils.getBoolean2(app, "1doctorReply", true));

        // A fresh start-up with push switched off must not schedule the alarm again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
