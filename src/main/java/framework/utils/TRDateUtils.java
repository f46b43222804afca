package framework.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between Date and the compact yyyyMMdd / yyyyMMddHHmmss text used in file names and
 * string bundles, and formats dates for display. All values are in the device's time zone.
 */
public class TRDateUtils {
	private static final String YYYYMMDD = "yyyyMMdd";
	private static final String YYYYMMDDHHMISS = "yyyyMMddHHmmss";

	/**
	 * "20140403" gives that day at 00:00:00. Anything other than 8 digits forming a real date gives
	 * null.
	 */
	public static Date dateFromYyyymmdd(String str) {
		return _parse(str, YYYYMMDD);
	}

	/**
	 * "20140403235959" gives 2014-04-03 23:59:59. Anything other than 14 digits forming a real
	 * date and time gives null.
	 */
	public static Date dateFromYyyymmddhhmiss(String str) {
		return _parse(str, YYYYMMDDHHMISS);
	}

	/**
	 * The inverse of dateFromYyyymmddhhmiss; a null date gives "".
	 */
	public static String yyyymmddhhmissFromDate(Date date) {
		return _format(date, YYYYMMDDHHMISS);
	}

	/**
	 * 날짜 표시: "yyyy.MM.dd" with separators, otherwise "yyyyMMdd". A null date gives "".
	 */
	public static String formatYyyymmdd(Date date, boolean withSeparator) {
		return _format(date, withSeparator ? "yyyy.MM.dd" : YYYYMMDD);
	}

	/**
	 * 시간 표시: "HH:mm:ss". A null date gives "".
	 */
	public static String formatHhmissFromDate(Date date) {
		return _format(date, "HH:mm:ss");
	}

	private static String _format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// SimpleDateFormat is not thread safe, so every call makes its own.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	private static Date _parse(String str, String pattern) {
		if (str == null || str.length() != pattern.length()) {
			return null;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return null;
			}
		}
		SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.US);
		// Not lenient, so "20141301" (month 13) is rejected instead of rolling over.
		fmt.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = fmt.parse(str, pos);
		if (date == null || pos.getIndex() != str.length()) {
			return null;
		}
		return date;
	}
}
