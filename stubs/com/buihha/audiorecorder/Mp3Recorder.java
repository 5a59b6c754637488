/*
 * Stand-in for the microphone MP3 recorder (a device library, not rebuilt): it records nothing.
 * start() writes a small placeholder file at the given path and reports one level to the handler,
 * so that the app's send path runs; stop() and stopRecording() end it.
 */
package com.buihha.audiorecorder;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Recorder {
    private final String filePath;
    private final Handler handler;

    public Mp3Recorder(String filePath, Handler handler) {
        this.filePath = filePath;
        this.handler = handler;
    }

    public void start() throws IOException {
        FileOutputStream out = new FileOutputStream(filePath);
        out.write(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        out.close();
        if (handler != null) handler.sendEmptyMessage(10);
    }

    public void stop() throws IOException {
    }

    public void stopRecording() throws IOException {
        stop();
    }
}
