package com.yixia.zi.utils;

/** Logging with String.format messages under one tag. */
public final class Log {
	private static final String TAG = "microvideo";

	private Log() {
	}

	public static void e(String format, Object... args) {
		android.util.Log.e(TAG, String.format(format, args));
	}
}
