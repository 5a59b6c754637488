/*
 * Downloads one amr or mp3 URL into a dated folder under FileUtils.appDir and reports the result
 * to a DownloadListener. download fixes saveDir and filePath, stores the listener, and then starts
 * a DownloadTask thread; the package-private fields are shared with DownloadTask and
 * DownloadHandler.
 */
package com.cn.xm.yunluhealth.util;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileDownloader {
	boolean cancelled = false;
	DownloadListener listener;

	String saveDir = "";
	String filePath = "";
	/**
	 * Handler() binds to the Looper of the thread that constructs it, so a FileDownloader must be
	 * created on a thread with a Looper, and the callbacks run on that thread.
	 */
	Handler handler = new DownloadHandler(this);

	public interface DownloadListener {
		public void onSuccess(String filePath);

		public void onFailure(String msg);
	}

	public void download(DownloadListener listener, String fileUrl) {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		String dateStr = sdf.format(d);

		saveDir = FileUtils.appDir + dateStr + "/";
		long millisec = d.getTime();

		if (fileUrl.endsWith("amr")) {
			filePath = saveDir + millisec + ".amr";
		} else if (fileUrl.endsWith("mp3")) {
			filePath = saveDir + millisec + ".mp3";
		}

		this.listener = listener;
		startDownload(fileUrl);
	}

	public void startDownload(final String fileUrl) {
		new Thread(new DownloadTask(this, fileUrl)).start();
	}

}
