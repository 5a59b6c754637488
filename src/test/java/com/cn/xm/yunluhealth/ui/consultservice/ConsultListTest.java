/*
 * Robolectric tests that drive the consult list screen in its picture, private-doctor, follow-up
 * and phone modes, chosen by the "type" extra. Each test checks the list against the test server's
 * store, which it reads and edits directly. openFromClinic signs in, builds MainActivity and keeps
 * it in main, clicks an entry, and builds CommonConsultActivity from the intent that click
 * started. Tests then page by scrolling, refresh by pulling, return chat results into the list,
 * and read the unread count that the list posts back to the clinic page when it closes. The static
 * row, scroll and pull helpers are shared with OrderScreensTest.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.entity.Income;
import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshListView;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultListTest extends AppTestBase {
    /**
     * Only openFromClinic sets this field, so tests that build CommonConsultActivity directly have
     * no clinic page to inspect.
     */
    private MainActivity main;

    /** Signs in, opens the clinic page and taps the entry; returns the list it opens. */
    private CommonConsultActivity openFromClinic(int entryId, int type) throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry click must start exactly the list screen; nextStarted returns the captured
        // intent, and the asserts on its class and type run before that same intent builds the
        // list, so the list sees what the clinic page sent.
        main.findViewById(entryId).performClick();
        Intent intent = nextStarted();
        assertEquals(CommonConsultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", 0));
        return Robolectric.buildActivity(CommonConsultActivity.class, intent).setup().get();
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
    }

    /** The number of rows a list shows (header and footer not counted). */
    static int rows(ListView lv) {
        // Returns -1 while no adapter is set, so waiting for zero rows can't pass before the first
        // load. For example, a count of 12 with one header and one footer gives 10.
        return lv.getAdapter() == null ? -1 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private void waitForRows(final Activity a, final int n) throws Exception {
        waitFor(() -> rows(list(a)) == n);
    }

    /** The view the list draws for row i. */
    static View row(ListView lv, int i) {
        // Adapter positions count headers, so row i is at i plus the header count. Passing a null
        // convertView makes the adapter build a fresh view, so the result shows only that item's
        // data and never a recycled view's leftovers.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    private static View row(Activity a, int i) {
        return row(list(a), i);
    }

    /** Scrolls the list to its end and lets it come to rest. */
    static void scrollToEnd(PullToRefreshListView v) {
        ListView lv = v.getRefreshableView();
        // Scrolls half a height at a time until the last adapter position, which includes the
        // footer, is visible, with a cap of ten steps so a list that never reaches its end can't
        // loop forever.
        for (int i = 0; i < 10 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) lv.scrollListBy(lv.getHeight() / 2);
        // Scrolling only moves the list; the idle state is reported by hand so the widget's scroll
        // listener sees the list at rest at its end.
        v.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Scrolls the list back to its top, pulls it down past the header's height and lets go. */
    static void pull(PullToRefreshListView v) {
        // Ten upward half-height scrolls bring the list back to its top from up to five heights
        // down, so the drag starts with the header in reach.
        for (int i = 0; i < 10; i++) v.getRefreshableView().scrollListBy(-v.getHeight() / 2);
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 300, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // MotionEvent.obtain takes downTime, eventTime, action, x, y and meta state: a press
            // at y 10, moves to 60 and 300, and a release at 500, 50 ms apart at x 100, which is a
            // 490-pixel downward drag.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            v.dispatchTouchEvent(e);
            // Each event goes back to the pool once dispatched; the next iteration obtains a new
            // one.
            e.recycle();
        }
    }

    /**
     * Counts doctor 1's questions with the given codes straight from the store, so expectations
     * follow the seeded data rather than a fixed number.
     */
    private int doctorRows(String codea, String codeb) {
        int n = 0;
        for (JsonObject q : server.store.table("questions")) {
            if (q.get("doctorid").getAsString().equals("1") && q.get("codea").getAsString().equals(codea)
                    && q.get("codeb").getAsString().equals(codeb)) n++;
        }
        return n;
    }

    @Test
    public void pictureListPagesRefreshesAndReportsUnreadToTheClinicPage() throws Exception {
        // Question 130 loses its "m" object; the later check that the oldest row shows no patient
        // number relies on this.
        server.store.find("questions", "id", "130").remove("m");
        CommonConsultActivity consult = openFromClinic(R.id.clinic_tp, 5);
        int total = doctorRows("2", "0");
        // More than ten rows is needed so that a second page exists, since the first load stops at
        // ten.
        assertTrue(total > 10);
        waitForRows(consult, 10);
        // newest first: question 140 (patient 13900000015)
        assertEquals("139*****0015", text(row(consult, 0), R.id.tvPatientName));
        assertEquals("图片咨询：皮疹的照片", text(row(consult, 0), R.id.tvMessage));
        assertEquals(View.VISIBLE, row(consult, 0).findViewById(R.id.ivMessage).getVisibility());

        // scrolling to the end brings the second page
        PullToRefreshListView ptr = (PullToRefreshListView) consult.findViewById(R.id.lv);
        scrollToEnd(ptr);
        waitForRows(consult, total);
        // the oldest question's patient is not known: its reused row shows no other patient's number
        scrollToEnd(ptr);
        assertEquals("", text(lastRow(list(consult), total), R.id.tvPatientName));

        // a question that arrives meanwhile shows at the top after a pull
        JsonObject q = server.store.find("questions", "id", "140").deepCopy();
        q.addProperty("id", "190");
        q.addProperty("createdate", "2026-12-09 08:00:00");
        q.get("m").getAsJsonObject().addProperty("tel", "13700001234");
        server.store.add("questions", q);
        pull(ptr);
        // The pull reloads only the first page, so the count drops back from total to ten.
        waitForRows(consult, 10);
        assertEquals("137*****1234", text(row(consult, 0), R.id.tvPatientName));

        // leaving by the title's back button posts the unread count, shown beside the entry
        consult.findViewById(R.id.imgbtn_title_left).performClick();
        assertTrue(consult.isFinishing());
        // main was built before the list and stays alive, so its views hold what the list reported
        // as it closed.
        assertEquals("10", text(main.getWindow().getDecorView(), R.id.clinic_tp_unread));
        assertEquals(View.VISIBLE, main.findViewById(R.id.clinic_tp_unread).getVisibility());
    }

    @Test
    public void privateDoctorRowOpensChatTakesBackItsQuestionAndDropsTransferred() throws Exception {
        CommonConsultActivity consult = openFromClinic(R.id.clinic_pd, 1001);
        waitForRows(consult, 2);
        assertEquals("私人医生", text(row(consult, 0), R.id.tvPrompt));
        assertEquals("139*****0017", text(row(consult, 0), R.id.tvPatientName));

        ListView lv = list(consult);
        // performItemClick takes position 1 because the header sits at position 0.
        lv.performItemClick(row(consult, 0), 1, 1);
        // The for-result record keeps the request, so receiveResult below answers that same chat
        // launch.
        Intent chat = shadowOf(consult).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("142", chat.getStringExtra("sickdesId"));
        assertEquals(1001, chat.getIntExtra("type", 0));
        // the chat returns the question with its new last message
        Question q = QuestionRepository.getInstance().getQuestion(142);
        q.setLastmessage("好的，按时服药");
        q.setLastmessagetype("1");
        q.setLasttalktype("2");
        q.setDatabaseMsg();
        shadowOf(consult).receiveResult(chat, Activity.RESULT_OK, new Intent().putExtra("question", q));
        assertEquals("好的，按时服药", text(row(consult, 0), R.id.tvMessage));
        assertEquals(View.GONE, row(consult, 0).findViewById(R.id.ivMessage).getVisibility());

        // question 141 is transferred from its chat, which then closes without a result
        lv.performItemClick(row(consult, 1), 2, 2);
        chat = shadowOf(consult).getNextStartedActivityForResult().intent;
        assertEquals("141", chat.getStringExtra("sickdesId"));
        // The transfer screen is built on its own with question 141. Tapping its first department
        // clears the question's doctor on the server and finishes the screen.
        TransferTreatmentActivity transfer = Robolectric.buildActivity(TransferTreatmentActivity.class,
                new Intent(app, TransferTreatmentActivity.class).putExtra("sickdesId", "141")).setup().get();
        final ListView keshis = (ListView) transfer.findViewById(R.id.lv);
        waitFor(() -> keshis.getAdapter() != null && keshis.getCount() > 0);
        keshis.performItemClick(keshis.getAdapter().getView(0, null, keshis), 0, 0);
        waitFor(transfer::isFinishing);
        assertEquals("0", server.store.find("questions", "id", "141").get("doctorid").getAsString());
        // The list drops question 141 while its chat is still open, before any result arrives.
        waitForRows(consult, 1);
        // A cancelled result with no data must leave the list as it is, with question 142 as the
        // only row.
        shadowOf(consult).receiveResult(chat, Activity.RESULT_CANCELED, null);
        assertEquals("139*****0017", text(row(consult, 0), R.id.tvPatientName));

        // The system back press is the second way out, and it also posts a count to the clinic
        // page.
        consult.onBackPressed();
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.clinic_pd_unread));
    }

    @Test
    public void followUpRowOpensChatWithoutType() throws Exception {
        CommonConsultActivity consult = openFromClinic(R.id.clinic_fc, 1003);
        waitForRows(consult, 2);
        assertEquals("复诊", text(row(consult, 0), R.id.tvPrompt));
        assertEquals("复诊：症状好转", text(row(consult, 0), R.id.tvMessage));
        list(consult).performItemClick(row(consult, 1), 2, 2);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("143", chat.getStringExtra("sickdesId"));
        // Unlike the private-doctor chat, this chat intent carries no type extra.
        assertFalse(chat.hasExtra("type"));
    }

    /** The view shown for the last of n rows, once the list is scrolled to its end. */
    private static View lastRow(ListView lv, int n) {
        // Child views exist only for visible positions, indexed from the first visible one. For
        // example, with one header, 15 rows and first visible position 8, the last row is child 1
        // + 15 - 1 - 8 = 7.
        return lv.getChildAt(lv.getHeaderViewsCount() + n - 1 - lv.getFirstVisiblePosition());
    }

    @Test
    public void phoneOrdersShowMaskedPhoneBookedTimeAndStatus() throws Exception {
        // Copies an existing phone order under id 199 with an empty number and adds it before the
        // list opens, so the first load includes it.
        JsonObject noTel = orders("2").get(0).deepCopy();
        noTel.addProperty("id", "199");
        noTel.addProperty("tel", "");
        noTel.addProperty("createtime", "2026-01-01 08:00:00");
        server.store.add("orders", noTel);
        CommonConsultActivity consult = openFromClinic(R.id.clinic_phone, 2);
        // The first page holds at most ten orders.
        waitForRows(consult, Math.min(10, orders("2").size()));
        // Rows are found by phone number, so the asserts don't depend on the list's sort order.
        View booking = row(list(consult), phoneRow(consult, "13900000023"));
        assertEquals("电话咨询", text(booking, R.id.tvPrompt));
        assertEquals("139*****0023", text(booking, R.id.tvPatientName));
        assertEquals("2026-12-23", text(booking, R.id.tvDate));
        assertEquals("周三", text(booking, R.id.tvWeek));
        assertEquals("晚上", text(booking, R.id.tvDay));
        assertEquals("19:15", text(booking, R.id.tvTime));
        assertEquals(View.VISIBLE, booking.findViewById(R.id.tvPhoneAppointmenting).getVisibility());
        assertEquals(View.GONE, booking.findViewById(R.id.tvPhoneAppointmented).getVisibility());
        View booked = row(list(consult), phoneRow(consult, "13900000022"));
        assertEquals("下午", text(booked, R.id.tvDay));
        assertEquals(View.GONE, booked.findViewById(R.id.tvPhoneAppointmenting).getVisibility());
        assertEquals(View.VISIBLE, booked.findViewById(R.id.tvPhoneAppointmented).getVisibility());
        // the booking without a number shows none in its reused row
        scrollToEnd((PullToRefreshListView) consult.findViewById(R.id.lv));
        // After scrolling to the end, the last child is a reused view; an empty name shows no
        // other booking's number carries over.
        assertEquals("", text(lastRow(list(consult), rows(list(consult))), R.id.tvPatientName));
    }

    /** Doctor 1's orders of one type in the stand-in (the table is shared with the income list). */
    java.util.List<JsonObject> orders(String type) {
        java.util.List<JsonObject> found = new java.util.ArrayList<JsonObject>();
        for (JsonObject o : server.store.table("orders")) {
            if (o.get("doctorid").getAsString().equals("1") && o.get("type").getAsString().equals(type)) found.add(o);
        }
        return found;
    }

    private static int phoneRow(Activity a, String tel) {
        ListView lv = list(a);
        // i counts rows past the header; the loop has no end test and returns only when a loaded
        // row has the number.
        for (int i = 0; ; i++) {
            if (((Income) lv.getAdapter().getItem(i + lv.getHeaderViewsCount())).getTel().equals(tel)) return i;
        }
    }

    @Test
    public void offlineShowsRetryViewThatLoadsOnceOnline() throws Exception {
        signIn();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network info so it can be restored after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CommonConsultActivity consult = Robolectric.buildActivity(CommonConsultActivity.class,
                new Intent(app, CommonConsultActivity.class).putExtra("type", 1003)).setup().get();
        View retry = consult.findViewById(R.id.rlNetWork);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // A retry while still offline keeps the retry view up and never sets an adapter.
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNull(list(consult).getAdapter());

        shadowOf(cm).setActiveNetworkInfo(online);
        // pulling the empty list loads it as well
        pull((PullToRefreshListView) consult.findViewById(R.id.lv));
        waitForRows(consult, 2);
        retry.performClick();
        // A retry while online hides the view, and the list still ends with its two rows.
        assertEquals(View.GONE, retry.getVisibility());
        waitForRows(consult, 2);
    }

    @Test
    public void refusedListShowsTheServersMessage() throws Exception {
        signIn();
        // Changing the stored token makes the server reject the session, and the screen shows the
        // server's message as a toast.
        server.store.find("doctors", "id", "1").addProperty("accessToken", "another");
        Robolectric.buildActivity(CommonConsultActivity.class,
                new Intent(app, CommonConsultActivity.class).putExtra("type", 5)).setup();
        waitForToast("登录已失效");
    }
}
