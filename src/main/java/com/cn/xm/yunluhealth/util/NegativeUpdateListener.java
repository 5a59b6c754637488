/*
 * Cancel handler for an optional update's progress dialog: it closes the dialog and sets
 * stopDownload, so the download loop exits after the current chunk.
 */
package com.cn.xm.yunluhealth.util;

import android.content.DialogInterface;

class NegativeUpdateListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	NegativeUpdateListener(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.stopDownload = true;
	}

}
