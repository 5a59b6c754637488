/*
 * Cancel-button handler that only dismisses the dialog it was clicked in.
 */
package com.cn.xm.yunluhealth.util;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
