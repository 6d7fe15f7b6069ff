package com.yixia.zi.utils;

import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the URI an incoming intent asks to open. */
public final class IntentHelper {
	private static final Pattern WEB_LINK = Pattern.compile(
			"https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);

	private IntentHelper() {
	}

	/**
	 * For ACTION_SEND, the first http(s) link in EXTRA_TEXT; otherwise (ACTION_VIEW or an explicit
	 * intent) the intent's data. Null when there is none.
	 */
	public static Uri getIntentUri(Intent intent) {
		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			String text = intent.getStringExtra(Intent.EXTRA_TEXT);
			if (text == null)
				return null;
			Matcher m = WEB_LINK.matcher(text);
			return m.find() ? Uri.parse(m.group()) : null;
		}
		return intent.getData();
	}
}
