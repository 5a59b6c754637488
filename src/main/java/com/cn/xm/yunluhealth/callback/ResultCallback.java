package com.cn.xm.yunluhealth.callback;

/**
 * Receives a refreshed token and the user's id. Listeners treat a token of "false" as a signal to
 * do nothing.
 */
public interface ResultCallback {
	public void onResult(String token, String userId);
}
