package com.cn.xm.yunluhealth.callback;

/**
 * Listeners in this package treat a first argument of "false" as a signal to do nothing.
 */
public interface ResultCallback {
	public void onResult(String sickId, String details);
}
