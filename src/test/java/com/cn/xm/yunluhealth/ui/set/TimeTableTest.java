/*
 * Drives the doctor's weekly time-slot screens as a user would. A test taps slot cells in the
 * per-day grids, switches days, submits, and then checks the begtime values stored in the
 * backend's "dtimes" table. Before the first submit, each test replaces the doctor's token in the
 * store so the submit is refused with the expired-login message. It then restores the token and
 * submits again, which shows that the refused attempt stored nothing and the retry stores each
 * slot once. The first test also reopens the screen to check that the saved slots come back
 * selected.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static backend.Store.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest extends SettingsTestBase {

    /** The slot cell at index i of a day's grid (08:00, 08:30, ... for the morning). */
    private static View slot(Activity activity, int grid, int i) {
        // The click goes to the tvTime view inside the grid cell, not to the cell itself.
        return ((GridView) activity.findViewById(grid)).getChildAt(i).findViewById(R.id.tvTime);
    }

    private static void tap(Activity activity, int grid, int i) {
        slot(activity, grid, i).performClick();
        idle(100);
    }

    private List<String> storedBegtimes() {
        List<String> times = new ArrayList<String>();
        // Rows are read whatever their doctorid, so any stray row in the table changes the count.
        for (JsonObject row : rows("dtimes")) times.add(value(row, "begtime"));
        return times;
    }

    @Test
    public void weekTableOpensFromPricesIsSavedAndReloaded() throws Exception {
        signIn();
        // The test then waits for btnSetTime to turn selected, which it expects once this active
        // price row of type 2 has loaded.
        storeRow("prices", "type", "2", "ordermoney", "3", "status", "1");
        ServiceSetActivity set = open(ServiceSetActivity.class);
        waitFor(() -> set.findViewById(R.id.btnSetTime).isSelected());
        click(set, R.id.btnSetTime);
        ServiceSetTimeActivity week = opened(ServiceSetTimeActivity.class);
        idle(100);
        // At first only Monday's grid is visible; Wednesday's appears only after its day is
        // clicked, as the next asserts show.
        assertTrue(shown(week, R.id.gvAMMon));
        assertFalse(shown(week, R.id.gvAMWed));
        tap(week, R.id.gvAMMon, 0);
        click(week, R.id.llWednesday);
        assertFalse(shown(week, R.id.gvAMMon));
        // On Wednesday afternoon, index 2 becomes 14:00 in the stored rows. Index 3 is tapped
        // twice, which turns it on and then off again, so only index 2 remains from this day.
        tap(week, R.id.gvPMWed, 2);
        tap(week, R.id.gvPMWed, 3);
        tap(week, R.id.gvPMWed, 3);
        // A refused submit and its retry send the week once.
        JsonObject doctor = server.store.find("doctors", "id", "1");
        String token = value(doctor, "accessToken");
        // The app keeps the old token, so it no longer matches the stored one and the submit gets
        // the expired-login reply.
        doctor.addProperty("accessToken", "revoked");
        click(week, R.id.btn_title_right);
        waitForToast("登录已失效");
        // Putting the old value back makes the app's token valid again without signing in anew.
        doctor.addProperty("accessToken", token);
        click(week, R.id.btn_title_right);
        // The screen finishes only after a successful save, so this wait marks that the retry got
        // through.
        waitFor(week::isFinishing);
        List<String> stored = storedBegtimes();
        // Two rows are expected: Monday 08:00 and Wednesday 14:00. A third row would mean the
        // refused submit or the double tap on index 3 left something behind.
        assertEquals(2, stored.size());
        assertTrue(stored.contains(DateUtils.getDateOfWeekday(1) + " 08:00:00"));
        assertTrue(stored.contains(DateUtils.getDateOfWeekday(3) + " 14:00:00"));

        ServiceSetTimeActivity again = open(ServiceSetTimeActivity.class);
        waitFor(() -> {
            // The looper is advanced inside the poll so the screen can handle its load reply
            // between checks.
            idle(20);
            return slot(again, R.id.gvAMMon, 0).isSelected();
        });
        assertFalse(slot(again, R.id.gvAMMon, 1).isSelected());
        click(again, R.id.llWednesday);
        // Of the Wednesday slots, only the saved index 2 comes back selected; index 3, tapped off
        // before saving, stays clear.
        assertTrue(slot(again, R.id.gvPMWed, 2).isSelected());
        assertFalse(slot(again, R.id.gvPMWed, 3).isSelected());
    }

    @Test
    public void currentVersionTableShowsOneDayAndARetryDoesNotDoubleTheSlots() throws Exception {
        signIn();
        SetHelpTimeActivity week = open(SetHelpTimeActivity.class);
        idle(100);
        assertTrue(shown(week, R.id.gvAMMon));
        // On this screen, too, Monday's grid is shown alone at first, and Tuesday's stays hidden.
        assertFalse(shown(week, R.id.gvAMTues));
        tap(week, R.id.gvAMMon, 0);
        tap(week, R.id.gvAMMon, 1);
        JsonObject doctor = server.store.find("doctors", "id", "1");
        String token = value(doctor, "accessToken");
        doctor.addProperty("accessToken", "revoked");
        click(week, R.id.btn_title_right);
        waitForToast("登录已失效");
        // The refused submit must have written no rows at all.
        assertEquals(0, rows("dtimes").size());
        doctor.addProperty("accessToken", token);
        click(week, R.id.btn_title_right);
        waitFor(week::isFinishing);
        // Index 0 and index 1 were tapped, so the retry must store exactly these two slots; four
        // would mean the refused attempt's slots were sent again.
        assertEquals(2, storedBegtimes().size());
    }
}
