package com.cn.xm.yunluhealth.ui.info;

import android.content.Intent;
import android.widget.EditText;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealthd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InfoEditTest extends AppTestBase {

    private InfoEditActivity open(Intent intent) {
        return Robolectric.buildActivity(InfoEditActivity.class, intent).setup().get();
    }

    @Test
    public void opensEmptyAfterRegistrationAndFilledFromTheClinicPage() throws Exception {
        signIn();
        InfoEditActivity empty = open(new Intent(app, InfoEditActivity.class));
        waitFor(() -> empty.hosNames != null && empty.keShiNames != null && empty.zhichengNames != null);
        assertEquals("", text(empty.getWindow().getDecorView(), R.id.etName));

        InfoEditActivity filled = open(new Intent(app, InfoEditActivity.class).putExtra("ClinicFragment", true));
        waitFor(() -> ((EditText) filled.findViewById(R.id.etName)).getText().length() > 0);
        assertEquals("李明", text(filled.getWindow().getDecorView(), R.id.etName));
        assertEquals("儿科", text(filled.getWindow().getDecorView(), R.id.tvKeShi));
    }
}
