/*
 * Static checks for user-entered text, holding no state. Email, web URL and domain use Android's
 * Patterns regexes, the phone number uses a digit-count regex, and the password uses a length
 * range. The Wi-Fi SSID and key checks walk the string character by character against a whitelist
 * and then apply length rules.
 */
package framework;

import android.util.Patterns;

import framework.utils.TRStringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TRValidator {

	/**
	 * Email validation
	 */
	public static boolean email(CharSequence str) {
		boolean result = false;

		if (TRStringUtils.isEmpty(str) == false) {
			Pattern pattern = Patterns.EMAIL_ADDRESS;

			// matches() requires the whole string to match, so an address embedded in longer text
			// is rejected.
			Matcher matcher = pattern.matcher(str);

			if (matcher.matches()) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Phone number validation: 9 to 11 digits without separators
	 */
	public static boolean phone(CharSequence phone) {
		boolean result = false;

		if (TRStringUtils.isEmpty(phone)) {
			return result;
		}

		// Digit counts 0-1, 2, 3-4 and 4 add up to 9 to 11 digits; "12345678901" passes, while the
		// same digits with dashes fail. The pattern is compiled on every call.
		Pattern pattern = Pattern.compile("\\d{0,1}\\d{2}\\d{3,4}\\d{4}");

		Matcher matcher = pattern.matcher(phone);

		result = matcher.matches();

		return result;
	}

	/**
	 * Password validation: 4 to 20 characters
	 */
	public static boolean passwd(CharSequence str) {
		// Only the length is checked, 4 to 20 chars inclusive, with no rule on which characters
		// appear.
		return !TRStringUtils.isEmpty(str) && str.length() >= 4
				&& str.length() <= 20 ? true : false;
	}

	/**
	 * WebUrl validation
	 */
	public static boolean weburl(CharSequence str) {
		boolean result = false;

		if (TRStringUtils.isEmpty(str) == false) {
			Pattern pattern = Patterns.WEB_URL;

			Matcher mathcer = pattern.matcher(str);

			if (mathcer.matches()) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Domain Validation
	 */
	public static boolean domainName(CharSequence str) {
		boolean result = false;

		if (TRStringUtils.isEmpty(str) == false) {
			Pattern pattern = Patterns.DOMAIN_NAME;

			Matcher mathcer = pattern.matcher(str);

			if (mathcer.matches()) {
				result = true;
			}
		}

		return result;
	}

	public static boolean ssid(String newSSID) {
		boolean OK = false;
		if (newSSID != null) {
			String chk_space = " ";
			String alpha_n = "ABCDEFGHIJKLMONPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
			String num = "0123456789";
			String ssid_special = "_.";
			// Whitelist of letters, digits, underscore and dot; a space is checked separately and
			// also allowed.
			String chk = alpha_n + num + ssid_special;
			String tmp;

			int i;
			// The loop stops at the first character outside the whitelist, so i equal to the
			// length afterwards means every character was allowed.
			for (i = 0; i < newSSID.length(); ++i) {
				tmp = newSSID.substring(i, i + 1);
				if (chk.contains(tmp) == false && chk_space.contains(tmp) == false) {
					break;
				}
			}

			// Accepts 1 to 17 allowed characters; "Home_Net 2" passes, while "café" stops at "é"
			// and fails.
			if (i == newSSID.length() && newSSID.length() <= 17 && newSSID.equals("") == false) {
				OK = true;
			}
		}

		return OK;
	}

	public static boolean wifiWPAKey(String key) {
		boolean OK = false;
		if (key != null) {
			String chk_space = " ";
			String alpha_n = "ABCDEFGHIJKLMONPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
			String num = "0123456789";
			// Keys may also use these punctuation symbols, which SSIDs may not.
			String pass_special = "_.!@#$%^&*()";
			String chk = alpha_n + num + pass_special;
			String tmp;

			int i;
			for (i = 0; i < key.length(); ++i) {
				tmp = key.substring(i, i + 1);
				if (chk.contains(tmp) == false && chk_space.contains(tmp) == false) {
					break;
				}
			}

			// A WPA key needs at least 8 allowed characters, with no upper limit.
			if (i == key.length() && key.length() >= 8) {
				OK = true;
			}
		}

		return OK;
	}

	public static boolean wifiWEPKey(String key) {
		boolean OK = false;
		if (key != null) {
			String chk_space = " ";
			String alpha_n = "ABCDEFGHIJKLMONPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
			String num = "0123456789";
			String pass_special = "_.!@#$%^&*()";
			String chk = alpha_n + num + pass_special;
			String tmp;

			int i;
			for (i = 0; i < key.length(); ++i) {
				tmp = key.substring(i, i + 1);
				if (chk.contains(tmp) == false && chk_space.contains(tmp) == false) {
					break;
				}
			}

			// No length rule applies here, so an empty key passes as well.
			if (i == key.length()) {
				OK = true;
			}
		}

		return OK;
	}

    public static boolean hexa(String str) {
        // \p{XDigit} covers 0-9, a-f and A-F, and String.matches needs the whole string; "1aF"
        // passes, "0x1A" fails on the "x".
        return (str != null && str.length() != 0) ? str.matches("\\p{XDigit}+") : false;
    }

	private static final String SPACE = " ";
}
