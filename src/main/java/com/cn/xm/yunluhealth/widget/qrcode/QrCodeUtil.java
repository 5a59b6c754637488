/*
 * Encodes a string as a square QR code bitmap at the requested pixel size using ZXing with the
 * highest error-correction level.
 */
package com.cn.xm.yunluhealth.widget.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/** 二维码编码工具类. */
public final class QrCodeUtil {

	public static Bitmap createQrCode(String str,int size)
			throws WriterException {
		Hashtable<EncodeHintType,ErrorCorrectionLevel> hints = new Hashtable<EncodeHintType,ErrorCorrectionLevel>();
		//设置容错级别为H
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);	
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, size, size, hints);
		// Taken from the matrix rather than from size, since ZXing can return a larger matrix when
		// the code needs more modules than the requested size holds.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// The array starts all zero, which is fully transparent in ARGB, so only set modules are
		// written as opaque black and the background stays transparent rather than white.
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Row-major index: pixel (x, y) sits at y * width + x, matching the stride of
					// width passed to setPixels.
					pixels[y * width + x] = 0xff000000;
				}

			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
