/*
 * Plays the video named by the launching intent's URI by handing it to a SniffVideoTask, or shows
 * it as a page in this activity's WebView. Both the task and the web view client are given this
 * activity, and the static methods let such code reach its views, its VideoAPI and its two ways of
 * opening a URI. startLoadTask keeps one task at a time and records the URI so onActivityResult
 * can reopen it as a web page. The WebView is built on first use and paused, resumed and blanked
 * along with the activity.
 */
package com.yixia.microvideo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.yixia.microvideo.R;
import com.yixia.zi.utils.IntentHelper;

import java.lang.reflect.InvocationTargetException;

import me.abitno.vplayer.api.VideoAPI;
import me.abitno.vplayer.api.model.Video;

import unnamed.SniffVideoTask;
import unnamed.VideoWebViewClient;

public class VideoPlayActivity extends Activity {
	private VideoAPI videoApi;
	private AsyncTask<Object, Void, Video> loadTask;
	private View loadingView;
	private View contentView;
	private Uri pendingUri;

	public static View getLoadingView(VideoPlayActivity activity) {
		return activity.loadingView;
	}

	public static void openInWebView(VideoPlayActivity activity, Uri videoUri) {
		activity.loadWebPage(videoUri);
	}

	public static VideoAPI getVideoApi(VideoPlayActivity activity) {
		return activity.videoApi;
	}

	public static void openVideo(VideoPlayActivity activity, Uri videoUri) {
		// Passes true for fromWebView, while the first load in onCreate passes false.
		activity.startLoadTask(videoUri, true);
	}

	public static View getContentView(VideoPlayActivity activity) {
		return activity.contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);
		getWindow().setBackgroundDrawable(null);
		loadingView = findViewById(R.id.loading_data);
		contentView = findViewById(R.id.vitamio_videoview);
		videoApi = new VideoAPI(this, R.string.tracker);

		startLoadTask(IntentHelper.getIntentUri(getIntent()), false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first cancels the current task, then steps back in web history if there is any,
			// and otherwise falls through to the default handling.
			loadTask.cancel(true);
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Only request code 1 with result code -7 reopens the last URI as a web page, and
			// every other result is ignored.
			if (resultCode == -7 && pendingUri != null) {
				loadWebPage(pendingUri);
			}
			break;
		}
	}

	private void startLoadTask(Uri videoUri, boolean fromWebView) {
		// This is recorded before the null check, so a null URI also clears pendingUri.
		this.pendingUri = videoUri;
		if (videoUri != null) {
			// The earlier task is cancelled so an older sniff does not keep running alongside the
			// new one.
			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}
			loadTask = new SniffVideoTask(this);
			loadTask.execute(videoUri, fromWebView);
		} else {
			// With no URI there is nothing to play, so the activity closes.
			finish();
		}
	}

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebPage(Uri uri) {
		// Settings and the client are applied only once, and later calls just load a new URL.
		if (webView == null) {
			webView = (WebView) findViewById(R.id.content);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setBuiltInZoomControls(true);
			webView.setWebViewClient(new VideoWebViewClient(this));
		}
		webView.loadUrl(uri.toString());
		if (webView.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}
	}

	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// The method is looked up by name, so where WebView lacks it the exceptions are
				// swallowed and nothing happens.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.pauseTimers();
			if (isFinishing()) {
				// When finishing, the page is blanked and the layout is replaced, which takes the
				// WebView out of the window.
				webView.loadUrl("about:blank");
				setContentView(new FrameLayout(this));
			}
			invokeWebViewMethod("onPause");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.resumeTimers();
			invokeWebViewMethod("onResume");
		}
	}

}
