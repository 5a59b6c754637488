/*
 * Drives the main screen's question tab against the server's store, checking its three question
 * lists, their paging and pull-to-refresh, the offline retry view, and taking, transferring and
 * answering a question. Each test signs in, seeds or edits rows in server.store, then calls
 * openQuestionPage, which sets main. The list helpers rows, row and scrollToEndUntil all read
 * main, so they work only after that call. Gestures are real touch events sent through drag.
 * Results are read from the list adapters, from the intents that taps start, and back from the
 * store.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.ui.consultservice.ChatActivity;
import com.cn.xm.yunluhealth.ui.consultservice.TransferTreatmentActivity;
import com.cn.xm.yunluhealth.ui.consultservice.QuestionActivity;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshListView;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Q&A page of the main screen: its three lists, a question's detail and taking it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPageTest extends AppTestBase {
    /**
     * Set by openQuestionPage and openNewestQuestion; every list helper looks views up through it.
     */
    private MainActivity main;

    private void openQuestionPage() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab click shows the question page.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_wd).performClick();
    }

    private PullToRefreshListView list(int id) {
        return (PullToRefreshListView) main.findViewById(id);
    }

    /**
     * The refreshable list wraps its adapter in a HeaderViewListAdapter, so counting the wrapped
     * adapter gives only the questions, without the pull header or a footer.
     */
    private int rows(int id) {
        return ((HeaderViewListAdapter) list(id).getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** A text of the row the list shows for question i. */
    private String row(int id, int i, int viewId) {
        ListView lv = list(id).getRefreshableView();
        // The refreshable view puts one header row in front, so question i sits at adapter
        // position i + 1; question 0 is position 1.
        return text(lv.getAdapter().getView(i + 1, null, lv), viewId);
    }

    /** A finger drag over the view, slow enough to end without a fling. */
    private static void drag(View v, float fromY, float toY) {
        // Event times start at the current uptime, so the list sees a fresh gesture rather than
        // one stamped in the past.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            t += 200;
            // Step i puts the finger at fromY + (toY - fromY) * i / 10; dragging from 250 to 20
            // gives 227, 204 and so on down to 20.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        // A full second between the last move and the lift leaves almost no velocity, so the list
        // stops where the finger leaves it instead of flinging.
        t += 1000;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Scrolls the list up until it has count rows, letting the page asked for at the end come in. */
    private void scrollToEndUntil(final int id, final int count) throws Exception {
        // Tries at most ten drags and stops as soon as count rows are there; if ten drags never
        // reach count, the final assertEquals fails.
        ListView lv = list(id).getRefreshableView();
        for (int i = 0; i < 10 && rows(id) < count; i++) {
            drag(list(id), 250, 20);
            waitFor(() -> true);
            // getCount includes the header and any footer, so a last visible position of
            // getCount() - 2 or more means the last question or the footer is on screen, which is
            // when the next page is requested.
            if (lv.getLastVisiblePosition() >= lv.getCount() - 2) {
                waitFor(() -> rows(id) == count);
            }
        }
        waitFor(() -> true);
        assertEquals(count, rows(id));
    }

    @Test
    public void theThreeListsShowTheQuestionsAndLoadTheirNextPage() throws Exception {
        signIn();
        for (int i = 0; i < 7; i++) { // older unanswered questions: 12 in all, which the page takes in one
            // Removing the id makes the store take the copy as a new row rather than a duplicate
            // of question 115.
            JsonObject older = server.store.find("questions", "id", "115").deepCopy();
            older.remove("id");
            // i + 1 runs from 1 to 7, so the fixed "0" prefix always yields a two-digit day; these
            // times are older than the seeded ones, so the copies sort onto the second page.
            older.addProperty("lastcreatedate", "2026-11-0" + (i + 1) + " 08:00:00");
            server.store.add("questions", older);
        }
        openQuestionPage();
        // The first page holds ten questions, so ten rows show before any scrolling.
        waitFor(() -> rows(R.id.lvWD) == 10);
        assertEquals("139*****0011", row(R.id.lvWD, 0, R.id.tvPatientName));
        assertEquals("主要症状：头痛乏力", row(R.id.lvWD, 9, R.id.tvMessage));
        assertEquals("2026-12-01 10:50", row(R.id.lvWD, 0, R.id.tvLastDate));
        scrollToEndUntil(R.id.lvWD, 12);
        // getItemAtPosition counts the header too, so position 12 is the twelfth question, the
        // last of the second page.
        assertEquals("101", ((com.cn.xm.yunluhealth.entity.Question) list(R.id.lvWD).getRefreshableView()
                .getItemAtPosition(12)).getId());

        // The unanswered list is asserted without a wait, so it must already be filled by the time
        // its tab is clicked.
        main.findViewById(R.id.rlUnAns).performClick();
        assertEquals(View.VISIBLE, list(R.id.lvUnReply).getVisibility());
        assertEquals(12, rows(R.id.lvUnReply));
        assertEquals("复诊：症状好转", row(R.id.lvUnReply, 0, R.id.tvMessage));
        // The tab's counter shows the same twelve unanswered questions, and the tab's dot is
        // visible while there are any.
        assertEquals("12", text(main.getWindow().getDecorView(), R.id.tvNum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_wd_dot).getVisibility());

        main.findViewById(R.id.rlAlreadyAns).performClick();
        assertEquals(10, rows(R.id.lvReply));
        assertEquals("多喝水，注意观察体温", row(R.id.lvReply, 0, R.id.tvMessage));
        scrollToEndUntil(R.id.lvReply, 12);
        // Loading the second answered page also puts its questions, such as 118, into
        // QuestionRepository.
        assertNotNull(QuestionRepository.getInstance().getQuestion(118));
    }

    @Test
    public void pullingDownReloadsTheList() throws Exception {
        signIn();
        openQuestionPage();
        waitFor(() -> rows(R.id.lvWD) == 10);
        // A copy of question 101 with a new main complaint and a creation time of now sorts first
        // after a reload.
        JsonObject asked = server.store.find("questions", "id", "101").deepCopy();
        asked.remove("id");
        asked.addProperty("mainsick", "高烧不退");
        asked.addProperty("createdate", Store.now());
        server.store.add("questions", asked);

        drag(list(R.id.lvWD), 20, 300);
        // Asserted before any wait, so the drag itself puts the list into the refreshing state.
        assertTrue(list(R.id.lvWD).isRefreshing());
        // A refresh reloads only the first page, so the count stays at ten while the new question
        // moves to the top.
        waitFor(() -> rows(R.id.lvWD) == 10 && row(R.id.lvWD, 0, R.id.tvMessage).equals("主要症状：高烧不退"));
        // A creation time of now is shown as a relative label instead of a date.
        assertEquals("刚刚", row(R.id.lvWD, 0, R.id.tvLastDate));
        assertTrue(!list(R.id.lvWD).isRefreshing());
    }

    @Test
    public void offlineTheRetryViewShowsAndTappingItLoads() throws Exception {
        signIn();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; setting null makes the app see
        // no connection.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        openQuestionPage();
        View retry = main.findViewById(R.id.rlNetWork);
        assertEquals(View.VISIBLE, retry.getVisibility());
        waitFor(() -> true);
        // Even after pending work has run, nothing has loaded while offline.
        assertEquals(0, rows(R.id.lvWD));

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, tapping the retry view loads the first page and hides the view.
        retry.performClick();
        waitFor(() -> rows(R.id.lvWD) == 10);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aQuestionTransferredFromItsChatLeavesTheList() throws Exception {
        signIn();
        openQuestionPage();
        main.findViewById(R.id.rlUnAns).performClick();
        waitFor(() -> rows(R.id.lvUnReply) == 5);
        ListView lv = list(R.id.lvUnReply).getRefreshableView();
        String id = ((com.cn.xm.yunluhealth.entity.Question) lv.getItemAtPosition(1)).getId();
        // Tapping the first question, which is adapter position 1 because of the header, starts
        // its chat screen.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup().get();
        // The chat's right title button starts the transfer screen for a result, and picking the
        // first department there transfers the question.
        chat.titleRightButton.performClick();
        Intent transfer = shadowOf(chat).getNextStartedActivityForResult().intent;
        ListView departments = (ListView) Robolectric.buildActivity(TransferTreatmentActivity.class, transfer)
                .setup().get().findViewById(R.id.lv);
        waitFor(() -> departments.getAdapter() != null);
        departments.performItemClick(departments.getAdapter().getView(0, null, departments), 0, 0);
        // The list drops to four rows on its own, with no pull, and the store clears the
        // question's doctorid to "0".
        waitFor(() -> rows(R.id.lvUnReply) == 4);
        assertEquals("0", Store.value(server.store.find("questions", "id", id), "doctorid"));
    }

    /** Opens the detail of the newest new question (112) as a tap on its row does. */
    private QuestionActivity openNewestQuestion() throws Exception {
        // Also sets main, which the calling tests use later to switch tabs.
        openQuestionPage();
        waitFor(() -> rows(R.id.lvWD) == 10);
        ListView lv = list(R.id.lvWD).getRefreshableView();
        // Child 0 is the header, so child 1 is the first question row; this needs the list to be
        // laid out, which the wait for ten rows allows.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        Intent intent = nextStarted();
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    @Test
    public void takingANewQuestionMakesItTheDoctorsAndOpensTheChat() throws Exception {
        signIn();
        QuestionActivity detail = openNewestQuestion();
        View screen = detail.getWindow().getDecorView();
        assertEquals("张伟", text(screen, R.id.tvName));
        assertEquals("女 7岁", text(screen, R.id.tvSexAge));
        assertEquals("发烧三天，咳嗽", text(screen, R.id.tvMainSymptoms));
        assertEquals("3天", text(screen, R.id.tvSymptomsDur));

        // Taking the question finishes the detail screen, sets doctorid to the signed-in doctor's
        // id "1", and starts the chat with the question id in the sickdesId extra.
        detail.findViewById(R.id.tvGetQuestion).performClick();
        waitFor(() -> detail.isFinishing());
        assertEquals("1", Store.value(server.store.find("questions", "id", "112"), "doctorid"));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("112", chat.getStringExtra("sickdesId"));
        assertEquals("发烧三天，咳嗽", QuestionRepository.getInstance().getQuestion(112).getMainsick());

        // Unanswered until the doctor's reply, then answered.
        main.findViewById(R.id.rlUnAns).performClick();
        // A taken question stays unanswered until the doctor replies: a pull raises the unanswered
        // list from five to six rows, and after the reply another pull brings it back to five.
        waitFor(() -> rows(R.id.lvUnReply) == 5);
        drag(list(R.id.lvUnReply), 20, 300);
        waitFor(() -> rows(R.id.lvUnReply) == 6);
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) chatScreen.findViewById(R.id.etContent)).setText("多喝温水");
        chatScreen.findViewById(R.id.tvSend).performClick();
        // The wait is on the store: the sent reply sets lasttalktype to "2", and only then does a
        // reload move the question to the answered list.
        waitFor(() -> Store.value(server.store.find("questions", "id", "112"), "lasttalktype").equals("2"));
        drag(list(R.id.lvUnReply), 20, 300);
        waitFor(() -> rows(R.id.lvUnReply) == 5);
        main.findViewById(R.id.rlAlreadyAns).performClick();
        waitFor(() -> rows(R.id.lvReply) == 10);
        drag(list(R.id.lvReply), 20, 300);
        // The answered list keeps ten rows on its first page, with the new reply text on top.
        waitFor(() -> rows(R.id.lvReply) == 10 && row(R.id.lvReply, 0, R.id.tvMessage).equals("多喝温水"));
    }

    @Test
    public void aQuestionAnotherDoctorTookAnswersTheServersMessage() throws Exception {
        signIn();
        QuestionActivity detail = openNewestQuestion();
        // The row is changed after the detail screen has opened, so the screen still offers to
        // take the question and the server's refusal is what gets tested.
        server.store.find("questions", "id", "112").addProperty("doctorid", "2");
        detail.findViewById(R.id.tvGetQuestion).performClick();
        waitForToast("该问题已被其他医生接诊");
        // The refusal leaves the other doctor's id in place.
        assertEquals("2", Store.value(server.store.find("questions", "id", "112"), "doctorid"));
    }

    @Test
    public void anAccountUnderReviewCannotTakeAQuestion() throws Exception {
        // The doctor's status is changed before signing in; taking a question is then refused with
        // a toast, and the question keeps doctorid "0".
        server.store.find("doctors", "id", "1").addProperty("status", "0");
        signIn();
        QuestionActivity detail = openNewestQuestion();
        detail.findViewById(R.id.tvGetQuestion).performClick();
        waitForToast("您的医生账号正在审核中...");
        assertEquals("0", Store.value(server.store.find("questions", "id", "112"), "doctorid"));
    }
}
