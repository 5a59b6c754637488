/*
 * Activity that acts as a dialog button listener, with an onClick handler that takes no action.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.content.DialogInterface;

import com.cn.xm.yunluhealth.BaseActivity;

public class FastSetActivity extends BaseActivity implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
