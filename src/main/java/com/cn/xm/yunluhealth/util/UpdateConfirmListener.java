/*
 * Confirm handler for the optional-update prompt: it closes the prompt and opens the progress
 * dialog, which starts the download.
 */
package com.cn.xm.yunluhealth.util;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	UpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.showProgressDialog();
	}
}
