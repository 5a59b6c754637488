/*
 * Checks the price settings screens against the "prices" table, where each row holds a type from 1
 * to 5, an ordermoney and a status. storedPrices folds the table into type → "money/status"
 * strings, so one assertion covers both fields. The tests set every price through its control and
 * check the submit's refusal toasts in the order they fire. They then reopen the screens to see
 * the stored values loaded back. SetHelpActivity is the screen that submits only four types.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.widget.MySwitchButton;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static backend.Store.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PricesTest extends SettingsTestBase {

    /**
     * A later row for the same type overwrites an earlier one in the map.
     */
    private Map<String, String> storedPrices() {
        Map<String, String> prices = new HashMap<String, String>();
        for (JsonObject row : rows("prices")) prices.put(value(row, "type"), value(row, "ordermoney") + "/" + value(row, "status"));
        return prices;
    }

    private static String shownText(ServiceSetActivity set, int id) {
        return text(set.getWindow().getDecorView(), id);
    }

    @Test
    public void clinicEntryOpensPricesWhichAreChangedStoredAndReloaded() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        // The clinic entry on the main screen leads here; opened returns the activity that click
        // started.
        main.findViewById(R.id.clinic_service_set).performClick();
        ServiceSetActivity set = opened(ServiceSetActivity.class);
        // Waits for the initial price fetch's loading dialog to close before touching any control.
        waitForDialogGone();

        // Each switch click turns its service on, which is why every stored row below ends in
        // status 1.
        click(set, R.id.sbTextState);
        ((EditText) set.findViewById(R.id.etPrice)).setText("20");
        click(set, R.id.sbTelState);
        // Two plus clicks bring the phone price to the 5 per minute stored below.
        click(set, R.id.imgvPlus);
        click(set, R.id.imgvPlus);
        click(set, R.id.sbPrivateState);
        click(set, R.id.btnAlter);
        Dialog priceDialog = dialog();
        ((EditText) priceDialog.findViewById(R.id.etPriceW)).setText("90");
        ((EditText) priceDialog.findViewById(R.id.etPriceY)).setText("350");
        // The back press closes the weekly and monthly dialog while keeping the typed 90 and 350.
        priceDialog.onBackPressed();
        click(set, R.id.fast_state);
        click(set, R.id.fa_Moneyset);
        // Doctor 1 is a 主治医师: the tiers are 50, 100 and 150.
        ListView tiers = (ListView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, tiers.getCount());
        // Row 2 is the highest tier, 150, which then appears in fa_Money.
        shadowOf(tiers).performItemClick(2);
        assertEquals("150元", shownText(set, R.id.fa_Money));
        click(set, R.id.btn_title_right);
        waitFor(set::isFinishing);

        Map<String, String> prices = storedPrices();
        assertEquals("20/1", prices.get("1"));
        assertEquals("5/1", prices.get("2"));
        assertEquals("90/1", prices.get("3"));
        assertEquals("350/1", prices.get("4"));
        assertEquals("150/1", prices.get("5"));

        ServiceSetActivity again = open(ServiceSetActivity.class);
        // Waiting on the text price shows the reload has arrived before the other fields are read.
        waitFor(() -> "20".equals(shownText(again, R.id.etPrice)));
        assertEquals("5元/分钟", shownText(again, R.id.tvTime));
        assertEquals("90元/周", shownText(again, R.id.tvWeek));
        assertEquals("350元/月", shownText(again, R.id.tvYear));
        assertEquals("150元", shownText(again, R.id.fa_Money));
        for (int id : new int[] {R.id.sbTextState, R.id.sbTelState, R.id.sbPrivateState, R.id.fast_state}) {
            assertTrue(((MySwitchButton) again.findViewById(id)).isChecked());
        }
    }

    @Test
    public void minusLowersThePhonePriceFromSixty() throws Exception {
        signIn();
        // Sixty is stored so both bounds show: minus gives 59, the first plus returns to 60, and
        // the second plus stays at 60.
        storeRow("prices", "type", "2", "ordermoney", "60", "status", "1");
        ServiceSetActivity set = open(ServiceSetActivity.class);
        waitFor(() -> "60元/分钟".equals(shownText(set, R.id.tvTime)));
        click(set, R.id.imgvMinus);
        assertEquals("59元/分钟", shownText(set, R.id.tvTime));
        click(set, R.id.imgvPlus);
        click(set, R.id.imgvPlus);
        assertEquals("60元/分钟", shownText(set, R.id.tvTime));
    }

    @Test
    public void submitIsRefusedByEachCheckWithItsMessage() throws Exception {
        signIn();
        storeRow("prices", "type", "1", "ordermoney", "10", "status", "1");
        storeRow("prices", "type", "3", "ordermoney", "0", "status", "1");
        storeRow("prices", "type", "5", "ordermoney", "200", "status", "1");
        ServiceSetActivity set = open(ServiceSetActivity.class);
        // 200 is not among this doctor's tiers, so the first submit is refused on the fast price.
        waitFor(() -> "200元".equals(shownText(set, R.id.fa_Money)));
        EditText price = (EditText) set.findViewById(R.id.etPrice);

        click(set, R.id.btn_title_right);
        waitForToast("设置线下快速就医价格不对，请重新设置！");
        click(set, R.id.fa_Moneyset);
        // Picking tier 1 (100) passes the fast price check, so later submits reach the text price
        // checks: empty, then 0.
        shadowOf((ListView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(1);
        price.setText("");
        click(set, R.id.btn_title_right);
        waitForToast("未填写图文咨询价格");
        price.setText("0");
        click(set, R.id.btn_title_right);
        waitForToast("图文咨询价格不能为0元");
        price.setText("10");
        click(set, R.id.btn_title_right);
        // With the text price at 10, the stored weekly 0 is refused, and type 5 stays 200 on the
        // server.
        waitForToast("私人医生每周价格有误，请重新设置");
        assertEquals("200/1", storedPrices().get("5"));
    }

    @Test
    public void currentVersionScreenSubmitsFourPrices() throws Exception {
        signIn();
        storeRow("prices", "type", "3", "ordermoney", "", "status", "0");
        storeRow("prices", "type", "4", "ordermoney", "", "status", "0");
        SetHelpActivity help = open(SetHelpActivity.class);
        waitForDialogGone();
        // An empty stored price is shown as the 0 that would be sent.
        assertEquals("0元/周", text(help.getWindow().getDecorView(), R.id.tvWeek));
        assertEquals("0元/年", text(help.getWindow().getDecorView(), R.id.tvYear));
        click(help, R.id.sbTextState);
        ((EditText) help.findViewById(R.id.etPrice)).setText("15");
        click(help, R.id.btn_title_right);
        waitFor(help::isFinishing);
        Map<String, String> prices = storedPrices();
        // All four types are sent; type 2 goes out as 3 with status 0 because its switch was never
        // turned on.
        assertEquals(4, prices.size());
        assertEquals("15/1", prices.get("1"));
        assertEquals("3/0", prices.get("2"));

        SetHelpActivity again = open(SetHelpActivity.class);
        waitFor(() -> "15".equals(text(again.getWindow().getDecorView(), R.id.etPrice)));
        View minus = again.findViewById(R.id.imgvMinus);
        // The reloaded phone price starts at 3, so one minus gives 2; the text price of 15 does
        // not affect it.
        minus.performClick();
        assertEquals("2元/分钟", text(again.getWindow().getDecorView(), R.id.tvTime));
    }
}
