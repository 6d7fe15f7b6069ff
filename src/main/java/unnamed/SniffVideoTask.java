/*
 * Resolves a URI to a playable video in the background and opens it. Before the work starts, the
 * loading view spins. doInBackground takes the URI and a from-web-view flag as params 0 and 1; it
 * treats a shared media link as the video itself and otherwise asks the activity's video API to
 * sniff it. Afterwards it hides the content view and either falls back to the web view or starts
 * the player.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.yixia.microvideo.R;
import com.yixia.microvideo.ui.VideoPlayActivity;
import com.yixia.zi.utils.Media;
import com.yixia.zi.utils.StringUtils;

import me.abitno.vplayer.api.model.Video;

public final class SniffVideoTask extends AsyncTask {
	private Uri uri = null;

	private boolean fromWebView = false;

	private VideoPlayActivity activity;

	public SniffVideoTask(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Intent intent = activity.getIntent();
		String action = intent.getAction();

		// params must hold a Uri and then a Boolean; unboxing throws if the flag is null.
		uri = (Uri) params[0];
		fromWebView = (Boolean) params[1];
		Video video;
		// Only an ACTION_SEND intent whose URI Media reports as video or audio skips sniffing.
		if (Intent.ACTION_SEND.equals(action) && Media.isVideoOrAudio(uri.toString())) {
			video = new Video();
			video.setVideoUri(uri.toString());
		} else {
			video = VideoPlayActivity.getVideoApi(activity).sniffVideo(uri.toString());
		}
		return video;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Video video = (Video) result;
		VideoPlayActivity.getContentView(activity).setVisibility(View.GONE);
		// A null result or one without a video URI opens the original URI in the web view and
		// keeps the activity open.
		if (video == null || video.getVideoUri() == null) {
			VideoPlayActivity.openInWebView(activity, uri);
		} else {
			// The player starts only when the intent was addressed to this activity's own class.
			if (activity.getIntent().getComponent().getClassName().equals(activity.getClass().getName())) {
				ComponentName componentName = new ComponentName("com.yixia.microvideo",
						"io.vov.vitamio.activity.VideoActivity");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVideoUri()));
				intent.setComponent(componentName);
				intent.putExtra("saveUri", true);
				if (!StringUtils.isBlank(video.getTitle())) {
					intent.putExtra("displayName", video.getTitle());
				}
				activity.startActivityForResult(intent, 1);
			}

			// A link followed in the web view keeps the activity open, so back returns to the
			// page. Otherwise it finishes right after the player is started.
			if (!fromWebView) {
				activity.finish();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.progress_indefinitely_clockwise);
		VideoPlayActivity.getLoadingView(activity).startAnimation(animation);
	}
}
