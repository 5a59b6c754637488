/*
 * Helpers for Robolectric tests of the settings screens. They start an activity either directly or
 * from the intent the previous click started, and advance the paused main looper by fixed amounts
 * of fake time so that delayed work runs. They also read and seed rows in the backend's in-memory
 * store. Every store access holds the store's monitor, the same lock the server's API handler
 * takes around each operation, so a test never sees a table half changed.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cn.xm.yunluhealth.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the settings screens as the user does and reads what the stand-in stored. */
abstract class SettingsTestBase extends AppTestBase {

    /** Builds the screen the last click started, checking it is the expected one. */
    <T extends Activity> T opened(Class<T> type) {
        Intent intent = nextStarted();
        // Comparing class names first makes a wrong screen fail with both names shown; the intent
        // is then passed on so its extras reach the new activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    <T extends Activity> T open(Class<T> type) {
        // No intent is given, so the screen starts with no extras; setup() runs it through create,
        // start and resume before returning it.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Lets posted work run, such as a switch's listener 300 ms after its click. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 400 ms of fake time leaves room past the 300 ms delay named on idle, so a delayed
        // listener has run before the test checks anything.
        idle(400);
    }

    void waitForDialogGone() throws Exception {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    List<JsonObject> rows(String table) {
        synchronized (server.store) {
            // The copy is taken under the lock, so the caller can iterate it while the server
            // thread changes the table.
            return new ArrayList<JsonObject>(server.store.table(table));
        }
    }

    void storeRow(String table, String... fieldsAndValues) {
        JsonObject row = new JsonObject();
        // Every seeded row belongs to doctor "1", the doctor the tests look up after signIn. A
        // later pair with the same name replaces it, because addProperty overwrites. For example,
        // storeRow("prices", "type", "2") gives {doctorid: "1", type: "2"}. An odd number of
        // arguments throws on the last name.
        row.addProperty("doctorid", "1");
        for (int i = 0; i < fieldsAndValues.length; i += 2) row.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        synchronized (server.store) {
            server.store.add(table, row);
        }
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view missing from the layout counts as not shown. isShown() is true only when the view
        // and all its ancestors are visible.
        return view != null && view.isShown();
    }
}
