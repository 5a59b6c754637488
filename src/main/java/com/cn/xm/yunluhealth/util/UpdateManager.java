/*
 * Runs an in-app update. showUpdateDialog asks the user, a confirm listener calls
 * showProgressDialog, and that starts DownloadTask2 on a new thread. UpdateHandler receives the
 * task's progress, finish and error messages, and calls installApk at the end. The helper classes
 * share this object's package fields: the task writes progress and reads stopDownload, downloadUrl
 * and the paths, while the handler reads progressBar and progressDialog. A forced update has no
 * cancel button on the progress dialog.
 */
package com.cn.xm.yunluhealth.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.cn.xm.yunluhealthd.R;

import java.io.File;
import java.util.Arrays;

public class UpdateManager {
	String downloadUrl;
	private String version;
	Activity activity;
	AppManager appManager;

	/**
	 * apkPath is built from apkDir when the object is created, so changing apkDir later does not
	 * move the download target.
	 */
	String apkDir = "/sdcard/updateAPK/";
	String apkPath = apkDir + "apkName.apk";

	AlertDialog progressDialog;
	ProgressBar progressBar;
	/**
	 * 是否取消下载
	 */
	boolean stopDownload = false;

	private boolean forceUpdate = true;

	int progress;
	/**
	 * Created during construction, so the handler is bound to the looper of the constructing
	 * thread, and the download thread posts to it there.
	 */
	Handler handler = new UpdateHandler(this);

	public UpdateManager(Activity activity, String version, String downloadUrl, boolean force, AppManager appManager) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
		this.version = version;
		this.forceUpdate = force;
		this.appManager = appManager;
	}

	/**
	 * 显示更新对话框
	 */
	public void showUpdateDialog() {
		// Optional update: cancel only dismisses. Forced update: cancel finishes all activities
		// through the app manager.
		if (!forceUpdate) {
			CommonUtils.showDialog(activity, "提示 ", "发现新版本 ：" + version, "现在更新",
					new UpdateConfirmListener(this));
		} else {
			CommonUtils.showDialogWithButton(activity, "强制更新提示 ", "发现新版本 ：" + version, "现在更新",
					new ForceUpdateConfirmListener(this), "取消", new CancelUpdateListener(this));
		}

	}

	/**
	 * progressBar must be assigned before startDownload, because the handler's progress messages
	 * write to it. Back presses cannot dismiss the dialog.
	 */
	public void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("正在更新");
		final LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);

		if (!forceUpdate) {
			builder.setNegativeButton("取消", new NegativeUpdateListener(this));
		}
		progressDialog = builder.create();
		progressDialog.setCancelable(false);
		progressDialog.show();
		startDownload();
	}

	public void startDownload() {
		new Thread(new DownloadTask2(this)).start();
	}

	/**
	 * A missing file does nothing. A file whose package name or signatures do not match the
	 * installed app is deleted instead of being offered for install.
	 */
	public void installApk() {
		File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			return;
		}
		if (!hasMatchingSignature(apkFile)) {
			apkFile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		activity.startActivity(i);
	}

	/**
	 * Requires a non-empty signature list and the same package name in the archive, then compares
	 * the two signature arrays element by element in order. A failed lookup counts as no match.
	 */
	private boolean hasMatchingSignature(File apkFile) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !activity.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
