package com.yixia.zi.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

/** Screen and version checks, and the shared image fetcher. */
public final class UIUtils {
	private static ImageFetcher imageFetcher;

	private UIUtils() {
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** One fetcher per application; it posts to the views' activities, else to the latest caller. */
	public static synchronized ImageFetcher getImageFetcher(FragmentActivity activity) {
		Context app = activity.getApplicationContext();
		if (imageFetcher == null || imageFetcher.context != app) {
			imageFetcher = new ImageFetcher(app);
		}
		imageFetcher.activity = activity;
		return imageFetcher;
	}
}
