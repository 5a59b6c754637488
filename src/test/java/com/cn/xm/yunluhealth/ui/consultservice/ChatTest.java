/*
 * Drives ChatActivity for a question against the `server` store: loading history, receiving and
 * sending text, photos and voice, playing voice, transferring the question and handing results
 * back. `open` stores the question locally first, as the app's lists do, and the tests then wait
 * for background loading and compare bubbles against the server's "messages" rows. Media is faked
 * with Robolectric shadows and a small content provider. Only one chat is alive at a time; the
 * `controller` field is torn down before another chat opens and after each test.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.dao.MyDatabase;
import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.util.FileUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealth.widget.album.AlbumCircleActivity;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServerAccess;
import backend.ChatOps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {
    /**
     * The current chat's controller. It is destroyed before the next chat opens and in
     * `closeChat`.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void prepare() {
        // Clears the phone's chat and question tables, so history comes only from what each test
        // loads.
        MyDatabase.clearTable(Chat.class);
        MyDatabase.clearTable(Question.class);
        // The app's folder must exist before recordings and downloads are written into it.
        new File(FileUtils.appDir).mkdirs();
        signIn();
        // The very first recording of an install is deleted after sending.
        PrefsUtils.putBoolean(app, "firstRecord", false);
        // Every media source reports 100 ms, so the cue sound before recording ends quickly. A
        // test that needs a longer cue overrides this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void closeChat() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the chat of a question as the lists do: the question is stored, its id is the extra. */
    private ChatActivity open(String id, int type) throws Exception {
        // Builds the local question from the server's row with Gson, then `setDatabaseMsg`
        // prepares it for the phone's store.
        Question q = new Gson().fromJson(server.store.find("questions", "id", id), Question.class);
        q.setDatabaseMsg();
        QuestionRepository.getInstance().saveQuestion(q);
        // Destroys any earlier chat, so two chats never poll at the same time.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("sickdesId", id).putExtra("type", type)).setup();
        return controller.get();
    }

    private ChatActivity openWithHistory(String id, int messages) throws Exception {
        ChatActivity chat = open(id, 0);
        // Loading is over when the bubble count matches and `skipPolling` has been cleared.
        waitFor(() -> chat.chats.size() == messages && !chat.skipPolling);
        return chat;
    }

    /** A patient's message, sent at the given second of a later day (the app orders by time). */
    private void patientSays(String id, String mtype, String message, int second) {
        // Replaces the creation time with a fixed later-day time whose seconds are given. Second
        // 3, for example, ends in "10:00:03", so the messages sort after the seeded ones and in
        // the order given.
        ChatOps.addPatientMessage(server, id, mtype, message).addProperty("createtime", String.format("2026-12-02 10:00:%02d", second));
    }

    private static String bubbles(ChatActivity chat) {
        List<String> texts = new ArrayList<String>();
        // Each bubble becomes "talktype:message". Messages from the patient show talktype 1, and
        // those the doctor sends show 2.
        for (Chat c : chat.chats) texts.add(c.getTalktype() + ":" + c.getMessage());
        return texts.toString();
    }

    /** The stand-in's messages of a question, as "talktype:mtype:message". */
    private List<String> stored(String id) {
        List<String> list = new ArrayList<String>();
        // The server thread changes the store, so the read is done while holding its lock.
        synchronized (server.store) {
            for (JsonObject m : server.store.table("messages")) {
                if (m.get("sickdesid").getAsString().equals(id)) {
                    list.add(m.get("talktype").getAsString() + ":" + m.get("mtype").getAsString() + ":" + m.get("message").getAsString());
                }
            }
        }
        return list;
    }

    private String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    private static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        // Reads the whole body at the URL, so uploaded bytes can be compared with what was sent.
        byte[] data = in.readAllBytes();
        in.close();
        return data;
    }

    /** The row view the list shows for a message. */
    private static View row(ChatActivity chat, int position) {
        // The pull-to-refresh widget wraps the real ListView, and header rows shift every
        // position.
        ListView list = chat.listView.getRefreshableView();
        scroll(list, position + list.getHeaderViewsCount());
        // Child index is the adapter position plus headers, minus the first visible position.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static void scroll(ListView list, int position) {
        list.setSelection(position);
        // Sets the selection and forces a 480 x 800 layout, so the row at that position exists as
        // a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(View v, int action, float y) {
        // Every touch is at x 10 and stamped with the current uptime.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void opensWithHeaderAndHistoryAndPullsOlderStoredMessages() throws Exception {
        // Adds twelve messages at seconds 1 to 12. With the two seeded messages, the chat holds
        // 14.
        for (int i = 1; i <= 12; i++) patientSays("118", "1", "第" + i + "条", i);
        ChatActivity chat = openWithHistory("118", 14);
        assertEquals("周强", text(chat.getWindow().getDecorView(), R.id.tvName));
        assertTrue(bubbles(chat).startsWith("[1:请问需要吃药吗, 2:多喝水，注意观察体温, 1:第1条"));

        // Reopened, the chat shows the ten newest stored messages; pulling down adds the older ones.
        chat = openWithHistory("118", 10);
        // The ten newest of 14 are positions 5 to 14. Positions 3 to 14 are messages 1 to 12, so
        // the list starts with message 3.
        assertTrue(bubbles(chat).startsWith("[1:第3条"));
        scroll(chat.listView.getRefreshableView(), 0);
        // A drag down from y 10 to y 600 at the top of the list triggers the pull, which adds the
        // four older stored messages.
        touch(chat.listView, MotionEvent.ACTION_DOWN, 10);
        touch(chat.listView, MotionEvent.ACTION_MOVE, 40);
        touch(chat.listView, MotionEvent.ACTION_MOVE, 600);
        touch(chat.listView, MotionEvent.ACTION_UP, 600);
        assertEquals(14, chat.chats.size());
        assertTrue(bubbles(chat).startsWith("[1:请问需要吃药吗, 2:多喝水，注意观察体温, 1:第1条"));
    }

    @Test
    public void opensAQuestionNotYetStoredOnThePhone() throws Exception {
        // The question is not stored on the phone, so the chat must fetch it from its id before it
        // can show the header and history.
        controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("sickdesId", "118")).setup();
        ChatActivity chat = controller.get();
        waitFor(() -> chat.question != null && chat.chats.size() == 2);
        assertEquals("周强", text(chat.getWindow().getDecorView(), R.id.tvName));
    }

    @Test
    public void newPatientMessagesArriveAndAreKept() throws Exception {
        ChatActivity chat = openWithHistory("115", 1);
        // `saveFile` returns the URL of the bytes on the server. A voice message (mtype "3")
        // carries that URL as its text.
        String voiceUrl = server.saveFile(new byte[] {1, 2, 3, 4}, ".mp3");
        patientSays("115", "1", "烧退了一些", 1);
        patientSays("115", "3", voiceUrl, 2);
        waitFor(() -> chat.chats.size() == 3);
        assertEquals("烧退了一些", chat.chats.get(1).getMessage());
        // The voice file is downloaded after the bubble appears, so this waits for the local path.
        waitFor(() -> chat.chats.get(2).getYpPath() != null);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, java.nio.file.Files.readAllBytes(new File(chat.chats.get(2).getYpPath()).toPath()));

        // On reopening, both new messages come from the phone's store, with the voice path kept.
        ChatActivity again = openWithHistory("115", 3);
        assertEquals("[1:医生您好，孩子还在发烧, 1:烧退了一些, 1:" + voiceUrl + "]", bubbles(again));
        assertNotNull(again.chats.get(2).getYpPath());
    }

    @Test
    public void sendsTheTypedTextAlsoWhenTheTokenIsRenewed() throws Exception {
        ChatActivity chat = openWithHistory("118", 2);
        EditText input = (EditText) chat.findViewById(R.id.etContent);
        View send = chat.findViewById(R.id.tvSend);
        // The send button stays disabled while the input is empty.
        assertTrue(!send.isEnabled());
        input.setText("按时吃药");
        send.performClick();
        // The bubble and the cleared input appear at once. The server copy arrives later, so it is
        // awaited.
        assertEquals("按时吃药", chat.chats.get(2).getMessage());
        assertEquals("", input.getText().toString());
        waitFor(() -> last(stored("118")).equals("2:1:按时吃药"));

        // With an expired token the app logs in again before sending.
        JsonObject expired = BackendServerAccess.login(server.store.find("doctors", "tel", "13800000001"));
        expired.addProperty("expiredTime", "2000-01-01 00:00");
        LoginManager.saveLogin(app, new Gson().fromJson(expired, Login.class));
        input.setText("多休息");
        send.performClick();
        waitFor(() -> last(stored("118")).equals("2:1:多休息"));
        // The send also updates the question's last message on the server.
        assertEquals("多休息", server.store.find("questions", "id", "118").get("lastmessage").getAsString());
    }

    private Dialog photoDialog(ChatActivity chat) {
        // The photo button opens a chooser dialog; idling lets it show.
        chat.findViewById(R.id.rlTakePhoto).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sendsACameraImage() throws Exception {
        // The camera path needs mounted storage and a media provider under authority "media".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, "media");
        ChatActivity chat = openWithHistory("118", 2);
        photoDialog(chat).findViewById(R.id.btn_take_photos).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The chat chose where the camera should write. The test writes the photo bytes there
        // itself.
        Uri output = chat.photoUri;
        byte[] photo = {9, 8, 7, 6, 5};
        FileOutputStream out = new FileOutputStream(output.getPath());
        out.write(photo);
        out.close();
        // Camera results carry no data, so the chat must use its own `photoUri`.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(output.toString(), chat.chats.get(2).getMessage());
        waitFor(() -> last(stored("118")).startsWith("2:2:"));
        // `substring(4)` drops the "2:2:" prefix and leaves the uploaded image's URL.
        assertArrayEquals(photo, fetch(last(stored("118")).substring(4)));
    }

    /** The media store: answers the album's query with the picked picture and scans files. */
    public static class Media extends ContentProvider {
        /**
         * Set by a test before the provider is registered, because Robolectric creates the
         * provider instance itself.
         */
        static String path;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Answers any call with a file Uri for the path given as its argument.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row whose data column is `path`, whatever the Uri, projection
            // or selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void sendsAnAlbumImageAndOpensItInTheAlbumViewer() throws Exception {
        File picture = new File(app.getFilesDir(), "picked.jpg");
        byte[] data = {1, 1, 2, 3, 5, 8};
        FileOutputStream out = new FileOutputStream(picture);
        out.write(data);
        out.close();
        Media.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Media.class, "media");

        // Adds a patient image first, so the chat holds two images once the picked one is sent.
        patientSays("118", "2", server.saveFile(new byte[] {7}, ".jpg"), 1);
        ChatActivity chat = openWithHistory("118", 3);
        photoDialog(chat).findViewById(R.id.btn_scan_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked item's content Uri resolves through `Media.query` to the picture's file.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The bubble shows the picked file as a file Uri.
        assertEquals("file://" + picture.getAbsolutePath(), chat.chats.get(3).getMessage());
        waitFor(() -> last(stored("118")).startsWith("2:2:"));
        assertArrayEquals(data, fetch(last(stored("118")).substring(4)));

        // Tapping the sent image opens the album viewer at the second of the two images.
        row(chat, 3).findViewById(R.id.ivChatRCommunication).performClick();
        Intent album = nextStarted();
        assertEquals(AlbumCircleActivity.class.getName(), album.getComponent().getClassName());
        AlbumCircleActivity viewer = Robolectric.buildActivity(AlbumCircleActivity.class, album).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void recordsAndSendsVoiceAndPlaysTheDownloadedFile() throws Exception {
        ChatActivity chat = openWithHistory("118", 2);
        // Switches the input to the press-to-talk button.
        chat.findViewById(R.id.rlVoice).performClick();
        TextView voice = (TextView) chat.findViewById(R.id.tvVoice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        touch(voice, MotionEvent.ACTION_DOWN, 500);
        idle(200);
        // After 200 ms the cue has ended and the recording popup shows.
        assertTrue(chat.voiceRecorder.popupWindow.isShowing());
        // The recording needs real time to pass to be long enough, so the test sleeps instead of
        // idling.
        Thread.sleep(2300);
        touch(voice, MotionEvent.ACTION_UP, 500);
        idle(300);
        assertEquals("3", chat.chats.get(2).getMtype());
        waitFor(() -> last(stored("118")).startsWith("2:3:") && last(stored("118")).endsWith(".mp3"));
        // The phone's own row for the voice message must exist and have its file path set.
        waitFor(() -> MyDatabase.getChatDao().queryForEq("mtype", "3").size() == 1
                && MyDatabase.getChatDao().queryForEq("mtype", "3").get(0).getYpPath() != null);

        // Reopened, the voice bubble plays the file downloaded from the stand-in.
        ChatActivity again = openWithHistory("118", 3);
        // On reopening, the bubble uses the file downloaded from the server, which matches the
        // uploaded bytes.
        File downloaded = new File(again.chats.get(2).getYpPath());
        assertArrayEquals(fetch(last(stored("118")).substring(4)), java.nio.file.Files.readAllBytes(downloaded.toPath()));
        row(again, 2).findViewById(R.id.flChatCommunicationR).performClick();
        MediaPlayer player = again.chatAdapter.mediaPlayer;
        // Tapping the bubble plays that downloaded file.
        assertEquals(DataSource.toDataSource(downloaded.getPath()), shadowOf(player).getDataSource());
        // Tapped again, the playing bubble stops and its player is freed.
        row(again, 2).findViewById(R.id.flChatCommunicationR).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(again.chatAdapter.mediaPlayer);
        // A file that cannot be played is reported, and nothing is left playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(downloaded.getPath()), new IOException("gone"));
        row(again, 2).findViewById(R.id.flChatCommunicationR).performClick();
        assertEquals("语音播放失败", ShadowToast.getTextOfLatestToast());
        assertNull(again.chatAdapter.mediaPlayer);
        // After a failed play the bubble's animation is not left running.
        assertTrue(!(row(again, 2).findViewById(R.id.animation_view_right).getBackground() instanceof AnimationDrawable));
    }

    @Test
    public void aRowReusedFromAVoiceMessageShowsOnlyItsOwnMessage() throws Exception {
        patientSays("118", "3", server.saveFile(new byte[] {1, 2, 3}, ".mp3"), 1);
        // A voice message with empty text. With the two seeded messages and the one above, the
        // chat holds four.
        patientSays("118", "3", "", 2);
        ChatActivity chat = openWithHistory("118", 4);
        ListView list = chat.listView.getRefreshableView();
        // The list hands the voice message's row to a text, and a text's row to an empty voice message.
        View text = chat.chatAdapter.getView(0, row(chat, 2), list);
        text.findViewById(R.id.flChatCommunicationL).performClick();
        assertNull(chat.chatAdapter.mediaPlayer);
        // Position 3, the empty voice message, gets the text row. Its text is hidden and the voice
        // background is shown.
        View voice = chat.chatAdapter.getView(3, row(chat, 0), list);
        assertEquals(View.GONE, voice.findViewById(R.id.tvChatLCommunication).getVisibility());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.recordBgL).getVisibility());
    }

    @Test
    public void aTapEndingBeforeTheCueSoundRecordsNothing() throws Exception {
        // The cue sound lasts a second; the press is let go after 50 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ChatActivity chat = openWithHistory("118", 2);
        chat.findViewById(R.id.rlVoice).performClick();
        TextView voice = (TextView) chat.findViewById(R.id.tvVoice);
        touch(voice, MotionEvent.ACTION_DOWN, 500);
        idle(50);
        touch(voice, MotionEvent.ACTION_UP, 500);
        // Lets the cue finish; no recorder may have been created afterwards.
        idle(1500);
        assertNull(chat.voiceRecorder.recorder);
        assertTrue(!voice.isSelected());
    }

    @Test
    public void aTooShortOrSlidUpPressSendsNothing() throws Exception {
        ChatActivity chat = openWithHistory("118", 2);
        chat.findViewById(R.id.rlVoice).performClick();
        TextView voice = (TextView) chat.findViewById(R.id.tvVoice);
        touch(voice, MotionEvent.ACTION_DOWN, 500);
        idle(200);
        touch(voice, MotionEvent.ACTION_UP, 500);
        idle(300);
        // A 200 ms press is too short, and the hint says so.
        assertEquals(chat.getString(R.string.activity_chatCommunicationTimeShort), chat.voiceRecorder.micHintView.getText().toString());

        touch(voice, MotionEvent.ACTION_DOWN, 500);
        idle(200);
        Thread.sleep(2300);
        // Moving from y 500 to 400 while holding switches the hint to cancel.
        touch(voice, MotionEvent.ACTION_MOVE, 400);
        assertEquals(chat.getString(R.string.activity_chatcommunicationdialog_cancelhint), chat.voiceRecorder.micHintView.getText().toString());
        File recorded = chat.voiceRecorder.audioFile;
        touch(voice, MotionEvent.ACTION_UP, 400);
        idle(300);
        // Cancelling deletes the recorded file and sends nothing: two bubbles, and two server
        // rows.
        assertTrue(!recorded.exists());
        assertEquals(2, chat.chats.size());
        assertEquals(2, stored("118").size());
    }

    @Test
    public void transferRefersTheQuestionAndClosesTheChat() throws Exception {
        ChatActivity chat = open("118", 5);
        chat.titleRightButton.performClick();
        ShadowActivity.IntentForResult transfer = shadowOf(chat).getNextStartedActivityForResult();
        // The transfer screen is opened with request code 110.
        assertEquals(110, transfer.requestCode);
        TransferTreatmentActivity screen = Robolectric.buildActivity(TransferTreatmentActivity.class, transfer.intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        // The transfer screen lists every row of the "keshis" table.
        assertEquals(server.store.table("keshis").size(), list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(server.store.table("keshis").get(0).get("name").getAsString(), text(first, R.id.tvItem));

        // Picking the first entry clears the question's doctor and moves it to that entry's id on
        // the server.
        list.performItemClick(first, 0, 0);
        waitFor(screen::isFinishing);
        JsonObject q = server.store.find("questions", "id", "118");
        assertEquals("0", q.get("doctorid").getAsString());
        assertEquals(server.store.table("keshis").get(0).get("id").getAsString(), q.get("keshi").getAsString());

        shadowOf(chat).receiveResult(transfer.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The transfer result closes the chat, and the result it passes on carries no "question".
        assertTrue(chat.isFinishing());
        // The consultation list that opened it reads the result's data.
        assertNotNull(shadowOf(chat).getResultIntent());
        assertNull(shadowOf(chat).getResultIntent().getSerializableExtra("question"));
    }

    @Test
    public void aTemplatePickedFromTheChatIsAppendedToTheInput() throws Exception {
        ChatActivity chat = open("118", 5);
        ((EditText) chat.findViewById(R.id.etContent)).setText("您好，");
        chat.findViewById(R.id.rlModle).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        ChatModleActivity list = Robolectric.buildActivity(ChatModleActivity.class, pick.intent).setup().get();
        waitFor(() -> list.listView.getAdapter() != null);
        idle(100);
        list.listView.getChildAt(0).findViewById(R.id.llContent).performClick();
        assertTrue(list.isFinishing());
        shadowOf(chat).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        String template = ((android.widget.TextView) list.listView.getChildAt(0).findViewById(R.id.tvModle)).getText().toString();
        // The picked template is appended to the text already typed, not substituted for it.
        assertEquals("您好，" + template, ((EditText) chat.findViewById(R.id.etContent)).getText().toString());
    }

    @Test
    public void leavingHandsTheUpdatedQuestionBack() throws Exception {
        ChatActivity chat = open("118", 5);
        waitFor(() -> chat.chats.size() == 2);
        ((EditText) chat.findViewById(R.id.etContent)).setText("明天复查");
        chat.findViewById(R.id.tvSend).performClick();
        waitFor(() -> last(stored("118")).equals("2:1:明天复查"));
        chat.titleLeftButton.performClick();
        assertTrue(chat.isFinishing());
        // Leaving returns the updated question, whose last message and sender reflect the message
        // just sent.
        Question q = (Question) shadowOf(chat).getResultIntent().getSerializableExtra("question");
        assertEquals("明天复查", q.getLastmessage());
        assertEquals("2", q.getLasttalktype());
    }

    @Test
    public void picActivityReturnsThePathItShows() throws Exception {
        PicActivity pic = Robolectric.buildActivity(PicActivity.class,
                new Intent(app, PicActivity.class).putExtra("path", "file:///sdcard/a.jpg")).setup().get();
        assertEquals("图库图片", ((TextView) pic.findViewById(R.id.title_text)).getText().toString());
        pic.titleRightButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pic).getResultCode());
        assertEquals("file:///sdcard/a.jpg", shadowOf(pic).getResultIntent().getStringExtra("path"));
    }
}
