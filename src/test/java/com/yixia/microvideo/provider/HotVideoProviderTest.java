/*
 * Checks HotVideoProvider through the application's ContentResolver: bulk inserts that skip
 * repeated uni_id values, queries of the whole table and of one row by id, an update matching
 * nothing, MIME types, and bulk inserts racing from two threads.
 */
package com.yixia.microvideo.provider;

import static com.yixia.microvideo.provider.HotVideoProvider.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotVideoProviderTest {
	static ContentValues row(String uni, String title) {
		ContentValues v = new ContentValues();
		v.put(COL_UNI_ID, uni);
		v.put(COL_TITLE, title);
		return v;
	}

	// duplicate uni_id skipped in bulkInsert, empty update throws, query by id, getType.
	@Test
	public void rules() {
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		// bulkInsert reports 3, the length of its input, while the query below finds 2 rows: the
		// second "a" row is dropped and the first keeps its title "A".
		assertEquals(3, r.bulkInsert(CONTENT_URI, new ContentValues[] { row("a", "A"), row("a", "A2"), row("b", "B") }));
		Cursor c = r.query(CONTENT_URI, new String[] { COL_ID, COL_TITLE }, null, null, COL_ID);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("A", c.getString(1));
		c.moveToLast();
		// The last row by COL_ID is "b"; its id appended to CONTENT_URI addresses that row alone.
		Uri item = Uri.withAppendedPath(CONTENT_URI, c.getString(0));
		c = r.query(item, new String[] { COL_TITLE }, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("B", c.getString(0));
		assertEquals(1, c.getCount());
		try {
			// Matches no row, and the provider must raise SQLiteException rather than return 0.
			r.update(CONTENT_URI, row("c", "C"), COL_UNI_ID + "=?", new String[] { "none" });
			fail();
		} catch (SQLiteException expected) {
		}
		assertEquals(CONTENT_TYPE_VIDEOS, r.getType(CONTENT_URI));
		assertEquals(CONTENT_ITEM_TYPE_VIDEO, r.getType(item));
		// Unlike DownloaderProvider, an unknown path yields a null type here instead of an
		// exception.
		assertNull(r.getType(Uri.withAppendedPath(CONTENT_URI, "x/y")));
	}

	// bulk inserts from two threads at once all land.
	@Test
	public void concurrentBulkInserts() throws Exception {
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		// An exception in a worker thread would not fail the test by itself, so the first one is
		// kept and checked after the joins.
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			String prefix = t + "-";
			threads[t] = new Thread(() -> {
				try {
					for (int i = 0; i < 20; i++)
						r.bulkInsert(CONTENT_URI, new ContentValues[] { row(prefix + i + "a", "A"), row(prefix + i + "b", "B") });
				} catch (Throwable e) {
					failure.compareAndSet(null, e);
				}
			});
			threads[t].start();
		}
		for (Thread t : threads)
			t.join();
		assertNull(failure.get());
		// 2 threads × 20 calls × 2 rows with distinct uni_id values gives 80 rows, counted from an
		// empty table.
		assertEquals(80, r.query(CONTENT_URI, null, null, null, null).getCount());
	}
}
