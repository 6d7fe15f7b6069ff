/*
 * Shows toasts from a string resource or from text; the resource form is long only for duration 1
 * and short for any other value.
 */
package com.yixia.zi.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows toasts; duration 0 is short, 1 is long. */
public final class ToastHelper {
	private ToastHelper() {
	}

	public static void showToast(Context context, int duration, int resId) {
		Toast.makeText(context, resId, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
