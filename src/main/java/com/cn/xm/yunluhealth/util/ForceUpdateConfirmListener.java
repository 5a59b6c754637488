/*
 * Confirm handler for the forced-update prompt: it closes the prompt, then opens the progress
 * dialog, which starts the download.
 */
package com.cn.xm.yunluhealth.util;

import android.content.DialogInterface;

class ForceUpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	ForceUpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.showProgressDialog();
	}
}
