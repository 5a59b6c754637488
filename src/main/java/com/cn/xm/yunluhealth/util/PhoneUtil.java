/*
 * Both checks return false for null. A mobile number needs exactly 11 digits, starting with 1 and
 * then a digit from 3 to 9.
 */
package com.cn.xm.yunluhealth.util;

/**
 * Checks of a mainland mobile number and an e-mail address.
 */
public class PhoneUtil {

	public static boolean isPhoneValid(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}
}
