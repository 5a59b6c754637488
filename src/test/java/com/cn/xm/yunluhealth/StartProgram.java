/*
 * One test method runs the app from end to end. It resolves the launcher activity from the
 * manifest, builds it, and then, at most five times, follows whichever activity the current screen
 * starts, printing each screen's visible texts. The login fields are filled at most once, on the
 * first screen that has the login button. Each screen gets about two seconds of looper time after
 * it is created, and the wait for the next screen gives up after 100 polls.
 */
package com.cn.xm.yunluhealth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealthd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity as the host does, and prints each screen it reaches with its visible texts. With
 * -Dphone and -Dpsw it logs in through the login screen's own fields and button.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The port property fixes the port; when it is unset, 0 picks any free port.
        BackendServer server = BackendServer.start(Integer.getInteger("port", 0));
        DoctorApi.baseUrl = server.base();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // Setting the class name turns the implicit launcher intent into an explicit one, which
        // show can build.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = show(launch);
        String phone = System.getProperty("phone");
        for (int step = 0; step < 5; step++) {
            if (phone != null && screen.findViewById(R.id.login_loginBT) != null) {
                ((EditText) screen.findViewById(R.id.login_telET)).setText(phone);
                ((EditText) screen.findViewById(R.id.login_pswET)).setText(System.getProperty("psw", ""));
                System.out.println("-- typed the phone and password, tapped 登录");
                screen.findViewById(R.id.login_loginBT).performClick();
                // Cleared so that the login is tried only once.
                phone = null;
            }
            Intent next = null;
            // Up to 100 rounds of 100 ms of looper time; if no activity has been started by then,
            // the walk ends.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
                if (next == null) Thread.sleep(20);
            }
            if (next == null) break;
            screen = show(next);
        }
        server.stop();
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // About two seconds of looper time lets the screen's requests and their callbacks finish
        // before its texts are read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== screen: " + type.getSimpleName() + texts);
        return activity;
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint in brackets, so empty input fields still show what
            // they ask for.
            String t = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "(" + tv.getHint() + ")";
            // Newlines are flattened, so each text prints on one line.
            if (!t.isEmpty()) texts.append("\n   ").append(t.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
