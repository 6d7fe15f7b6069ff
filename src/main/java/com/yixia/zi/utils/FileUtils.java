package com.yixia.zi.utils;

import java.io.File;

/** File system helpers. */
public final class FileUtils {
	private FileUtils() {
	}

	/** Deletes dir and everything below it; returns whether dir itself was removed. */
	public static boolean deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory())
					deleteDir(child);
				else
					child.delete();
			}
		}
		return dir.delete();
	}
}
