/*
 * Downloads the update APK from the manager's URL to its apkPath and reports through the manager's
 * handler. It sends 11 after each read with progress set, 22 when the stream ends and 33 on any
 * exception. The loop also stops once the manager's stopDownload flag is set.
 */
package com.cn.xm.yunluhealth.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask2 implements Runnable {
	final UpdateManager manager;

	DownloadTask2(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public void run() {
		HttpURLConnection con = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			URL url = new URL(manager.downloadUrl); // 创建链接

			con = (HttpURLConnection) url.openConnection(); // 创建链接
			con.connect(); // 连接资源
			int totalSize = con.getContentLength(); // 获得文件总大小

			// 获得输入流
			in = con.getInputStream();
			// mkdir creates only the last directory level, not missing parents.
			File file = new File(manager.apkDir);
			if (!file.exists()) { // 判断路径是否存在
				file.mkdir();
			}

			String apkName = manager.apkPath;
			File f = new File(apkName);
			out = new FileOutputStream(f); // 创建文件输出流
			byte[] b = new byte[1024 * 1];

			int count = 0;
			// Progress is the running byte count as a percent of the reported length: 512000 of
			// 1024000 bytes gives 50.
			do { // 读取输入流直到全部读取完或取消下载
				int numRead = in.read(b);
				count += numRead;
				manager.progress = (int) (((float) count / totalSize) * 100);
				manager.handler.sendEmptyMessage(11); // 更新进度条
				if ((numRead <= 0)) {
					manager.handler.sendEmptyMessage(22); // 下载完毕
					break;
				}

				out.write(b, 0, numRead);
			} while (!manager.stopDownload);

			out.close(); // 输出流关闭
			in.close();

		} catch (Exception e) {
			manager.handler.sendEmptyMessage(33);
			e.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (Exception e) {
			}
			if (con != null) con.disconnect();
		}
	}
}
