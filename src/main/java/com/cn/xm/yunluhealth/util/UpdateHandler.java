/*
 * Handles download events from DownloadTask2 on the thread that created the manager. 11 moves the
 * progress bar to the manager's progress, 22 closes the progress dialog and installs the APK, and
 * 33 shows a network-error toast.
 */
package com.cn.xm.yunluhealth.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:// 更新进度条
			manager.progressBar.setProgress(manager.progress);
			break;
		case 22:// 安装应用
			if (this.manager.progressDialog != null) {
				this.manager.progressDialog.dismiss();
			}
			this.manager.installApk();
			break;

		case 33:
			Toast.makeText(manager.activity, "网络断开，请稍候再试", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
