/*
 * Each test gets a new server on any free port before it runs and loses it afterwards, and
 * DoctorApi.baseUrl points the app's requests at it. signIn writes the login, the phone and the
 * hashed password where the app keeps them, so a test can open screens as a logged-in user without
 * using the login screen. waitFor checks a condition between looper idles until it holds.
 */
package com.cn.xm.yunluhealth;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import backend.BackendServerAccess;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for each test, points DoctorApi at it, and waits for replies by
 * idling the main looper.
 */
public abstract class AppTestBase {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        // The field is static, so it is set again for every test to match that test's server.
        DoctorApi.baseUrl = server.base();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the login of a seeded doctor as a successful log-in does. */
    protected Login signIn(String phone, String password) {
        // The phone must belong to a seeded doctor record.
        JsonObject doctor = server.store.find("doctors", "tel", phone);
        Login login = new Gson().fromJson(BackendServerAccess.login(doctor), Login.class);
        LoginManager.saveLogin(app, login);
        PrefsUtils.putString("phone", phone, app);
        // The password is stored hashed, not as typed.
        PrefsUtils.putString("psw", CommonUtils.md5(password), app);
        return login;
    }

    protected Login signIn() {
        return signIn("13800000001", "123456");
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs queued main-thread work such as reply callbacks, and the sleep gives
            // work off the main thread time to go on between checks.
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // Fails the test at the deadline instead of letting it hang.
        fail("condition not reached in time");
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
