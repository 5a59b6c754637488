/*
 * Returns true only for an 18-character ID whose pattern, birth date and final check character all
 * pass. The checks run in that order, and the first failure returns false.
 */
package com.cn.xm.yunluhealth.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a mainland resident ID number: 18 characters, a region code, a real birth date and the
 * check digit (ISO 7064 MOD 11-2).
 */
public class IdCardValidator {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public static boolean isValid(String idCard) {
		// Requires a first digit of 1 to 9, then 16 digits, then a digit or X/x; null fails here.
		if (idCard == null || !idCard.matches("^[1-9]\\d{16}[\\dXx]$"))
			return false;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as a 30 February at positions 6 to 13.
		format.setLenient(false);
		try {
			format.parse(idCard.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The regex has already made the first 17 characters digits, so each term is 0 to 9
			// times its weight.
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// sum % 11 is 0 to 10, always inside the 11-character table; toUpperCase lets a lower-case
		// x match.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}
}
