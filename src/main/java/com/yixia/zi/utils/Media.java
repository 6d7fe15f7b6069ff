package com.yixia.zi.utils;

import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Classifies media locations and files by scheme and file extension. */
public final class Media {
	private static final Set<String> VIDEO_AUDIO = new HashSet<String>(Arrays.asList(
			// video
			"3g2", "3gp", "asf", "avi", "divx", "f4v", "flv", "m2ts", "m3u8", "m4v", "mkv", "mov", "mp4",
			"mpeg", "mpg", "mts", "rm", "rmvb", "ts", "vob", "webm", "wmv",
			// audio
			"aac", "amr", "ape", "flac", "m4a", "mka", "mp2", "mp3", "ogg", "wav", "wma"));
	private static final Set<String> SUBTITLES = new HashSet<String>(Arrays.asList(
			"srt", "ass", "ssa", "smi", "sami", "sub", "idx", "txt", "vtt", "psb"));

	private Media() {
	}

	/** True for a local path or a file: URI, false for a network URL such as http://. */
	public static boolean isNative(String path) {
		String scheme = Uri.parse(path).getScheme();
		return scheme == null || "file".equalsIgnoreCase(scheme);
	}

	/** Looks at the extension of the path part, so a URL's query string is ignored. */
	public static boolean isVideoOrAudio(String path) {
		return VIDEO_AUDIO.contains(extension(Uri.parse(path).getPath()));
	}

	public static boolean isVideoOrAudio(File file) {
		return VIDEO_AUDIO.contains(extension(file.getName()));
	}

	public static boolean isSubTrack(File file) {
		return SUBTITLES.contains(extension(file.getName()));
	}

	/** Lowercase text after the last dot of the last path segment, or "" when there is none. */
	private static String extension(String path) {
		if (path == null)
			return "";
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/'))
			return "";
		return path.substring(dot + 1).toLowerCase(Locale.US);
	}
}
