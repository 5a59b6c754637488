/*
 * Covers the reply templates: ChatModleActivity lists doctor 1's templates, EditChatModleActivity
 * adds or edits one, and two simpler screens show or return fixed text. Each test signs in, opens
 * screens with Robolectric and checks both the list rows and the server's "templates" table.
 * Results from the editor are handed back by hand with `receiveResult`, because Robolectric does
 * not deliver them between separately built activities. Layout is forced by idling the main looper
 * before rows are read by index.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.entity.ChatModle;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seeded "templates" table has four rows: three belong to doctor 1 and one to another doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatModleTest extends AppTestBase {
    // doctor 1's seeded templates, last changed first
    static final String T3 = "请上传最近一次的化验单照片。";
    static final String T2 = "建议多喝水，注意休息，三天后复诊。";
    static final String T1 = "您好，请详细描述一下症状持续的时间。";

    @Before
    public void login() {
        signIn();
    }

    /**
     * The list is fetched asynchronously, so this waits until an adapter is set. The
     * "ChatActivity" extra marks the list as opened from a chat, which changes what a row tap
     * does.
     */
    private ChatModleActivity openList(boolean fromChat) throws Exception {
        Intent intent = new Intent(app, ChatModleActivity.class);
        if (fromChat) intent.putExtra("ChatActivity", true);
        final ChatModleActivity activity = Robolectric.buildActivity(ChatModleActivity.class, intent).setup().get();
        waitFor(() -> activity.listView.getAdapter() != null);
        return activity;
    }

    /** The row shown at a position, after the list has laid itself out. */
    private View row(ChatModleActivity activity, int position) {
        // Lets the list lay out its children. `getChildAt` counts visible children only, so it
        // matches the adapter position only while the first visible row is 0, as in these short
        // lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.listView.getChildAt(position);
    }

    private String rowText(ChatModleActivity activity, int position) {
        return text(row(activity, position), R.id.tvModle);
    }

    /**
     * Returns the stored row with that id, or null once it has been deleted.
     */
    private JsonObject stored(String id) {
        return server.store.find("templates", "id", id);
    }

    private EditChatModleActivity openEditor(Intent intent) {
        return Robolectric.buildActivity(EditChatModleActivity.class, intent).setup().get();
    }

    /**
     * Types the text and presses the title bar's right button, which saves.
     */
    private void save(EditChatModleActivity editor, String text) throws Exception {
        EditText edit = (EditText) editor.findViewById(R.id.etModle);
        edit.setText(text);
        editor.titleRightButton.performClick();
    }

    @Test
    public void listShowsTheDoctorsTemplates() throws Exception {
        ChatModleActivity activity = openList(false);
        ListView list = activity.listView;
        // Only doctor 1's three templates are shown, newest change first.
        assertEquals(3, list.getCount());
        assertEquals(T3, rowText(activity, 0));
        assertEquals(T2, rowText(activity, 1));
        assertEquals(T1, rowText(activity, 2));
    }

    @Test
    public void offlineTheCachedListIsShown() throws Exception {
        openList(false);
        // Empties the server table and drops the network. The second screen can then only show
        // what the first one cached.
        server.store.table("templates").clear();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ChatModleActivity offline = Robolectric.buildActivity(ChatModleActivity.class).setup().get();
        // No wait is needed here, because the offline path fills the list at once.
        assertEquals(3, offline.listView.getCount());
        assertEquals(T3, rowText(offline, 0));
    }

    @Test
    public void addStoresTheTemplateAndPutsItFirst() throws Exception {
        ChatModleActivity activity = openList(false);
        // The title bar's right button opens the editor for a result.
        activity.titleRightButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditChatModleActivity.class.getName(), started.intent.getComponent().getClassName());
        EditChatModleActivity editor = openEditor(started.intent);
        save(editor, "明天上午来门诊复查。");
        waitFor(editor::isFinishing);
        // The table already holds four rows, so the new template gets id "5".
        JsonObject row = stored("5");
        assertEquals("明天上午来门诊复查。", row.get("message").getAsString());
        assertEquals("1", row.get("doctorid").getAsString());

        // Passes the editor's result back. The list must put the new template first without
        // reloading.
        shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(4, activity.listView.getCount());
        assertEquals("明天上午来门诊复查。", rowText(activity, 0));
        assertEquals("5", ((ChatModle) activity.listView.getAdapter().getItem(0)).getId());
    }

    @Test
    public void addWorksWhenNoListWasShown() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ChatModleActivity activity = Robolectric.buildActivity(ChatModleActivity.class).setup().get();
        // Offline with nothing cached, the list has no adapter at all.
        assertNull(activity.listView.getAdapter());
        // The network is restored so that the editor can save to the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.titleRightButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        EditChatModleActivity editor = openEditor(started.intent);
        save(editor, "明天上午来门诊复查。");
        waitFor(editor::isFinishing);
        shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The list shows the returned template even though no adapter existed before.
        assertEquals("明天上午来门诊复查。", rowText(activity, 0));
    }

    @Test
    public void editUpdatesTheTemplate() throws Exception {
        ChatModleActivity activity = openList(false);
        // Row 2 is the oldest template, T1 with id "1". The editor is told which position it came
        // from.
        row(activity, 2).findViewById(R.id.llContent).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, started.intent.getIntExtra("position", -1));
        EditChatModleActivity editor = openEditor(started.intent);
        assertEquals(T1, text(editor.getWindow().getDecorView(), R.id.etModle));
        save(editor, "您好，症状持续几天了？");
        waitFor(editor::isFinishing);
        assertEquals("您好，症状持续几天了？", stored("1").get("message").getAsString());
        // Editing changes the row in place: doctor 1 still has three templates.
        assertEquals(3, server.store.table("templates").stream().filter(t -> t.get("doctorid").getAsString().equals("1")).count());

        shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(3, activity.listView.getCount());
        // The edited template was changed last, so it moves to the top and the others shift down
        // one.
        assertEquals("您好，症状持续几天了？", rowText(activity, 0));
        assertEquals(T3, rowText(activity, 1));
        assertEquals(T2, rowText(activity, 2));
    }

    @Test
    public void slidingARowOpenRevealsDelete() throws Exception {
        ChatModleActivity activity = openList(false);
        View first = row(activity, 0);
        // The swipe runs along the vertical middle of the first row.
        int y = first.getTop() + first.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        ListView list = activity.listView;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        // Moves left from x 280 to 100 in 20-pixel steps, with times that grow as x falls, so the
        // list sees a steady horizontal drag.
        for (int x = 280; x >= 100; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + (300 - x), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int deleteWidth = first.findViewById(R.id.tvDelete).getWidth();
        assertTrue(deleteWidth > 0);
        // The row is scrolled by exactly the width of its delete button, which means it is fully
        // open.
        assertEquals(deleteWidth, first.getScrollX());

        first.findViewById(R.id.tvDelete).performClick();
        waitFor(() -> activity.listView.getCount() == 2);
        // Deleting removes template "3" on the server, and T2 becomes the first row.
        assertNull(stored("3"));
        assertEquals(T2, rowText(activity, 0));
        // The row view now showing T2 is closed again, so an open state does not carry over to a
        // reused view.
        assertEquals(0, row(activity, 0).getScrollX());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        EditChatModleActivity editor = openEditor(new Intent(app, EditChatModleActivity.class));
        save(editor, "");
        // An empty template is refused with a toast and is not sent to the server.
        assertEquals("模板内容不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(editor.isFinishing());
        // Still four rows, as seeded.
        assertEquals(4, server.store.table("templates").size());
    }

    @Test
    public void leavingTheEditorAsksFirst() throws Exception {
        EditChatModleActivity editor = openEditor(new Intent(app, EditChatModleActivity.class));
        ((EditText) editor.findViewById(R.id.etModle)).setText("未保存的内容");
        // Leaving with unsaved text does not finish the editor but asks first.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要离开吗？", text(dialog.getWindow().getDecorView(), R.id.inquiry_dialog_content));
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void infoAndFixedChoiceScreensWorkWithTheirExtras() {
        Intent info = new Intent(app, ChatModleInfoActivity.class).putExtra("value", T2);
        ChatModleInfoActivity infoScreen = Robolectric.buildActivity(ChatModleInfoActivity.class, info).setup().get();
        assertEquals(T2, text(infoScreen.getWindow().getDecorView(), R.id.tvModle));

        ChatModleNoEditActivity choices = Robolectric.buildActivity(ChatModleNoEditActivity.class).setup().get();
        ListView lv = (ListView) choices.findViewById(R.id.lv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("是否头晕头痛", text(lv.getChildAt(1), R.id.tvItem));
        // Picking row 1 finishes the screen and returns the row's text under "modle".
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertTrue(choices.isFinishing());
        assertEquals("是否头晕头痛", shadowOf(choices).getResultIntent().getStringExtra("modle"));
    }
}
