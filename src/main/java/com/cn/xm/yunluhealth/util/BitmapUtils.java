/*
 * Prepares photos for saving. compressImage decodes a downsampled copy of a file, turns it upright
 * from its EXIF orientation, and re-encodes it as JPEG until it is about 100 KB or less, then
 * writes it next to the source file. decodeSampledBitmap gets its scale from buildSampleOptions,
 * and rotateByExif may return a new Bitmap; recycleBitmap frees the working copy once the bytes
 * are written. saveBitmap separately writes a given Bitmap into a folder under the shared Pictures
 * directory.
 */
package com.cn.xm.yunluhealth.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {

    /**
     * 压缩图片<br>
     * 先用BitmapFactory.Options.inSampleSize进行采样压缩,再根据exif旋转,<br>
     * 然后用Bitmap.compress质量压缩到100K以内(质量最低到30),<br>
     * 结果保存在原文件名后加compress的文件中
     */
    public static String compressImage(String imgFilePath) {
        String fileName = null;// 设置照片名字
        try {
            Bitmap bm = decodeSampledBitmap(imgFilePath);// 从文件中解码图片
            // 根据exif旋转图片
            bm = rotateByExif(imgFilePath, bm);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality steps through 80, 70, 60, 50, 40 and 30 and stops at 30 even if the data is
            // still over the limit. Size is counted in whole kilobytes rounded down, so 100.9 KB
            // already counts as 100 and ends the loop.
            int options = 80;
            // 默认压缩质量 80
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int byte_length = baos.toByteArray().length / 1024;// 得到压缩后图片大小
            while (byte_length > 100) {
                baos.reset();// 重置baos即清空baos
                options -= 10;// 每次都减少10
                bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                byte_length = baos.toByteArray().length / 1024;
                if (options == 30) {
                    break;
                }
            }

            try {
                // The last four characters are taken as the extension, dot included, so "/a/b.jpg"
                // becomes "/a/bcompress.jpg"; with a five-character suffix, "/a/b.jpeg" becomes
                // "/a/b.compressjpeg".
                String fileNameEnd = imgFilePath.substring(
                        imgFilePath.length() - 4, imgFilePath.length());
                fileName = imgFilePath.substring(0, imgFilePath.length() - 4)
                        + "compress" + fileNameEnd;
                File file = new File(fileName);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baos.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }

                // Reached only after a successful write; if saving fails, the catch below leaves
                // fileName null and that null is returned.
                recycleBitmap(bm);
                bm = null;
                return fileName;
            } catch (Exception e) {
                // 保存失败时返回null
                fileName = null;
            }
        } catch (Error error) {
            // An Error such as OutOfMemoryError during decoding or compression becomes an
            // unchecked RuntimeException without its cause. RuntimeExceptions thrown by
            // decodeSampledBitmap pass through unchanged.
            throw new RuntimeException();
        }
        return fileName;
    }

    private static BitmapFactory.Options buildSampleOptions(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels. The same options
        // object is reused for the real decode, which is why inJustDecodeBounds is switched back
        // off below.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        int initW = opts.outWidth;
        int initH = opts.outHeight;

        opts.inDither = false; // Disable Dithering mode
        // RGB_565 stores two bytes per pixel and has no alpha channel, which halves memory
        // compared with ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        int newW = 500;
        int newH = 500;

        opts.inSampleSize = 1;

        if (initW != 0 && initH != 0)
            opts.inSampleSize = (initW / newW + initH / newH) / 2;

        opts.inJustDecodeBounds = false;

        return opts;
    }

    public static Bitmap decodeSampledBitmap(String filePath) {
        try {
            InputStream in = null;

            if (filePath == null) {
                throw new NullPointerException("uri == null");
            }

            try {
                in = new FileInputStream(filePath);
                in = new BufferedInputStream(in);
                // The file is read twice in all: once by path for the size inside
                // buildSampleOptions, and once here as a buffered stream for the pixels.
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, buildSampleOptions(filePath));
                if (bitmap == null) {
                    // A null result means the data could not be decoded. The catch below turns it
                    // into a RuntimeException, so callers never receive null.
                    throw new NullPointerException("bitmap == null");
                }

                return bitmap;
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                // Closing in finally releases the stream on both the return path and the throw
                // path; errors from close are ignored.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Error error) {
            throw new RuntimeException();
        }
    }

    public static Bitmap rotateByExif(String filePath, Bitmap bm) {
        try {
            int degree = 0;
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(filePath);

            } catch (IOException e) {

            }

            if (exif != null) {
                // Only the three plain rotations are handled. A mirrored, transposed, undefined or
                // unreadable orientation returns the bitmap unchanged.
                int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                switch (tag) {
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                }
            }

            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // Returns a new rotated Bitmap with filtering on; the input bm is not recycled
                // here.
                return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                        bm.getHeight(), matrix, true);
            } else {
                return bm;
            }
        } catch (Error error) {
            throw new RuntimeException();
        }
    }

    /**
     * 回收bitmap
     *
     * @param bm
     */
    public static void recycleBitmap(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
    }

    /**
     * The name has second resolution, so a second save within the same second deletes the first
     * file. This returns null if the directory cannot be created or the file cannot be written.
     * The data is JPEG at quality 90, as the .jpg name says.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "yuluhealthd");
        // The name has the form IMG_yyyyMMdd_HHmmss.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String fileName = "IMG_" + timeStamp + ".jpg";
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        File pictureFile = new File(dir.getPath()
                + File.separator + fileName);

        if (pictureFile.exists()) {
            pictureFile.delete();
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(pictureFile);
            try {
                // A false result from compress means encoding failed; the finally block still
                // closes the stream before null is returned.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos))
                    return null;
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return pictureFile.getAbsolutePath();
    }

}
