/*
 * Checks how VideoPlayActivity turns a link into playback. Hot rows and VIEW or SEND links are
 * sniffed through the stub server and handed to VideoActivity with the media URL that was found. A
 * page without media falls back to a WebView, and a SEND carrying no link finishes the activity.
 */
package com.yixia.microvideo.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.yixia.microvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class PlayTest extends AppTestCase {
	/**
	 * The media URL that sniffing the clip pages is expected to return; opensLinks also shares it
	 * directly.
	 */
	static final String MEDIA = BASE + "media/clip.mp4";

	VideoPlayActivity open(Intent intent) {
		return Robolectric.buildActivity(VideoPlayActivity.class, intent.setClass(app, VideoPlayActivity.class)).setup().get();
	}

	Intent player(VideoPlayActivity a) throws Exception {
		// The player starts only after the sniff finishes, so the test waits with peek before
		// taking the intent.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("io.vov.vitamio.activity.VideoActivity", i.getComponent().getClassName());
		assertEquals(MEDIA, i.getDataString());
		return i;
	}

	// a tapped hot row is sniffed and played with its page's title.
	@Test
	public void tapPlaysHotVideo() throws Exception {
		HomeActivity home = launchHome(null).get();
		ListView list = (ListView) home.hotVideoFragment.getView().findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// Row 0 is the newest video, so VideoPlayActivity is started with the page URL for video
		// 45.
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent sniff = shadowOf(home).getNextStartedActivity();
		assertEquals(BASE + "pages/clip.html?v=45", sniff.getDataString());
		VideoPlayActivity a = open(sniff);
		assertEquals("Clip of the day", player(a).getStringExtra("displayName"));
		// Once it has started the player, the activity finishes itself.
		assertTrue(a.isFinishing());
	}

	// no media opens the page; a followed link plays, -7 opens it, back steps through history.
	@Test
	public void webFallback() throws Exception {
		String plain = BASE + "pages/plain.html?v=7", clip = BASE + "pages/clip.html";
		VideoPlayActivity a = open(new Intent(Intent.ACTION_VIEW, Uri.parse(plain)));
		WebView web = (WebView) a.findViewById(R.id.content);
		ShadowWebView sw = shadowOf(web);
		waitFor(() -> web.getVisibility() == View.VISIBLE);
		assertEquals(plain, sw.getLastLoadedUrl());
		// History entries are pushed by hand, so that canGoBack and going back have entries to act
		// on.
		sw.pushEntryToHistory(plain);
		// Returning true means the WebViewClient takes over the followed link, which is then
		// sniffed and played.
		assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, clip));
		Intent i = player(a);
		// Unlike a direct link, the page stays open under the player.
		assertFalse(a.isFinishing());
		// Result code -7 from the player makes the activity open the link in its WebView instead.
		shadowOf(a).receiveResult(i, -7, null);
		assertEquals(clip, sw.getLastLoadedUrl());
		sw.pushEntryToHistory(clip);
		// Back is consumed by the page and steps from clip to plain; with one entry left,
		// canGoBack is false.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(plain, web.getUrl());
		assertFalse(web.canGoBack());
	}

	// VIEW and SEND links are sniffed, a shared media link plays as is, no link finishes.
	@Test
	public void opensLinks() throws Exception {
		String page = BASE + "pages/clip.html?v=2";
		assertEquals("Clip of the day",
				player(open(new Intent(Intent.ACTION_VIEW, Uri.parse(page)))).getStringExtra("displayName"));
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Look: " + page + " !");
		assertEquals("Clip of the day", player(open(send)).getStringExtra("displayName"));
		send.putExtra(Intent.EXTRA_TEXT, "Look: " + MEDIA);
		// A link to the media file itself is played without a sniff, so no title is passed.
		assertFalse(player(open(send)).hasExtra("displayName"));
		send.putExtra(Intent.EXTRA_TEXT, "no link");
		// IntentHelper finds no http(s) link, so there is nothing to open and the activity
		// finishes.
		assertTrue(open(send).isFinishing());
	}
}
