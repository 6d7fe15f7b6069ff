// Stand-in for the native media player (package io.vov.vitamio): plays through android.widget.VideoView.
package io.vov.vitamio.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Stand-in player: shows the "displayName" extra and plays the intent's data URI. A playback
 * error ends it with result -7; completion ends it too.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("displayName"));
		layout.addView(title);
		VideoView videoView = new VideoView(this);
		layout.addView(videoView);
		setContentView(layout);

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				setResult(-7);
				finish();
				return true;
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setVideoURI(getIntent().getData());
		videoView.start();
	}
}
