/*
 * Robolectric tests for the offline and private-doctor order lists and for the free clinic setting
 * screen, reusing ConsultListTest's static row, scroll and pull helpers. addOrder writes doctor
 * 1's orders into the shared store, and stored counts them, so expected sizes follow the data.
 * Each list test expects a first page of ten rows, the rest after scrolling to the end, and a pull
 * that reloads the first page with the newest order on top.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.ui.pridoc.OrderActivity;
import com.cn.xm.yunluhealth.widget.MySwitchButton;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshListView;
import com.cn.xm.yunluhealthd.OfflineDetailActivity;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.cn.xm.yunluhealth.ui.consultservice.ConsultListTest.pull;
import static com.cn.xm.yunluhealth.ui.consultservice.ConsultListTest.row;
import static com.cn.xm.yunluhealth.ui.consultservice.ConsultListTest.rows;
import static com.cn.xm.yunluhealth.ui.consultservice.ConsultListTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends AppTestBase {

    /** Adds an order of doctor 1 to the stand-in. */
    private void addOrder(String type, String name, String tel, String createtime) {
        JsonObject o = new JsonObject();
        o.addProperty("doctorid", "1");
        o.addProperty("type", type);
        o.addProperty("status", "1");
        o.addProperty("name", name);
        o.addProperty("tel", tel);
        o.addProperty("money", "50");
        o.addProperty("ordertime", "2026-12-30 09:00:00");
        o.addProperty("createtime", createtime);
        server.store.add("orders", o);
    }

    /** Doctor 1's orders of these types in the stand-in (the table is shared with the income list). */
    private int stored(String... types) {
        int n = 0;
        for (JsonObject o : server.store.table("orders")) {
            if (o.get("doctorid").getAsString().equals("1") && Arrays.asList(types).contains(o.get("type").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void offlineOrdersLoadPageRefreshAndOpenTheTappedOrder() throws Exception {
        signIn();
        // Creation times rise with i, so order 0 is the oldest of these ten.
        for (int i = 0; i < 10; i++) addOrder("1", "患者" + i, "1390000010" + i, "2026-11-1" + i + " 08:00:00");
        final int total = stored("1");
        // Between 11 and 20 orders means exactly two pages.
        assertTrue(total > 10 && total <= 20);
        OfflineOrderActivity screen = Robolectric.buildActivity(OfflineOrderActivity.class,
                new Intent(app, OfflineOrderActivity.class)).setup().get();
        PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.lvOrder);
        final ListView lv = ptr.getRefreshableView();
        waitFor(() -> rows(lv) == 10);
        scrollToEnd(ptr);
        waitFor(() -> rows(lv) == total);
        // The list is newest first, so the oldest added order ends it.
        assertEquals("患者0", text(row(lv, total - 1), R.id.tvOrderName));

        addOrder("1", "新患者", "13900000199", "2099-01-01 08:00:00");
        pull(ptr);
        // The far-future creation time puts the new order on top; the wait checks the name as
        // well, because the count is already ten before the refresh ends.
        waitFor(() -> rows(lv) == 10 && text(row(lv, 0), R.id.tvOrderName).equals("新患者"));
        // The row shows the order time, not the creation time.
        assertEquals("2026-12-30 09:00:00", text(row(lv, 0), R.id.tvOrderTime));

        // the second row (position 2, past the header) opens the order it shows
        lv.performItemClick(row(lv, 1), 2, 2);
        Intent detail = nextStarted();
        assertEquals(OfflineDetailActivity.class.getName(), detail.getComponent().getClassName());
        View shown = Robolectric.buildActivity(OfflineDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        String name = text(row(lv, 1), R.id.tvOrderName);
        assertEquals(name, text(shown, R.id.tvOrderName));
        assertEquals(text(row(lv, 1), R.id.tvOrderTime), text(shown, R.id.tvOrderTime));
        // The tel is looked up by the row's name, which is unique among the added orders.
        assertEquals(server.store.find("orders", "name", name).get("tel").getAsString(), text(shown, R.id.tvOrderTel));
    }

    @Test
    public void privateDoctorOrdersLoadPageAndRefresh() throws Exception {
        signIn();
        // Nine orders alternate between types 4 and 5, which this screen shows together.
        for (int i = 0; i < 9; i++) addOrder(i % 2 == 0 ? "4" : "5", "患者" + i, "1390000010" + i, "2026-11-1" + i + " 08:00:00");
        final int total = stored("4", "5");
        // Types 1 and 2 must also exist so that the screen's filtering by type is exercised.
        assertTrue(total > 10 && total <= 20 && stored("1", "2") > 0);
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class,
                new Intent(app, OrderActivity.class)).setup().get();
        PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.lvOrder);
        final ListView lv = ptr.getRefreshableView();
        waitFor(() -> rows(lv) == 10);
        scrollToEnd(ptr);
        waitFor(() -> rows(lv) == total);

        addOrder("5", "新患者", "13900000199", "2099-01-01 08:00:00");
        pull(ptr);
        waitFor(() -> rows(lv) == 10 && text(row(lv, 0), R.id.tvOrderName).equals("新患者"));
        // The money is shown with a unit added to the stored amount.
        assertEquals("50元", text(row(lv, 0), R.id.tvOrderMoney));
    }

    @Test
    public void freeClinicSettingOpens() {
        // This screen opens without signing in; only its title and the types of two widgets are
        // checked.
        FreeClinicSettingActivity screen = Robolectric.buildActivity(FreeClinicSettingActivity.class,
                new Intent(app, FreeClinicSettingActivity.class)).setup().get();
        assertEquals("义诊设置", text(screen.getWindow().getDecorView(), R.id.title_text));
        assertTrue(screen.findViewById(R.id.mySwitchButton) instanceof MySwitchButton);
        assertTrue(screen.findViewById(R.id.etTime) instanceof EditText);
    }
}
