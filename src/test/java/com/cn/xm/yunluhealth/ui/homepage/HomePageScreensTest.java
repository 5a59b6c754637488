/*
 * Exercises the clinic page's feedback, password and QR code screens, each reached through open
 * from a newly built MainActivity and driven by typing into fields and clicking. Input checks are
 * compared with the app's string resources through string, while refusals from the server are
 * compared with the toast text it returns. Outcomes are checked in the server's advices and
 * doctors tables, in the saved login record, or, for the QR code, by decoding the shown bitmap
 * with ZXing.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePageScreensTest extends AppTestBase {

    /** Clicks the entry row on the clinic page and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int entryId, Class<T> screen) {
        // Each call builds a new MainActivity, and the started intent is checked to target the
        // expected screen before that screen is built from it, so any extras arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entryId).performClick();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String string(int id) {
        // Comparing toasts with resource text keeps the checks tied to the app's own strings.
        return app.getString(id);
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        signIn();
        FeedBackActivity feedback = open(R.id.clinic_feedback, FeedBackActivity.class);
        // The phone field starts filled with the signed-in doctor's phone.
        assertEquals("13800000001", text(feedback.getWindow().getDecorView(), R.id.etPhone));
        type(feedback, R.id.etFeedBack, "希望增加夜间提醒");
        feedback.titleRightButton.performClick();
        waitForToast("谢谢您提供宝贵意见");
        assertTrue(feedback.isFinishing());
        // Exactly one row is stored, with the typed content, the phone and the doctor id "1".
        List<JsonObject> advices = server.store.table("advices");
        assertEquals(1, advices.size());
        assertEquals("希望增加夜间提醒", advices.get(0).get("content").getAsString());
        assertEquals("13800000001", advices.get(0).get("tel").getAsString());
        assertEquals("1", advices.get(0).get("doctorid").getAsString());
    }

    @Test
    public void feedbackWithoutContentOrWithABadPhoneIsRefused() {
        signIn();
        FeedBackActivity feedback = open(R.id.clinic_feedback, FeedBackActivity.class);
        // Nothing is waited for, so both refusals happen on the click itself: an empty text first,
        // then a five-digit phone. The advices table stays empty.
        feedback.titleRightButton.performClick();
        assertEquals(string(R.string.nullfeedback), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.etFeedBack, "内容");
        type(feedback, R.id.etPhone, "12345");
        feedback.titleRightButton.performClick();
        assertEquals(string(R.string.input_right_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("advices").isEmpty());
    }

    @Test
    public void passwordChangeWorksAndTheAppLogsInAgainWithTheNewOne() throws Exception {
        signIn();
        ModifyPswActivity modify = open(R.id.clinic_modify_psw, ModifyPswActivity.class);
        type(modify, R.id.etOldPsw, "123456");
        type(modify, R.id.etNewPsw, "654321");
        type(modify, R.id.etNewPswRepeat, "654321");
        modify.findViewById(R.id.btnCommit).performClick();
        waitFor(modify::isFinishing);
        JsonObject doctor = server.store.find("doctors", "tel", "13800000001");
        // The doctors table keeps the md5 of the new password, not the plain text.
        assertEquals(CommonUtils.md5("654321"), doctor.get("psw").getAsString());

        // Once the token has expired the app logs in again by itself with the stored password.
        JsonObject stale = new Gson().toJsonTree(LoginManager.loadLogin(app)).getAsJsonObject();
        stale.addProperty("expiredTime", "2000-01-01 00:00");
        LoginManager.saveLogin(app, new Gson().fromJson(stale, Login.class));
        // With the token past its expiry, the feedback can only reach the store if the automatic
        // login with the new password works.
        FeedBackActivity feedback = open(R.id.clinic_feedback, FeedBackActivity.class);
        type(feedback, R.id.etFeedBack, "改密后反馈");
        feedback.titleRightButton.performClick();
        waitForToast("谢谢您提供宝贵意见");
        assertEquals(1, server.store.table("advices").size());

        com.cn.xm.yunluhealth.ui.launch.LoginActivity login =
                Robolectric.buildActivity(com.cn.xm.yunluhealth.ui.launch.LoginActivity.class).setup().get();
        type(login, R.id.login_telET, "13800000001");
        type(login, R.id.login_pswET, "654321");
        // A manual login with the new password also succeeds and closes the login screen.
        login.findViewById(R.id.login_loginBT).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void passwordChangeIsRefusedOnEmptyFieldsAMismatchOrAWrongOldPassword() throws Exception {
        signIn();
        ModifyPswActivity modify = open(R.id.clinic_modify_psw, ModifyPswActivity.class);
        // With all fields empty, the old password is the first field checked.
        modify.findViewById(R.id.btnCommit).performClick();
        assertEquals(string(R.string.input_oldpsw_hint), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.etOldPsw, "123456");
        type(modify, R.id.etNewPsw, "654321");
        type(modify, R.id.etNewPswRepeat, "654322");
        modify.findViewById(R.id.btnCommit).performClick();
        assertEquals(string(R.string.different_psw), ShadowToast.getTextOfLatestToast());
        // The repeat now matches, so only the old password is wrong; the server refuses it and the
        // stored hash stays the md5 of the first password.
        type(modify, R.id.etOldPsw, "111111");
        type(modify, R.id.etNewPswRepeat, "654321");
        modify.findViewById(R.id.btnCommit).performClick();
        waitForToast("原密码错误");
        assertEquals(CommonUtils.md5("123456"), server.store.find("doctors", "tel", "13800000001").get("psw").getAsString());
    }

    @Test
    public void qrCodeDecodesToTheDoctorsScanAddress() throws Exception {
        signIn();
        QRCodeActivity qr = open(R.id.clinic_qrcode, QRCodeActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivQrcode)).getDrawable()).getBitmap();
        int width = shown.getWidth();
        int height = shown.getHeight();
        int[] pixels = new int[width * height];
        shown.getPixels(pixels, 0, width, 0, 0, width, height);
        // Seen over the view's white background: transparent pixels show white.
        for (int i = 0; i < pixels.length; i++) {
            // Shifting right by 24 bits leaves the alpha channel. RGBLuminanceSource reads only
            // the colour channels, so a transparent pixel would be judged by its hidden colour.
            if (pixels[i] >>> 24 == 0) pixels[i] = 0xFFFFFFFF;
        }
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
        // The decoded text is the scan address carrying the doctor's id 1.
        assertEquals("http://api.clinic.example/app_scan_code.php?id=1", decoded);
    }
}
