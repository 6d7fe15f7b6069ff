/*
 * Drives HomeActivity's Hot page against the stub server. The tests cover the first synced page,
 * thumbnail loading, sync failure, refresh, paging by scrolling onto the footer, the tablet grid
 * and the long-press dialog. Rows are read back as Cursor rows. The paging cursor is watched in
 * the "pref_http" preferences, where the sync keeps it. Titles are expected newest first, from
 * "Hot video 45" down to "Hot video 1".
 */
package com.yixia.microvideo.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.yixia.microvideo.R;
import com.yixia.microvideo.provider.HotVideoProvider;
import com.yixia.microvideo.receiver.BroadcastNotifier;
import com.yixia.microvideo.service.HotVideoSyncService;
import com.yixia.zi.utils.AsyncTask;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiServer;

public class HotPageTest extends AppTestCase {
	/**
	 * Preference key of the paging cursor that the sync sends and then replaces with the one the
	 * server returns.
	 */
	private static final String ID = "Video-Request-Id";

	private SharedPreferences prefs() {
		return app.getSharedPreferences("pref_http", 0);
	}

	/**
	 * Only set on the phone layout; the tablet test uses the grid fragment instead.
	 */
	private ListView list(HomeActivity a) {
		return (ListView) a.hotVideoFragment.getView().findViewById(android.R.id.list);
	}

	/**
	 * Counts data rows only: a ListView's adapter also counts its footer views, so 20 videos plus
	 * the footer report 21.
	 */
	private static int rows(AdapterView<?> l) {
		return l.getAdapter().getCount() - (l instanceof ListView ? ((ListView) l).getFooterViewsCount() : 0);
	}

	private static String title(AdapterView<?> l, int i) {
		// Each item is a Cursor row, read by column name.
		Cursor c = (Cursor) l.getItemAtPosition(i);
		return c.getString(c.getColumnIndex("title"));
	}

	/**
	 * Passes only when the list holds exactly n rows, titled Hot video 45, 44, and so on; for n =
	 * 20 the last one is Hot video 26.
	 */
	private static void assertNewest(AdapterView<?> l, int n) {
		String[] want = new String[n], got = new String[rows(l)];
		for (int i = 0; i < got.length; i++)
			got[i] = title(l, i);
		for (int i = 0; i < n; i++)
			want[i] = "Hot video " + (45 - i);
		assertArrayEquals(want, got);
	}

	/** A destroyed Hot page no longer hears the sync's status broadcasts. */
	private void assertDestroyedPageStopsListening(ActivityController<HomeActivity> c) {
		c.destroy();
		// LocalBroadcastManager.sendBroadcast returns false when no receiver matches the action,
		// so this fails while the destroyed page is still registered.
		assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(BroadcastNotifier.BROADCAST_ACTION)));
	}

	private void scrollToEnd(AbsListView l, AbsListView.OnScrollListener f) throws Exception {
		// Selects the last data row and waits until the last position, footer included, is laid
		// out; only then is the idle scroll reported to the listener.
		l.setSelection(rows(l) - 1);
		waitFor(() -> l.getLastVisiblePosition() == l.getCount() - 1);
		f.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	// first sync shows the newest 20 titles, each row's placeholder and then its served thumbnail.
	@Test
	public void hotListShowsNewestPageWithThumbnails() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		// Parks a task on AsyncTask's serial executor so that work queued after it cannot run
		// until the gate opens; the placeholder checks depend on nothing having been loaded yet.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			ListView l = list(launchHome(null).get());
			// Needs more than two children on screen, so that the thumbnail checks cover several
			// rows.
			waitFor(() -> rows(l) == 20 && l.getChildCount() > 2);
			assertNewest(l, 20);
			int n = l.getChildCount();
			for (int i = 0; i < n; i++)
				assertEquals(R.drawable.video_item_thumbnail_default, shadowOf(
						((ImageView) l.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
			// Opening the gate lets the queued work run; each visible row must then replace its
			// placeholder with a bitmap that was not created from that resource.
			gate.countDown();
			for (int i = 0; i < n; i++) {
				ImageView t = (ImageView) l.getChildAt(i).findViewById(R.id.thumbnail);
				waitFor(() -> t.getDrawable() instanceof BitmapDrawable
						&& shadowOf(t.getDrawable()).getCreatedFromResId() != R.drawable.video_item_thumbnail_default);
			}
		} finally {
			// Also opened in finally, so a failed assertion cannot leave the shared executor
			// blocked for later tests.
			gate.countDown();
		}
	}

	// a failed sync shows the load_error crouton; an empty page hides the footer; a destroyed page stops listening.
	@Test
	public void syncErrorShowsCroutonAndNoDataHidesFooter() throws Exception {
		ActivityController<HomeActivity> c = launchHome(null);
		HomeActivity a = c.get();
		ListView l = list(a);
		// The first sync must finish before the server goes down, or the failure would hit the
		// launch sync instead of the refresh.
		waitFor(() -> rows(l) == 20);
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		server.stop();
		try {
			shadowOf(a).clickMenuItem(R.id.menu_refresh);
			waitFor(() -> {
				for (int i = 0; i < content.getChildCount(); i++) {
					View v = content.getChildAt(i);
					// The crouton is found as a TextView added to the content view that shows the
					// load_error text.
					if (v instanceof TextView && ((TextView) v).getText().toString().equals(a.getString(R.string.load_error)))
						return true;
				}
				return false;
			});
		} finally {
			// Restarted on the same port in finally, because server is static and later tests
			// share it.
			server = ApiServer.start(Uri.parse(BASE).getPort());
		}
		View footer = (View) field(a.hotVideoFragment, "footerView");
		assertEquals(View.VISIBLE, footer.getVisibility());
		// Stores a cursor value that the test expects to produce an empty page, so the sync,
		// started directly, must hide the footer and leave the 20 rows in place.
		prefs().edit().putString(ID, "2000").commit();
		a.startService(new Intent(a, HotVideoSyncService.class));
		waitFor(() -> footer.getVisibility() == View.GONE);
		assertEquals(20, rows(l));
		assertDestroyedPageStopsListening(c);
	}

	// refresh clears pref_http, shows progress while syncing, newest page again;
	// a stored row older than the whole fetched page is dropped by the sync.
	@Test
	public void refreshClearsRequestIdAndSyncsNewestPage() throws Exception {
		ContentValues stale = new ContentValues();
		stale.put("uni_id", "stale");
		stale.put("title", "Stale video");
		stale.put("thumbnail", BASE + "thumbs/red.png");
		stale.put("created_at", "2012-01-01 00:00:00");
		// Inserted before launch, so the table already holds this row when the first sync runs.
		app.getContentResolver().insert(HotVideoProvider.CONTENT_URI, stale);
		HomeActivity a = launchHome(null).get();
		ListView l = list(a);
		// Waits for at least 20 rather than exactly 20, since the stale row can still be listed
		// until the sync removes it; assertNewest then requires exactly 20.
		waitFor(() -> rows(l) >= 20);
		assertNewest(l, 20);
		// The cursor stored by the first sync; refresh must clear it, and the new sync of the same
		// newest page must store it again.
		String next = prefs().getString(ID, null);
		assertNotNull(next);
		shadowOf(a).clickMenuItem(R.id.menu_refresh);
		assertFalse(prefs().contains(ID));
		// Built and created but not yet started, so the progress state can be checked while the
		// sync is still pending.
		ServiceController<HotVideoSyncService> sync = Robolectric.buildService(HotVideoSyncService.class,
				shadowOf(app).getNextStartedService()).create();
		shadowOf(Looper.getMainLooper()).idle();
		MenuItem refresh = ((Menu) field(a.hotVideoFragment, "menu")).findItem(R.id.menu_refresh);
		// A non-null action view on the refresh item is the progress indicator; it must go away
		// once the sync has finished.
		assertNotNull(refresh.getActionView());
		sync.startCommand(0, 1);
		waitFor(() -> refresh.getActionView() == null);
		assertEquals(next, prefs().getString(ID, null));
		assertNewest(l, 20);
	}

	// an idle scroll mid-list does nothing; idle scrolls onto the footer page 45..26, then ..6, then ..1; then paging stops and the footer goes.
	@Test
	public void scrollToFooterLoadsNextPagesUntilNoneLeft() throws Exception {
		HomeActivity a = launchHome(null).get();
		HotVideoFragment f = a.hotVideoFragment;
		ListView l = list(a);
		waitFor(() -> rows(l) == 20 && l.getChildCount() > 0);
		// The list is still at its top, so an idle scroll must not start a sync.
		f.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertNull(shadowOf(app).getNextStartedService());
		// Each pass loads one more page: 20 rows become 40, then 45. Before each wait, the stored
		// cursor must equal created_at of the oldest row shown, so that the next page starts below
		// that row.
		for (int n : new int[] { 40, 45 }) {
			Cursor oldest = (Cursor) l.getItemAtPosition(rows(l) - 1);
			scrollToEnd(l, f);
			assertEquals(oldest.getString(oldest.getColumnIndex("created_at")), prefs().getString(ID, null));
			waitFor(() -> rows(l) == n);
			assertNewest(l, n);
		}
		// MicroVideoAPI removes the key when the answer carries no Video-Request-Id header, which
		// marks the last page.
		assertFalse(prefs().contains(ID));
		scrollToEnd(l, f);
		assertEquals(0, l.getFooterViewsCount());
		// Scrolling to the end again must start no further sync.
		assertNull(shadowOf(app).getNextStartedService());
	}

	// on a large screen the grid's columns and cell height follow its width; sync, paging and long-press work.
	@Test
	@Config(qualifiers = "large")
	public void tabletShowsGridWithColumnsFromWidth() throws Exception {
		ActivityController<HomeActivity> c = launchHome(null);
		HomeActivity a = c.get();
		// On a large screen only the grid fragment exists.
		assertNull(a.hotVideoFragment);
		GridView g = (GridView) a.hotVideoGridFragment.getView().findViewById(android.R.id.list);
		HotVideoGridAdapter ad = (HotVideoGridAdapter) g.getAdapter();
		int space = a.getResources().getDimensionPixelSize(R.dimen.hot_video_grid_item_spacing);
		// cell is one item's width plus its spacing; the columns are width / cell and each cell's
		// height is width / columns - space. For example, a width of 1000, item width 180 and
		// spacing 20 give 5 columns and a height of 180.
		int cell = a.getResources().getDimensionPixelSize(R.dimen.hot_video_grid_item_width) + space;
		waitFor(() -> rows(g) == 20 && g.getWidth() > 0 && g.getChildCount() > 0
				&& g.getChildAt(0).getHeight() == g.getWidth() / (g.getWidth() / cell) - space);
		assertEquals(g.getWidth() / cell, ad.getNumColumns());
		assertNewest(g, 20);
		// The grid fragment is itself the scroll listener that pages.
		scrollToEnd(g, a.hotVideoGridFragment);
		waitFor(() -> rows(g) == 40);
		assertNewest(g, 40);
		// getChildAt(0) is the first visible cell, so the dialog title must match the row at the
		// first visible position.
		assertEquals(title(g, g.getFirstVisiblePosition()), pressLong(g, 0).getTitle());
		assertDestroyedPageStopsListening(c);
	}

	// a long-press on a hot row opens the Download/Share dialog titled with the video title.
	@Test
	public void longPressOpensActionsDialog() throws Exception {
		ListView l = list(launchHome(null).get());
		waitFor(() -> rows(l) == 20 && l.getChildCount() > 1);
		ShadowAlertDialog d = pressLong(l, 1);
		// Child 1 of the list at its top is position 1, the second-newest video.
		assertEquals("Hot video 44", d.getTitle());
		assertEquals("[Download, Share]", Arrays.toString(d.getItems()));
	}
}
