/*
 * Tests the income details screen opened from the clinic page. It checks paging through a month's
 * records, the per-day date label, switching month through the wheel dialog, and ending a refresh
 * when the server stops. It also covers the offline retry view and the empty view of a month
 * without records. openFromClinicPage sets screen and list, which every helper reads. stored
 * counts the expected rows straight from the store's orders table, so the expectations follow the
 * seeded data for whatever the current month is.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.entity.Income;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomeDetailsTest extends AppTestBase {
    /**
     * Set by openFromClinicPage; every helper below depends on it.
     */
    private IncomeDetailsActivity screen;
    /**
     * The refreshable view inside screen.incomeListView; its adapter includes header and footer
     * rows.
     */
    private ListView list;

    private void openFromClinicPage() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.clinic_income).performClick();
        Intent intent = nextStarted();
        assertEquals(IncomeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(IncomeDetailsActivity.class, intent).setup().get();
        list = screen.incomeListView.getRefreshableView();
    }

    /**
     * Null before the screen has given the list an adapter; otherwise it returns the wrapped
     * adapter, whose positions count records only.
     */
    private ListAdapter rows() {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private int shownRows() {
        // -1 stands for no adapter yet, so a wait for 0 rows passes only once a list has really
        // been shown empty.
        return rows() == null ? -1 : rows().getCount();
    }

    /** The doctor's records of the month on the server. */
    private int stored(String month) {
        int n = 0;
        for (JsonObject row : server.store.table("orders")) {
            // Counts the doctor "1" rows whose createtime starts with the year-month and a dash,
            // which is exactly what the screen lists for that month.
            if (row.get("doctorid").getAsString().equals("1") && row.get("createtime").getAsString().startsWith(month + "-")) n++;
        }
        return n;
    }

    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the year, so an offset of -1 in January gives December of the year
        // before; the format matches what tvDate shows.
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** A finger drag of dy pixels down (up when negative) across the middle of the view. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger starts half of dy above the middle and ends half of dy below it; for dy =
        // -400 on an 800-pixel view it goes from y 600 to y 200.
        float y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves are 20 ms apart, and the lift comes 800 ms after the last move, so the release
            // has little velocity.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Advancing the main looper by 500 ms runs delayed work, such as the scroll settling,
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Swipes the list up until its last row shows (the swipe that gets there asks for the next page). */
    private void scrollToEnd() {
        do {
            drag(screen.incomeListView, -list.getHeight() * 0.8f);
        } while (list.getLastVisiblePosition() < list.getCount() - list.getFooterViewsCount() - 1);
    }

    private static boolean showsText(View view, String text) {
        // An invisible or gone view hides its whole subtree, so its children are never searched.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Picks a month in the wheel dialog by dragging its wheels (a little past the items: they settle back), then confirms. */
    private void pickMonth(int monthSteps, int yearSteps) {
        screen.findViewById(R.id.rlDate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the wheels have sizes to draw and drag across.
        ShadowLooper.idleMainLooper();
        View monthWheel = dialog.findViewById(R.id.month);
        // The month wheel draws the shown month with its label.
        final List<String> drawn = new ArrayList<String>();
        // A Canvas that records every drawText call shows which texts the month wheel paints,
        // without reading pixels.
        monthWheel.draw(new Canvas(Bitmap.createBitmap(monthWheel.getWidth(), monthWheel.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertTrue(drawn.contains(String.valueOf(screen.month)) && drawn.contains("月"));
        // getHeight() / 5 is integer division, assuming five items show; a 250-pixel wheel gives
        // 50 * 1.3 = 65 pixels per step, 30 percent past an item so the wheel settles back onto
        // it.
        float itemHeight = monthWheel.getHeight() / 5 * 1.3f;
        // A negative step count becomes a downward drag, which brings the wheel back to earlier
        // months.
        drag(monthWheel, -monthSteps * itemHeight);
        // The year wheel moves only when the month change crosses a year.
        if (yearSteps != 0) drag(dialog.findViewById(R.id.year), -yearSteps * itemHeight);
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void incomesOfTheMonthArePagedAndAnotherMonthIsPickedWithTheWheels() throws Exception {
        openFromClinicPage();
        String thisMonth = month(0);
        int total = stored(thisMonth);
        // More than ten records ensures a second page exists.
        assertTrue(total > 10);
        assertEquals(thisMonth, text(screen.getWindow().getDecorView(), R.id.tvDate));
        waitFor(() -> shownRows() == 10);

        scrollToEnd();
        waitFor(() -> shownRows() == total);
        // Swiping to the end again finds no further page (a full last page needs one more request).
        waitFor(() -> {
            scrollToEnd();
            return showsText(list, app.getString(R.string.ptr_no_more_label));
        });
        assertEquals(total, shownRows());

        // A phone consultation of 3 yuan a minute for 12.7 minutes, the first of its day (newest first).
        int position = 0;
        while (!((Income) rows().getItem(position)).getId().equals("102")) position++;
        // rows() is already unwrapped, so position is used directly with no header offset.
        View row = rows().getView(position, null, list);
        assertEquals("36元", text(row, R.id.tvMoney));
        assertEquals("电话咨询", text(row, R.id.tvConsultServiceType));
        assertEquals("王磊", text(row, R.id.tvPatientName));
        // substring(5) keeps the two-digit month, so the label reads month, dot, day.
        assertEquals(thisMonth.substring(5) + ".02", text(row, R.id.tvData));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvData).getVisibility());
        View sameDay = rows().getView(position + 1, null, list);
        // Only the first record of each day shows the date; the next row, from the same day, hides
        // it.
        assertEquals(View.GONE, sameDay.findViewById(R.id.tvData).getVisibility());

        // The previous month: the month wheel one item back (and the year too in January).
        String lastMonth = month(-1);
        pickMonth(-1, lastMonth.substring(0, 4).equals(thisMonth.substring(0, 4)) ? 0 : -1);
        assertEquals(lastMonth, text(screen.getWindow().getDecorView(), R.id.tvDate));
        // Only the first page loads after the switch, so the expected count is at most ten; the
        // wait also requires the refresh to have ended.
        waitFor(() -> shownRows() == Math.min(10, stored(lastMonth)) && !screen.incomeListView.isRefreshing());
        assertTrue(stored(lastMonth) > 0);

        // A pull that the server does not answer ends the refreshing state.
        server.stop();
        // A positive dy drags down, which is a pull to refresh that now gets no answer.
        drag(screen.incomeListView, list.getHeight() * 0.8f);
        waitFor(() -> !screen.incomeListView.isRefreshing());
    }

    @Test
    public void offlineShowsTheRetryViewAndAMonthWithoutRecordsTheEmptyView() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The current network info is kept for later; setting null makes the screen see no
        // connection before it opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openFromClinicPage();
        View retry = screen.findViewById(R.id.rlNetWork);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, screen.incomeListView.getVisibility());
        // While offline, the list is hidden and no loading dialog is left showing.
        assertTrue(!screen.loadingDialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        retry.performClick();
        // The retry view hides on the click itself, before the first page arrives.
        assertEquals(View.GONE, retry.getVisibility());
        waitFor(() -> shownRows() == 10);

        String nextMonth = month(1);
        // Moving one month ahead also moves the year wheel in December.
        pickMonth(1, nextMonth.substring(0, 4).equals(month(0).substring(0, 4)) ? 0 : 1);
        waitFor(() -> screen.findViewById(R.id.tvNull).getVisibility() == View.VISIBLE);
        assertEquals(nextMonth, text(screen.getWindow().getDecorView(), R.id.tvDate));
        // 0 rather than -1, so an adapter exists and is empty while tvNull shows.
        assertEquals(0, shownRows());
    }
}
