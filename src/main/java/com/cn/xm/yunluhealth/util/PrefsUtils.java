/*
 * Stores and reads single string, int and boolean values in the private SharedPreferences file
 * "yunlud". Each call looks the file up again, and every write goes through commit, which saves to
 * disk before returning.
 */
package com.cn.xm.yunluhealth.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
	/**
	 * 写到配置文件，做持久保持
	 * 
	 * @param k
	 * @param v
	 */
	public static void putString(String k, String v, Context context) {
		SharedPreferences sp = context.getSharedPreferences("yunlud",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(k, v);
		editor.commit();
	}

	public static String getString2(String k, Context context) {
		SharedPreferences sp = context.getSharedPreferences("yunlud",
				Context.MODE_PRIVATE);
		// A missing key reads as an empty string. A key stored with a different type, for example
		// through putInt, makes SharedPreferences throw ClassCastException.
		return sp.getString(k, "");
	}

	public static void putInt(String k, int v, Context context) {
		SharedPreferences sp = context.getSharedPreferences("yunlud",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(k, v);
		editor.commit();
	}

	public static int getInt2(String k, Context context, int def) {
		SharedPreferences sp = context.getSharedPreferences("yunlud",
				Context.MODE_PRIVATE);
		return sp.getInt(k, def);
	}

	

	public static void putBoolean(Context context, String k, boolean v) {
		SharedPreferences sp = context.getSharedPreferences("yunlud", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(k, v);
		editor.commit();
	}
	
	public static boolean getBoolean2(Context context, String k, boolean def) {
		SharedPreferences sp = context.getSharedPreferences("yunlud", Context.MODE_PRIVATE);
		return sp.getBoolean(k, def);
	}
	
	
}
