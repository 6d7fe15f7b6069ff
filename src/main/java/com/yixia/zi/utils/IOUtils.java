package com.yixia.zi.utils;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class IOUtils {
	private IOUtils() {
	}

	/** Closes c if it is not null, ignoring any IOException. */
	public static void closeSilently(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			// ignored
		}
	}
}
