/*
 * Shows a QR code that encodes a fixed scan address with the logged-in user's id appended. The
 * bitmap is built once in onCreate by QrCodeUtil.createQrCode, with 350 as its size argument.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.widget.qrcode.QrCodeUtil;
import com.cn.xm.yunluhealthd.R;
import com.google.zxing.WriterException;

public class QRCodeActivity extends BaseActivity {
    private ImageView qrImageView;
    private Bitmap qrBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        setLeftButtonImage(R.drawable.regist_back);
        setTitleText(R.string.qrcode);

        qrImageView = (ImageView) findViewById(R.id.ivQrcode);
        try {
            // If encoding throws WriterException, only the stack trace is printed; qrBitmap stays
            // null and the image view is given null.
            qrBitmap = QrCodeUtil.createQrCode("http://api.clinic.example/app_scan_code.php?id=" + LoginManager.loadLogin(context).getId(), 350);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        qrImageView.setImageBitmap(qrBitmap);
    }
}
