package kr.co.prinevel.core.base.util;

public class StringUtil {
	public static boolean isNotEmpty(String str) {
		return str != null && !str.isEmpty();
	}

	/**
	 * Pads str on the right with pad up to length; an empty pad pads with spaces, and a str
	 * already as long comes back unchanged.
	 */
	public static String rpad(String str, int length, String pad) {
		if(pad == null || pad.isEmpty()) pad = " ";

		// A str shorter than length gains whole copies of pad here, so it may overshoot before the
		// cut below.
		StringBuilder padded = new StringBuilder(str);
		while(padded.length() < length) {
			padded.append(pad);
		}

		// Cuts any overshoot: rpad("ab", 5, "xy") builds "abxyxy" and returns "abxyx".
		return padded.substring(0, Math.max(length, str.length()));
	}
}
