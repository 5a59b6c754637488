package com.cn.xm.yunluhealth.util;

import android.content.DialogInterface;

/**
 * Declining a forced update closes the whole app through the app manager, not just the dialog.
 */
class CancelUpdateListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.appManager.finishAllActivities();
	}
}
