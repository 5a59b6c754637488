/*
 * Holds one JSON string in a static field that each save overwrites and that the whole process
 * shares.
 */
package com.cn.xm.yunluhealth.util;

/**
 * Keeps the last price list the service settings screen submitted, as JSON.
 */
public class OrderCache {
	static String priceJson;

	public static void save(String json) {
		priceJson = json;
	}
}
