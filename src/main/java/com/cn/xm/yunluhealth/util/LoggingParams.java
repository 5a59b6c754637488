/*
 * Logs every request parameter as key=value before storing it. putInt stores the int as decimal
 * text, and a null value is stored as the string "null".
 */
package com.cn.xm.yunluhealth.util;

import net.tsz.afinal.http.AjaxParams;

public class LoggingParams extends AjaxParams {
	
	@Override
	public void put(String key, String value) {
		LogUtils.logError(key+"="+value+"\n");
		super.put(key, value + "");
	}
	
	public void putInt(String key, int value) {
		LogUtils.logError(key+"="+value+"\n");
		super.put(key, value + "");
	}
}
