/*
 * Signs in as the default seeded doctor, builds MainActivity through its full lifecycle, and
 * checks that the clinic page shows that doctor's name and hospital from the backend data.
 */
package com.cn.xm.yunluhealth;

import com.cn.xm.yunluhealthd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void clinicPageShowsTheLoggedInDoctor() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("李明", text(main.getWindow().getDecorView(), R.id.clinic_name));
        assertEquals("厦门市第一医院", text(main.getWindow().getDecorView(), R.id.clinic_hospital));
    }
}
