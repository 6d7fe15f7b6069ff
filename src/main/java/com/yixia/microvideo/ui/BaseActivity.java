package com.yixia.microvideo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Base for the action bar activities.
 */
public class BaseActivity extends SherlockFragmentActivity {

	/**
	 * Packs the intent's data URI (under "_uri") and its extras into fragment arguments.
	 */
	public static Bundle intentToFragmentArguments(Intent intent) {
		Bundle arguments = new Bundle();
		if (intent == null)
			return arguments;
		final Uri data = intent.getData();
		if (data != null)
			arguments.putParcelable("_uri", data);
		final Bundle extras = intent.getExtras();
		if (extras != null)
			arguments.putAll(extras);
		return arguments;
	}
}
