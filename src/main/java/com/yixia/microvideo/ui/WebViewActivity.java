/*
 * Shows a WebFragment built from the launching intent's arguments. Its title comes from
 * EXTRA_TITLE when present, or the activity's own title otherwise.
 */
package com.yixia.microvideo.ui;

import android.content.Intent;
import android.os.Bundle;

import com.yixia.microvideo.R;

public class WebViewActivity extends BaseActivity {
	public static final String WEB_ACTION = "com.yixia.intent.action.VIEW";
	private WebFragment webFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		CharSequence title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		setTitle(title == null ? getTitle() : title);
		// On first creation the fragment is added. After a restore the fragment manager brings it
		// back, so it is found by the same tag instead of being added twice.
		if (savedInstanceState == null) {
			Bundle arguments = intentToFragmentArguments(getIntent());
			webFragment = WebFragment.newInstance(arguments);
			getSupportFragmentManager().beginTransaction().add(R.id.container, webFragment, "webview_fragment").commit();
		} else {
			webFragment = (WebFragment) getSupportFragmentManager().findFragmentByTag("webview_fragment");
		}
	}

	@Override
	public void onBackPressed() {
		// Back always closes the activity.
		finish();
	}
}
