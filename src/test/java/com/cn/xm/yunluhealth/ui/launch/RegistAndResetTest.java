/*
 * Exercises registration and password reset against the test server's store. A code request writes
 * a row to the "codes" table, and codeFor reads it back the way a doctor would get it by SMS; the
 * typed code then completes the flow. Registration must save the md5 of the password both on the
 * server and in preferences, then open the profile editor. The reset is proven by logging in with
 * the new password. countdowns counts live threads running a named task class, so the tests can
 * check that each resend countdown ends with its screen or dialog.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.app.Dialog;
import android.widget.EditText;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.WebActivity;
import com.cn.xm.yunluhealth.ui.info.InfoEditActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegistAndResetTest extends AppTestBase {

    /**
     * root may be an activity's decor view or a dialog's, so one helper fills fields on both.
     */
    private static void type(android.view.View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The code the stand-in made for a phone, which a doctor would get by SMS. */
    private String codeFor(String phone, String type) throws Exception {
        // Waits until any code row exists, then finds the one for this phone; the type column
        // separates a registration code ("1") from a reset code ("2"), and a mismatch fails here.
        waitFor(() -> server.store.table("codes").size() > 0);
        JsonObject row = server.store.find("codes", "tel", phone);
        assertEquals(type, Store.value(row, "type"));
        return Store.value(row, "code");
    }

    private RegistActivity fillRegistration(String phone, String psw, String repeat) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist.getWindow().getDecorView(), R.id.etPhone, phone);
        type(regist.getWindow().getDecorView(), R.id.etPsw, psw);
        type(regist.getWindow().getDecorView(), R.id.etPswRepeat, repeat);
        regist.findViewById(R.id.ivAgree).performClick();
        return regist;
    }

    @Test
    public void registersWithTheCodeFromTheServerAndOpensTheProfile() throws Exception {
        RegistActivity regist = fillRegistration("13700000009", "abc123", "abc123");
        // Requesting a code disables the resend view while its countdown runs.
        regist.findViewById(R.id.tvVerificationRepeat).performClick();
        assertEquals(false, regist.findViewById(R.id.tvVerificationRepeat).isEnabled());
        type(regist.getWindow().getDecorView(), R.id.etVerification, codeFor("13700000009", "1"));
        regist.findViewById(R.id.btnRegist).performClick();
        waitFor(() -> regist.isFinishing());
        assertEquals(InfoEditActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13700000009", LoginManager.loadLogin(app).getTel());
        // The server keeps the md5 of the password, the same value saved in preferences.
        assertEquals(CommonUtils.md5("abc123"), Store.value(server.store.find("doctors", "tel", "13700000009"), "psw"));
        assertEquals(CommonUtils.md5("abc123"), PrefsUtils.getString2("psw", app));
    }

    /** Live threads running the given countdown task. */
    private static long countdowns(String task) {
        // Matches the end of each frame's class name, so a nested name such as
        // RegistActivity$CountdownTask is found anywhere in a thread's stack. The count covers
        // every live thread in the JVM, so callers compare it with a count taken beforehand.
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive()
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().endsWith(task))).count();
    }

    @Test
    public void theCodeCountdownEndsWithTheRegistrationScreen() throws Exception {
        // The baseline absorbs countdown threads left by other tests: building the screen must add
        // exactly one, and destroying it must restore the count.
        long before = countdowns("RegistActivity$CountdownTask");
        ActivityController<RegistActivity> regist = Robolectric.buildActivity(RegistActivity.class).setup();
        waitFor(() -> countdowns("RegistActivity$CountdownTask") == before + 1);
        // Pause, stop and destroy mirror leaving the screen, and the countdown thread must end
        // within the wait.
        regist.pause().stop().destroy();
        waitFor(() -> countdowns("RegistActivity$CountdownTask") == before);
    }

    @Test
    public void mismatchedSecondPasswordIsRefused() {
        RegistActivity regist = fillRegistration("13700000009", "abc123", "abc124");
        // Any code works here because the password check refuses the form before sending, so no
        // doctor row is created.
        type(regist.getWindow().getDecorView(), R.id.etVerification, "123456");
        regist.findViewById(R.id.btnRegist).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("doctors", "tel", "13700000009"));
    }

    @Test
    public void agreementOpensTheWebPage() {
        // Empty fields are enough, since opening the agreement page reads none of them.
        RegistActivity regist = fillRegistration("", "", "");
        regist.findViewById(R.id.tvAgree).performClick();
        android.content.Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("注册声明", web.getStringExtra("title"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        // Taken before the dialog opens, so its countdown thread can be seen to end after a
        // successful reset.
        long before = countdowns("ForgetPasswordDialog$CountdownRunnable");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgetPsw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.etPhone, "13800000001");
        dialog.findViewById(R.id.tvVerificationRepeat).performClick();
        type(dialog.getWindow().getDecorView(), R.id.etYZM, codeFor("13800000001", "2"));
        type(dialog.getWindow().getDecorView(), R.id.etNewPsw, "newpass1");
        dialog.findViewById(R.id.tvOK).performClick();
        waitForToast("密码设置成功");
        // The dialog's countdown must stop once the new password is set.
        waitFor(() -> countdowns("ForgetPasswordDialog$CountdownRunnable") == before);

        // The login screen that hosted the dialog is reused, so the new password is checked
        // through the normal login path.
        type(login.getWindow().getDecorView(), R.id.login_telET, "13800000001");
        type(login.getWindow().getDecorView(), R.id.login_pswET, "newpass1");
        login.findViewById(R.id.login_loginBT).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
