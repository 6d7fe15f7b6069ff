/*
 * Drives downloads end to end against the stub server, through HomeActivity or a directly created
 * DownloaderService, and checks each url's provider row and files on disk. waitFor polls rows
 * until their status settles. The values used are 1 just after a download is chosen, 0 finished, 2
 * stopped, 3 server unreachable, 4 off Wi-Fi, and -1 from get once the row is gone. holdMidway and
 * the two latches freeze a download part way so the test can act on it.
 */
package com.yixia.microvideo.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.util.concurrent.Uninterruptibles;
import com.yixia.microvideo.R;
import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.microvideo.service.DownloaderService;

import io.vov.vitamio.activity.VideoActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import me.abitno.vplayer.api.model.MicroVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SavedInfo;

public class DownloadJobsTest extends AppTestCase {
	/**
	 * held opens when a background thread first sees progress; go, opened by the test, lets that
	 * thread carry on.
	 */
	private final CountDownLatch held = new CountDownLatch(1), go = new CountDownLatch(1);
	/**
	 * Written by the observer on a background thread and read by the test thread, hence volatile.
	 */
	private volatile long maxPercent;

	/**
	 * The v number keeps each url distinct, and so its row and file, e.g. video("clip", 45) points
	 * at BASE + "pages/clip.html?v=45".
	 */
	private static MicroVideo video(String page, int v) {
		MicroVideo m = new MicroVideo();
		m.title = "Hot video " + v;
		m.url = BASE + "pages/" + page + ".html?v=" + v;
		m.thumbnail = BASE + "thumbs/red.png";
		return m;
	}

	/**
	 * The local path the provider derives from the url; for an HLS page it is a directory.
	 */
	private static String path(MicroVideo v) {
		return DownloaderProvider.generateVideoPath(v.url);
	}

	private static byte[] served(String name) throws Exception {
		return Files.readAllBytes(Paths.get("stubs/server/data", name));
	}

	private Cursor row(String url) {
		return app.getContentResolver().query(DownloaderProvider.CONTENT_URI, null, "url=?", new String[] {url}, null);
	}

	/**
	 * Returns the column for the first row with this url, or -1 when there is none, which the
	 * delete checks rely on. The cursor is closed each call because waitFor polls this many times.
	 */
	private long get(String url, String column) {
		Cursor c = row(url);
		try {
			return c.moveToFirst() ? c.getLong(c.getColumnIndex(column)) : -1;
		} finally {
			c.close();
		}
	}

	private void waitStatus(String url, int status) throws Exception {
		waitFor(() -> get(url, "status") == status);
	}

	private HomeActivity home(int page) {
		// The "fragment" extra picks the page HomeActivity opens on; tests pass 0 before using the
		// hot list and 1 before the downloads list.
		return launchHome(new Intent().putExtra("fragment", page)).get();
	}

	private static ListView list(BaseFragment f) {
		return (ListView) f.getView().findViewById(android.R.id.list);
	}

	private static void tap(ListView l, int pos) {
		// performItemClick runs the click listener directly, without the touch sequence that
		// pressLong sends.
		l.performItemClick(l.getChildAt(pos), pos, l.getItemIdAtPosition(pos));
	}

	private void holdMidway(String url) {
		// With a null handler, onChange runs on the notifying thread. The myLooper check limits
		// the pause to a thread without a looper, not the main one. The first change with a
		// percent above 0 opens held and parks that thread on go.
		app.getContentResolver().registerContentObserver(DownloaderProvider.CONTENT_URI, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean self) {
				maxPercent = Math.max(maxPercent, get(url, "percent"));
				if (Looper.myLooper() == null && held.getCount() > 0 && get(url, "percent") > 0) {
					held.countDown();
					Uninterruptibles.awaitUninterruptibly(go);
				}
			}
		});
	}

	@Test
	public void hotItemDownloadAndShare() throws Exception {
		HomeActivity a = home(0);
		ListView list = list(a.hotVideoFragment);
		waitFor(() -> list.getChildCount() > 1);
		MicroVideo v = video("clip", 45);
		// Long-pressing the first hot item and choosing dialog item 0 queues it; the stub's first
		// item must match video("clip", 45).
		pressLong(list, 0).clickOnItem(0);
		Cursor row = row(v.url);
		assertTrue(row.moveToFirst());
		assertEquals(v.title, row.getString(row.getColumnIndex("title")));
		assertEquals(1, row.getInt(row.getColumnIndex("status")));
		waitStatus(v.url, 0);
		// 409600 bytes is the full length of the clip the stub serves.
		assertEquals(409600, new File(path(v)).length());
		// Dialog item 1 shares: a SEND intent whose text holds the title, the page url and the
		// download_uri string.
		pressLong(list, 0).clickOnItem(1);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getString(R.string.video_share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		for (String part : new String[] {v.title, v.url, a.getString(R.string.download_uri)})
			assertTrue(text, text.contains(part));
	}

	@Test // an HTTP download stopped mid-way (Stop all) resumes from its offset (Start all), percent at most 100
	public void httpDownloadResumes() throws Exception {
		HomeActivity a = home(1);
		MicroVideo v = video("clip", 2);
		holdMidway(v.url);
		a.getDownloader().startDownload(v);
		// Waits until the download is parked part way, so Stop all lands after some data is
		// written but before the job is done.
		waitFor(() -> held.getCount() == 0);
		shadowOf(a).clickMenuItem(R.id.menu_stop_all);
		// Released only after Stop all, the worker sees the stop and ends at status 2.
		go.countDown();
		waitStatus(v.url, 2);
		long offset = SavedInfo.load(path(v)).getOffset();
		assertTrue(offset > 0 && offset < 409600);
		assertEquals(offset, new File(path(v)).length());
		byte[] want = served("media/clip.mp4");
		// Flips the first byte on disk. A resume from offset leaves it flipped, while a download
		// from zero would rewrite it, and the check on got[0] tells the two apart.
		RandomAccessFile f = new RandomAccessFile(path(v), "rw");
		f.write(~want[0]);
		f.close();
		shadowOf(a).clickMenuItem(R.id.menu_start_all);
		waitStatus(v.url, 0);
		assertEquals(100, get(v.url, "percent"));
		// maxPercent spans both runs, so percent never went above 100 across stop and resume.
		assertEquals(100, maxPercent);
		byte[] got = Files.readAllBytes(Paths.get(path(v)));
		assertEquals((byte) ~want[0], got[0]);
		got[0] = want[0];
		assertArrayEquals(want, got);
	}

	@Test // a saved offset whose file changed on the server restarts from the start; no server gives status 3
	public void httpResumeOfChangedFileAndUnreachableServer() throws Exception {
		DownloaderService d = createDownloader();
		MicroVideo changed = video("clip", 3), gone = video("clip", 4);
		// A 1000-byte local file with offset 1000 and validators the server no longer matches must
		// be discarded: the final file equals the served clip, not zeros plus the rest.
		Files.write(Paths.get(path(changed)), new byte[1000]);
		SavedInfo info = SavedInfo.load(path(changed));
		info.setValidators(null, "\"old\"");
		info.setOffset(1000);
		d.startDownload(changed);
		waitStatus(changed.url, 0);
		assertArrayEquals(served("media/clip.mp4"), Files.readAllBytes(Paths.get(path(changed))));
		// Binds a free port and then closes it, so nothing listens there and the connection fails,
		// giving status 3.
		try (ServerSocket closed = new ServerSocket(0)) {
			gone.url = "http://127.0.0.1:" + closed.getLocalPort() + "/gone.mp4";
		}
		d.startDownload(gone);
		waitStatus(gone.url, 3);
	}

	@Test // an HLS download keeps every segment and a local index; off Wi-Fi nothing starts
	public void hlsDownloadAndOffWifi() throws Exception {
		DownloaderService d = createDownloader();
		MicroVideo hls = video("hls", 34), clip = video("clip", 5);
		d.startDownload(hls);
		waitStatus(hls.url, 0);
		File dir = new File(path(hls));
		for (int i = 0; i < 3; i++)
			assertArrayEquals(served("hls/seg" + i + ".ts"), Files.readAllBytes(new File(dir, "seg" + i + ".ts").toPath()));
		assertEquals(new String(served("hls/index.m3u8")).trim(),
				new String(Files.readAllBytes(new File(dir, "index.m3u8").toPath())).trim());
		setWifi(false);
		// Off Wi-Fi, the call shows the toast and records status 4 before returning, with no file
		// created, so no waitFor is needed.
		d.startDownload(clip);
		assertEquals(app.getString(R.string.wifi_not_available), ShadowToast.getTextOfLatestToast());
		assertEquals(4, get(clip.url, "status"));
		assertFalse(new File(path(clip)).exists());
	}

	@Test
	public void downloadsListShowsProgressAndPlays() throws Exception {
		HomeActivity a = home(1);
		ListView list = list(a.downloadedFragment);
		MicroVideo hls = video("hls", 40), clip = video("clip", 11);
		a.getDownloader().startDownload(hls);
		waitStatus(hls.url, 0);
		holdMidway(clip.url);
		a.getDownloader().startDownload(clip);
		waitFor(() -> held.getCount() == 0);
		// Read while the worker is parked, so percent cannot change before the list row shows it.
		long percent = get(clip.url, "percent");
		String speed = a.getString(R.string.download_rate, Formatter.formatFileSize(a, get(clip.url, "download_rate")));
		// Row 1 is the parked clip; its button's private progress field must reach the row's
		// percent.
		waitFor(() -> list.getChildCount() == 2
				&& (int) field(list.getChildAt(1).findViewById(R.id.progress_button), "progress") == percent);
		TextView text = (TextView) list.getChildAt(1).findViewById(R.id.speed);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(speed, text.getText().toString());
		// An unfinished row starts nothing; the finished HLS row opens VideoActivity on its local
		// index and sets watched to 1.
		tap(list, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		tap(list, 0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(path(hls) + "/index.m3u8", play.getData().toString());
		assertEquals(1, get(hls.url, "watched"));
		assertEquals(0, get(clip.url, "watched"));
		// Lets the parked worker finish before the test ends.
		go.countDown();
		waitStatus(clip.url, 0);
	}

	@Test
	public void downloadedItemActions() throws Exception {
		HomeActivity a = home(1);
		ListView list = list(a.downloadedFragment);
		MicroVideo v = video("clip", 13);
		a.getDownloader().startDownload(v);
		waitStatus(v.url, 0);
		waitFor(() -> list.getChildCount() == 1);
		ShadowAlertDialog dialog = pressLong(list, 0);
		assertArrayEquals(new String[] {"Delete", "Share", "Download again"}, dialog.getItems());
		dialog.clickOnItem(1);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(v.url));
		long created = get(v.url, "created_time");
		// Download again gives the row a new created_time and ends finished, still as one row.
		pressLong(list, 0).clickOnItem(2);
		waitFor(() -> get(v.url, "created_time") != created && get(v.url, "status") == 0 && list.getChildCount() == 1);
		assertEquals(409600, new File(path(v)).length());
		// Delete removes the row and both the media file and its ".obj" companion.
		pressLong(list, 0).clickOnItem(0);
		assertEquals(-1, get(v.url, "status"));
		assertFalse(new File(path(v)).exists() || new File(path(v) + ".obj").exists());
	}

	@Test // Start all starts the waiting rows; Clear downloads, confirmed, removes every row and file
	public void downloadsMenu() throws Exception {
		HomeActivity a = home(1);
		MicroVideo clip = video("clip", 14), hls = video("hls", 16);
		// Off Wi-Fi, both downloads are only recorded, so Start all is what starts them.
		setWifi(false);
		a.getDownloader().startDownload(clip);
		a.getDownloader().startDownload(hls);
		setWifi(true);
		shadowOf(a).clickMenuItem(R.id.menu_start_all);
		waitFor(() -> get(clip.url, "status") == 0 && get(hls.url, "status") == 0);
		shadowOf(a).clickMenuItem(R.id.menu_clear_downloads);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.delete_downloads_warning_msg), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> get(clip.url, "status") == -1 && get(hls.url, "status") == -1);
		assertFalse(new File(path(clip)).exists() || new File(path(hls)).exists());
	}

	@Test
	public void wifiLostStopsDownloads() throws Exception {
		DownloaderService d = createDownloader();
		MicroVideo v = video("clip", 17);
		holdMidway(v.url);
		d.startDownload(v);
		waitFor(() -> held.getCount() == 0);
		// The Wi-Fi-disabled broadcast arrives while the worker is parked; the service shows
		// title_wifi_lost, and once released the job ends stopped.
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		waitFor(() -> app.getString(R.string.title_wifi_lost).equals(ShadowToast.getTextOfLatestToast()));
		go.countDown();
		waitStatus(v.url, 2);
	}

	@Test
	public void restartPausesRunningRows() throws Exception {
		// Rows inserted before the service exists: status 0 stays 0 and status 1 turns into 2
		// during create, with no wait needed.
		for (int status = 0; status < 2; status++) {
			ContentValues row = new ContentValues();
			row.put("url", "u" + status);
			row.put("status", status);
			app.getContentResolver().insert(DownloaderProvider.CONTENT_URI, row);
		}
		createDownloader();
		assertEquals(0, get("u0", "status"));
		assertEquals(2, get("u1", "status"));
	}
}
