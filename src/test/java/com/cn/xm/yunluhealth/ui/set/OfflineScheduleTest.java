/*
 * Walks the offline schedule screen end to end. A stored type 5 price and one stored slot for
 * today make ServiceSetActivity offer fa_Modify, which opens OfflinesetActivity with that slot
 * listed under today's weekday tab. The test adds, edits, refuses, deletes and submits slots,
 * checks what the "offline" table holds, then reopens the screen to see the slots loaded back.
 * Helpers address visible rows by child index and idle the looper, so list redraws settle before
 * the next read.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static backend.Store.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineScheduleTest extends SettingsTestBase {
    /**
     * Read once per test instance, so stored rows, tab tags and expected values all use the same
     * day.
     */
    private final String today = DateUtils.getTodayDate();

    private static String rowText(ListView list, int row, int id) {
        return text(list.getChildAt(row), id);
    }

    /**
     * Idles inside the condition so each poll lets the list lay out rows from the server reply
     * before counting its children.
     */
    private void waitForRows(ListView list, int count) throws Exception {
        waitFor(() -> {
            idle(20);
            return list.getChildCount() == count;
        });
    }

    /** Taps a row's begin or end time and picks hour:minute in the schedule dialog. */
    private static void pickTime(ListView list, int row, int id, int hour, int minute) {
        // Rows are found by child index, so they must be on screen; the click opens the schedule
        // time dialog.
        list.getChildAt(row).findViewById(id).performClick();
        Dialog schedule = dialog();
        TimePicker picker = (TimePicker) schedule.findViewById(R.id.schedule_time);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        schedule.findViewById(R.id.schedule_ok).performClick();
        // Idling lets the list rebuild, so the next rowText sees either the new time or the old
        // one kept after a refusal.
        idle(50);
    }

    private static void slideLeft(ListView list, int row) {
        View item = list.getChildAt(row);
        // The gesture runs along the row's vertical middle, from 70% to 20% of the list width,
        // with a move in between so the list sees a leftward drag rather than a tap.
        float y = item.getTop() + item.getHeight() / 2f;
        float width = list.getWidth();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.7f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, width * 0.5f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
        idle(50);
    }

    @Test
    public void slotsAreAddedEditedRefusedRemovedStoredAndReloaded() throws Exception {
        signIn();
        storeRow("prices", "type", "5", "ordermoney", "100", "status", "1");
        // The end column is spelled "engtime" in both the stored row and the screen's reading of
        // it.
        storeRow("offline", "begtime", today + " 09:00:00", "engtime", today + " 10:00:00", "expected_num", "1");
        ServiceSetActivity set = open(ServiceSetActivity.class);
        waitFor(() -> set.findViewById(R.id.fa_Modify).isSelected());
        click(set, R.id.fa_Modify);
        OfflinesetActivity offline = opened(OfflinesetActivity.class);
        ListView list = (ListView) offline.findViewById(R.id.timeListView);
        waitForRows(list, 1);
        // The row shows only the time part of the stored value, including its leading space.
        assertEquals(" 09:00:00", rowText(list, 0, R.id.begtime));
        int selectedTabs = 0;
        // Exactly one weekday tab may be selected, tagged with today's date and titled with
        // today's Chinese weekday.
        for (int id : new int[] {R.id.tvMonday, R.id.tvTuesday, R.id.tvWednesday, R.id.tvThursday, R.id.tvFriday,
                R.id.tvSaturday, R.id.tvSunday}) {
            TextView tab = (TextView) offline.findViewById(id);
            if (tab.isSelected()) {
                selectedTabs++;
                assertEquals(today, tab.getTag());
                assertEquals(DateUtils.getChineseWeekday(today), tab.getText().toString());
            }
        }
        assertEquals(1, selectedTabs);

        click(offline, R.id.add_time);
        waitForRows(list, 2);
        // A new row starts where the last one ends, 10:00, and lasts one hour.
        assertEquals(" 10:00:00", rowText(list, 1, R.id.begtime));
        assertEquals(" 11:00:00", rowText(list, 1, R.id.engtime));
        // 9:30 falls inside the 9:00–10:00 slot, so the pick is refused with a toast and the row
        // keeps 10:00.
        pickTime(list, 1, R.id.begtime, 9, 30);
        waitForToast("设定的时间在已设定时间的范围内！");
        assertEquals(" 10:00:00", rowText(list, 1, R.id.begtime));
        pickTime(list, 1, R.id.begtime, 12, 0);
        assertEquals(" 12:00:00", rowText(list, 1, R.id.begtime));
        // With begin at 12:00 and end still at 11:00, the submit is refused and its loading dialog
        // is closed.
        click(offline, R.id.btn_title_right);
        waitForToast("设定的结束时间不能小于等于开始时间");
        assertFalse(dialog().isShowing());
        pickTime(list, 1, R.id.engtime, 13, 0);
        // Add raises this row's expected count from 1 to 2.
        list.getChildAt(1).findViewById(R.id.Add).performClick();
        assertEquals("2", rowText(list, 1, R.id.lineset_num));

        // Swiping the first row reveals its holder view; tapping it removes the 9:00 slot, leaving
        // the 12:00 one at index 0.
        slideLeft(list, 0);
        View delete = list.getChildAt(0).findViewById(R.id.holder);
        assertTrue(delete.isShown());
        delete.performClick();
        waitForRows(list, 1);
        assertEquals(" 12:00:00", rowText(list, 0, R.id.begtime));
        click(offline, R.id.btn_title_right);
        waitFor(offline::isFinishing);
        // After the submit the table holds only the remaining slot, with full date-time values and
        // the raised count.
        List<JsonObject> stored = rows("offline");
        assertEquals(1, stored.size());
        assertEquals(today + " 12:00:00", value(stored.get(0), "begtime"));
        assertEquals(today + " 13:00:00", value(stored.get(0), "engtime"));
        assertEquals("2", value(stored.get(0), "expected_num"));

        OfflinesetActivity again = open(OfflinesetActivity.class);
        ListView reloaded = (ListView) again.findViewById(R.id.timeListView);
        waitForRows(reloaded, 1);
        assertEquals(" 13:00:00", rowText(reloaded, 0, R.id.engtime));
        assertEquals("2", rowText(reloaded, 0, R.id.lineset_num));
        // A submit without a network sends nothing and closes its loading dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(again, R.id.btn_title_right);
        assertFalse(dialog().isShowing());
    }
}
