/*
 * Tests the two-step doctor profile form and the avatar upload. InfoEditActivity holds name,
 * phone, e-mail, ID card, sex, and the hospital, department and title pickers; when its checks
 * pass, tvNext starts InfoEditNextActivity, whose save finishes both screens. Results are checked
 * in the store's doctors row, in the login record saved by LoginManager, on the clinic page still
 * open behind the form, and in a fresh login reply. The open helper builds the form inside a block
 * synchronized on server.store, so any server code locking that object waits until the rows passed
 * in have been tapped.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.wrapper.LoginWarpper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.IdCardValidator;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import static backend.Store.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoEditTest extends AppTestBase {

    /** Opens the form and taps the given rows while the stand-in, held, has sent no list yet. */
    private InfoEditActivity open(Intent intent, int... rows) throws Exception {
        // Assigned inside the synchronized block but read afterwards by the lambda, so it is
        // declared here.
        InfoEditActivity a;
        synchronized (server.store) {
            a = Robolectric.buildActivity(InfoEditActivity.class, intent).setup().get();
            for (int row : rows) a.findViewById(row).performClick();
        }
        // The three picker lists arrive from the server; until all are non-null the pickers have
        // nothing to show.
        waitFor(() -> a.hosNames != null && a.keShiNames != null && a.zhichengNames != null);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens a picker and taps one of its rows. */
    private static void pick(Activity a, int rowId, int index) {
        a.findViewById(rowId).performClick();
        // Picks by position in the latest AlertDialog's list, so index 0 is the first choice the
        // server sent.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(index);
    }

    private void next(Activity a, String toast) throws Exception {
        // The toast is read with no wait, so each check must run on the click before any request.
        a.findViewById(R.id.tvNext).performClick();
        assertEquals(toast, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private InfoEditNextActivity stepTwo(InfoEditActivity a) {
        // Succeeds only when every check on the first screen passes; the started intent must
        // target the second step.
        a.findViewById(R.id.tvNext).performClick();
        Intent intent = nextStarted();
        assertEquals(InfoEditNextActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InfoEditNextActivity.class, intent).setup().get();
    }

    @Test
    public void editFromTheClinicPageThroughBothStepsAndLogInAgain() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View clinic = main.getWindow().getDecorView();
        main.findViewById(R.id.clinic_header).performClick();
        Intent intent = nextStarted();
        // Opened from the clinic header, the intent carries ClinicFragment set to true.
        assertTrue(intent.getBooleanExtra("ClinicFragment", false));

        InfoEditActivity edit = open(intent);
        // The form fills from the server after opening, so the name field is waited for.
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.etName).equals("李明"));
        View form = edit.getWindow().getDecorView();
        assertEquals("男", text(form, R.id.tvSex));
        assertEquals("350203198001011235", text(form, R.id.etIDcard));
        assertEquals("厦门市第一医院", text(form, R.id.tvHosName));
        assertEquals("主治医师", text(form, R.id.tvZC));

        type(edit, R.id.etName, "李明华");
        // In both form tests a picker index i is stored as id i + 1: hospital index 1 becomes "2"
        // here, and index 2 becomes "3" in the next test.
        pick(edit, R.id.llHos, 1);
        pick(edit, R.id.llZC, 2);
        assertEquals("福州市人民医院", text(form, R.id.tvHosName));

        InfoEditNextActivity save = stepTwo(edit);
        type(save, R.id.etSignature, "用心看病");
        type(save, R.id.etGoodAt, "小儿哮喘");
        type(save, R.id.etEduBg, "医学博士");
        type(save, R.id.etExperience, "十年儿科");
        type(save, R.id.etResult, "论文三篇");
        save.findViewById(R.id.tvSave).performClick();
        // Saving on the second step also finishes the first one.
        waitFor(() -> save.isFinishing() && edit.isFinishing());

        JsonObject doctor = server.store.find("doctors", "id", "1");
        assertEquals("李明华", value(doctor, "name"));
        assertEquals("2", value(doctor, "hospital"));
        assertEquals("2", value(doctor, "keshi"));
        assertEquals("小儿哮喘", value(doctor, "des"));
        assertEquals("论文三篇", value(doctor, "result"));
        assertEquals("用心看病", LoginManager.loadLogin(app).getGxsign());
        // clinic was captured before the form opened, so these checks read the same MainActivity,
        // updated after the save.
        assertEquals("李明华", text(clinic, R.id.clinic_name));
        assertEquals("副主任医师", text(clinic, R.id.clinic_zhicheng));
        assertEquals("福州市人民医院", text(clinic, R.id.clinic_hospital));
        assertEquals("儿科", text(clinic, R.id.clinic_keshi));

        final String[] reply = new String[1];
        // A new login with the md5 of the password shows that the server returns the saved fields,
        // including the education text, which comes back as background.
        DoctorApi.loginDoctor("13800000001", CommonUtils.md5("123456"), "0", "0", new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                reply[0] = t;
            }
        });
        waitFor(() -> reply[0] != null);
        // The reply is a wrapper whose data holds the Login.
        Login again = new Gson().fromJson(reply[0], LoginWarpper.class).getData();
        assertEquals("李明华", again.getName());
        assertEquals("福州市人民医院", again.getHospitalname());
        assertEquals("副主任医师", again.getZhicheng());
        assertEquals("医学博士", again.getBackground());
    }

    @Test
    public void afterRegistrationTheEmptyFormIsCheckedFieldByFieldAndSaved() throws Exception {
        // A doctor row with only a phone and a hashed password, so the form starts empty.
        JsonObject doctor = new JsonObject();
        doctor.addProperty("tel", "13900000009");
        doctor.addProperty("psw", CommonUtils.md5("654321"));
        server.store.add("doctors", doctor);
        signIn("13900000009", "654321");
        // The three picker rows are tapped before their lists arrive, so no dialog opens.
        InfoEditActivity edit = open(new Intent(app, InfoEditActivity.class), R.id.llHos, R.id.llKeShi, R.id.llZC);
        assertNull(ShadowDialog.getLatestDialog());
        View form = edit.getWindow().getDecorView();
        assertEquals("", text(form, R.id.etName));

        // Each click reports only the first failing field: name, phone, phone length, e-mail form
        // (an empty e-mail passes), ID card empty, ID card invalid, then title, department and
        // hospital.
        next(edit, "请输入姓名");
        type(edit, R.id.etName, "张华");
        next(edit, "请输入手机号");
        type(edit, R.id.etPhone, "1390000000");
        next(edit, edit.getString(R.string.error_phone));
        type(edit, R.id.etPhone, "13900000009");
        type(edit, R.id.etEmail, "zhang@");
        next(edit, "请输入正确的邮箱");
        type(edit, R.id.etEmail, "");
        next(edit, "身份证不能为空！");
        type(edit, R.id.etIDcard, "110105194912310021");
        next(edit, "身份证不正确");
        // The form accepts a lower-case x as the check character.
        type(edit, R.id.etIDcard, "11010519491231002x");
        next(edit, "请选择职称");
        pick(edit, R.id.llZC, 0);
        next(edit, "请选择科室");
        pick(edit, R.id.llKeShi, 2);
        next(edit, "请选择所在医院");
        pick(edit, R.id.llHos, 2);

        edit.findViewById(R.id.llSexSelect).performClick();
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvSLDialog);
        // populateItems lays out the dialog's rows, so child 1 and its button exist to be clicked.
        shadowOf(rows).populateItems();
        rows.getChildAt(1).findViewById(R.id.female).performClick();
        assertEquals("女", text(form, R.id.tvSex));

        InfoEditNextActivity save = stepTwo(edit);
        type(save, R.id.etSignature, "认真负责");
        save.findViewById(R.id.tvSave).performClick();
        waitFor(() -> save.isFinishing() && edit.isFinishing());

        // These read the same object that was passed to store.add, so the save must update it in
        // place.
        assertEquals("张华", value(doctor, "name"));
        assertEquals("女", value(doctor, "sexy"));
        assertEquals("3", value(doctor, "hospital"));
        assertEquals("泉州市中心医院", value(doctor, "hospitalname"));
        assertEquals("3", value(doctor, "keshi"));
        assertEquals("妇产科", value(doctor, "keshiname"));
        assertEquals("住院医师", value(doctor, "zhicheng"));
        assertEquals("认真负责", value(doctor, "gxsign"));
        // The login record's department is updated to the picked id as well.
        assertEquals("3", LoginManager.loadLogin(app).getKeshi());
    }

    @Test
    public void idCardNumbersAreCheckedForFormDateAndCheckDigit() {
        // Accepted: a valid 18-digit number, and one ending in X.
        assertTrue(IdCardValidator.isValid("350203198001011235"));
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        // Refused: a changed check digit, a day 30 in month 02, a 15-digit number, and a number
        // starting with 0.
        assertFalse(IdCardValidator.isValid("350203198001011234"));
        assertFalse(IdCardValidator.isValid("350203198002301230"));
        assertFalse(IdCardValidator.isValid("350203800101123"));
        assertFalse(IdCardValidator.isValid("05020319800101123X"));
    }

    /** The media scanner, which the framework asks about a camera's file:// output address. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only call does anything: it answers with a file Uri for the path in arg; every other
            // method returns null or 0.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void avatarFromCameraOrAlbumIsCroppedShownAndUploaded() throws Exception {
        // A mounted external storage lets the form offer the camera and write its output there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView clinicPhoto = (ImageView) main.findViewById(R.id.clinic_photo);
        InfoEditActivity edit = open(new Intent(app, InfoEditActivity.class).putExtra("ClinicFragment", true));
        ShadowActivity shadow = shadowOf(edit);

        edit.findViewById(R.id.ivPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llTakePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A camera result carries no data; the crop that follows works on the EXTRA_OUTPUT address
        // given to the camera.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());

        edit.findViewById(R.id.ivPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llFromAlbum).performClick();
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // An album result supplies a content Uri, which the crop intent takes as its data.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals("content://media/1", crop.intent.getData().toString());

        // A 300 by 300 bitmap under the "data" extra stands for what the crop returns.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        JsonObject doctor = server.store.find("doctors", "id", "1");
        // Paused, the loader keeps each view's loading address until the test has read it.
        ImageLoader.getInstance().pause();
        try {
            shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
            ImageView photo = (ImageView) edit.findViewById(R.id.ivPhoto);
            // The loader adds a width-by-height suffix to the address it is loading; the pattern
            // strips it so the address can be compared with the saved file.
            assertEquals("file://" + edit.imagePath, ImageLoader.getInstance().getLoadingUriForView(photo).replaceAll("_\\d+x\\d+$", ""));
            // Done only when the store holds a photo address, the login record has the same one,
            // and the clinic page photo is loading that address plus a size suffix.
            waitFor(() -> !value(doctor, "photo").isEmpty() && value(doctor, "photo").equals(LoginManager.loadLogin(app).getPhoto())
                    && String.valueOf(ImageLoader.getInstance().getLoadingUriForView(clinicPhoto)).startsWith(value(doctor, "photo") + "_"));
        } finally {
            // In finally so a failed wait never leaves the shared loader paused.
            ImageLoader.getInstance().resume();
        }
        // The \A delimiter reads the whole stream as one token, and ISO-8859-1 maps each byte to
        // one char and back, so the downloaded bytes come out unchanged.
        byte[] stored = new Scanner(new URL(value(doctor, "photo")).openStream(), "ISO-8859-1").useDelimiter("\\A").next().getBytes("ISO-8859-1");
        // The uploaded photo must match, byte for byte, the file the form saved at imagePath.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(edit.imagePath).toPath()), stored);
    }
}
