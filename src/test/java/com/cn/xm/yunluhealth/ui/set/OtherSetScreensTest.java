/*
 * Opens three settings screens directly and checks that each builds its layout:
 * CompleteInfoActivity's title and bank field, TelInquiryItemActivity's two sections, and
 * FastSetActivity staying open.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OtherSetScreensTest extends SettingsTestBase {

    @Test
    public void screensOpenedByNothingOpenWithTheirViews() {
        CompleteInfoActivity info = open(CompleteInfoActivity.class);
        assertEquals("完善资料", text(info.getWindow().getDecorView(), R.id.title_text));
        assertTrue(info.findViewById(R.id.etBankInfo).isShown());
        TelInquiryItemActivity tel = open(TelInquiryItemActivity.class);
        assertTrue(tel.findViewById(R.id.llHadCall).isShown());
        // llNoCall is laid out but INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, tel.findViewById(R.id.llNoCall).getVisibility());
        FastSetActivity fast = open(FastSetActivity.class);
        assertFalse(fast.isFinishing());
    }
}
