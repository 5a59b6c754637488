/*
 * Builds a centered dialog from a custom style whose content is an inflated progress layout
 * showing a caller-supplied message, given either as text or as a string resource id. Each call
 * inflates a fresh view, creates a new dialog, stores both in the static fields and returns the
 * dialog; showing and dismissing it is left to the caller.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

public class LoadingDialog {

	/**
	 * Overwritten on every call, so these refer only to the most recently built view and dialog.
	 */
	private static View progressView = null;
	private static Dialog dialog = null;

	/**
	 * 得到自定义的progressDialog
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		progressView = inflater.inflate(R.layout.progressdialog_layout, null);// 得到加载view

		TextView tv = (TextView) progressView.findViewById(R.id.progressdialog_msg);// 提示文字
		tv.setText(msg);// 设置加载信息
		dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
        
		window.setGravity(Gravity.CENTER);
		// Fixes the window at 240 dp square, converted to pixels for the screen density; the
		// resource-id overload keeps whatever size the style and layout give.
		params.width = CommonUtils.dipToPx(context, 240f);
		params.height = CommonUtils.dipToPx(context, 240f);
		window.setAttributes(params);
		
        // The view goes in through the window with MATCH_PARENT params so it fills the window
        // instead of wrapping its content.
        window.setContentView(progressView, 
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}
	
	public static Dialog createLoadingDialog(Context context,int msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		progressView = inflater.inflate(R.layout.progressdialog_layout, null);// 得到加载view

		TextView tv = (TextView) progressView.findViewById(R.id.progressdialog_msg);// 提示文字
		// Resolves the resource id to text; an id with no string resource throws
		// Resources.NotFoundException.
		tv.setText(context.getResources().getString(msg));// 设置加载信息
		dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
        
		window.setGravity(Gravity.CENTER);
		window.setAttributes(params);
		
        window.setContentView(progressView, 
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}
}
