/*
 * Covers launch and sign-in: the splash screen's choice of next screen, the login form's success
 * and failure paths, and the location request the login screen makes when GPS is off. Requests to
 * the server complete off the main thread, so those tests poll with waitFor or waitForToast. Local
 * checks read the toast or the started intent at once.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealthd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndLoginTest extends AppTestBase {

    /**
     * Advancing the main looper by two seconds lets the splash's delayed step run; the splash must
     * then have finished itself, and nextStarted returns the intent it launched.
     */
    private Intent splashTarget() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return nextStarted();
    }

    @Test
    public void splashOpensLoginWithoutStoredLogin() {
        assertEquals(LoginActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainWithStoredLogin() {
        // signIn stores a login before the splash is built, which switches its target from
        // LoginActivity to MainActivity.
        signIn();
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    private LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_telET)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pswET)).setText(password);
        // The click only starts the request; each caller decides whether to wait for the reply.
        login.findViewById(R.id.login_loginBT).performClick();
        return login;
    }

    @Test
    public void loginStoresTheLoginAndOpensMain() throws Exception {
        LoginActivity login = typeLogin("13800000001", "123456");
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The stored name comes from the server's reply for this phone, and the password is kept
        // as the md5 of what was typed, never the plain text.
        assertEquals("李明", LoginManager.loadLogin(app).getName());
        assertEquals("13800000001", PrefsUtils.getString2("phone", app));
        assertEquals(CommonUtils.md5("123456"), PrefsUtils.getString2("psw", app));
    }

    @Test
    public void withGpsOffTheLoginScreenAsksTheNetworkForOneFix() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS disabled and the network provider enabled, the screen must register exactly one
        // listener, on the network provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        shadowOf(manager).simulateLocation(LocationManager.NETWORK_PROVIDER, new Location(LocationManager.NETWORK_PROVIDER));
        // After one fix is delivered and the looper idles, the listener list is empty, so the
        // screen removes its listener after a single location.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        typeLogin("13800000001", "654321");
        waitForToast("登录失败 ：手机号或密码错误");
        // A refused login must leave no stored login behind.
        assertNull(LoginManager.loadLogin(app));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() {
        LoginActivity login = typeLogin("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The empty password is caught before any request: the toast appears at once and no
        // activity is started, so nothing needs awaiting.
        assertNull(nextStarted());
        assertNotNull(login);
    }
}
