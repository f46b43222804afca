package framework.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * null-safe 문자열 유틸.
 * Method names and behaviour follow Spring's StringUtils.
 */
public class TRStringUtils {

	/**
	 * True for null or a zero length text. Whitespace counts as content here.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True when the text holds at least one non-whitespace character; null, "" and "  " give false.
	 */
	public static boolean hasText(CharSequence str) {
		if (isEmpty(str)) {
			return false;
		}
		int len = str.length();
		for (int i = 0; i < len; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * null을 ""로 바꿔준다.
	 */
	public static String nullSafe(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Strips leading and trailing whitespace. null and "" are returned as they are.
	 */
	public static String trimWhitespace(String str) {
		if (isEmpty(str)) {
			return str;
		}
		int start = 0;
		int end = str.length();
		while (start < end && Character.isWhitespace(str.charAt(start))) {
			start++;
		}
		while (end > start && Character.isWhitespace(str.charAt(end - 1))) {
			end--;
		}
		return str.substring(start, end);
	}

	/**
	 * Removes every leading occurrence of the character, e.g. ("\"\"ab\"", '"') gives "ab\"".
	 */
	public static String trimLeadingCharacter(String str, char leadingCharacter) {
		if (isEmpty(str)) {
			return str;
		}
		int start = 0;
		while (start < str.length() && str.charAt(start) == leadingCharacter) {
			start++;
		}
		return str.substring(start);
	}

	/**
	 * Removes every trailing occurrence of the character, e.g. ("ab\"", '"') gives "ab".
	 */
	public static String trimTrailingCharacter(String str, char trailingCharacter) {
		if (isEmpty(str)) {
			return str;
		}
		int end = str.length();
		while (end > 0 && str.charAt(end - 1) == trailingCharacter) {
			end--;
		}
		return str.substring(0, end);
	}

	/**
	 * Joins the elements' String.valueOf with the delimiter; null or an empty collection gives "".
	 */
	public static String collectionToDelimitedString(Collection<?> coll, String delim) {
		if (coll == null || coll.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		Iterator<?> it = coll.iterator();
		while (it.hasNext()) {
			sb.append(String.valueOf(it.next()));
			if (it.hasNext()) {
				sb.append(delim);
			}
		}
		return sb.toString();
	}

	/**
	 * 재생시간 표시 문자열. 65000 gives "01:05", 3725000 gives "1:02:05"; a negative time counts
	 * as 0.
	 */
	public static String millisToString(long millis) {
		long totalSeconds = Math.max(0, millis) / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds / 60) % 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
