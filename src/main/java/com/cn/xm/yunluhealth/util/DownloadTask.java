/*
 * Runs on a background thread and streams one URL into the owner's filePath, reporting through the
 * owner's handler: code 11 after every read, 22 when the stream ends, and 33 when any exception is
 * thrown. It reads saveDir and filePath from the owner, so FileDownloader must set both before the
 * thread starts. Between chunks it checks the owner's cancelled flag.
 */
package com.cn.xm.yunluhealth.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {
    private final String fileUrl;
    final FileDownloader owner;

    DownloadTask(FileDownloader owner, String fileUrl) {
        this.owner = owner;
        this.fileUrl = fileUrl;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(this.fileUrl).openConnection();
            conn.connect();
            int fileSize = conn.getContentLength();
            is = conn.getInputStream();
            File fdir = new File(this.owner.saveDir);
            if (!fdir.exists()) {
                // mkdir creates only the last directory level, so the parent of saveDir must
                // already exist before the file can be opened.
                fdir.mkdir();
            }

            String fName = this.owner.filePath;
            LogUtils.logError(fName);
            fos = new FileOutputStream(new File(fName));
            int totalDownloadedSize = 0;
            byte[] tmp = new byte[1024];
            while (true) {
                int downloadedSize = is.read(tmp);
                totalDownloadedSize += downloadedSize;
                this.owner.handler.sendEmptyMessage(11);
                if (downloadedSize <= 0) {
                    this.owner.handler.sendEmptyMessage(22);
                    break;
                }
                fos.write(tmp, 0, downloadedSize);
                // Cancelling stops after the current chunk is written and sends neither 22 nor 33,
                // so the listener gets no callback and the partial file stays on disk.
                if (this.owner.cancelled) {
                    break;
                }
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            this.owner.handler.sendEmptyMessage(33);
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (Exception e) {
            }
            if (conn != null) conn.disconnect();
        }
    }
}
