/*
 * Routes every link the web view tries to load into the activity's openVideo instead of loading it
 * in the view.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yixia.microvideo.ui.VideoPlayActivity;
import com.yixia.zi.utils.StringUtils;

public final class VideoWebViewClient extends WebViewClient {
	private VideoPlayActivity activity;

	public VideoWebViewClient(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!StringUtils.isBlank(url)) {
			VideoPlayActivity.openVideo(activity, Uri.parse(url));
		}
		// Returning true stops the web view from loading any URL itself, blank ones included.
		return true;
	}
}
