package com.yixia.zi.utils;

/** String helpers. */
public final class StringUtils {
	private StringUtils() {
	}

	/** True for null, the empty string and strings made only of whitespace. */
	public static boolean isBlank(String s) {
		if (s == null)
			return true;
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isWhitespace(s.charAt(i)))
				return false;
		}
		return true;
	}
}
