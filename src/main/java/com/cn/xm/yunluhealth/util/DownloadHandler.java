/*
 * Passes DownloadTask's message codes to the owner's listener on the Looper thread that created
 * the FileDownloader: 22 hands filePath to onSuccess, 33 calls onFailure, and other codes such as
 * progress 11 are dropped.
 */
package com.cn.xm.yunluhealth.util;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final FileDownloader owner;

    DownloadHandler(FileDownloader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                owner.listener.onSuccess(owner.filePath);
                return;
            case 33:
                owner.listener.onFailure("fail");
                return;
            default:
                return;
        }
    }
}
