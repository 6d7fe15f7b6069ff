/*
 * Checks DownloaderProvider through the application's ContentResolver. Inserted rows get item URIs
 * made of CONTENT_URI plus a numeric id, and an update on an item URI touches only that row
 * whatever its selection says. getType tells a collection from an item, and an unknown path or an
 * insert on an item URI throws IllegalArgumentException.
 */
package com.yixia.microvideo.provider;

import static com.yixia.microvideo.provider.DownloaderProvider.CONTENT_URI;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Reads the title behind one item URI and fails unless exactly one row comes back.
	 */
	private String title(Uri item) {
		Cursor c = resolver.query(item, new String[] {"title"}, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		return c.getString(0);
	}

	@Test // the provider rules that downloads rest on
	public void itemUrisBoundedUpdateTypesAndUnknownUris() {
		ContentValues values = new ContentValues();
		values.put("title", "A");
		Uri a = resolver.insert(CONTENT_URI, values);
		values.put("title", "B");
		Uri b = resolver.insert(CONTENT_URI, values);
		// Stripping the trailing "/digits" must leave CONTENT_URI, so each item URI is the
		// collection URI plus its id.
		assertEquals(CONTENT_URI.toString(), a.toString().replaceAll("/\\d+$", ""));
		assertEquals("A", title(a));
		assertEquals("B", title(b));
		values.put("title", "C");
		// "OR 1=1" alone would match both rows; the count of 1 and B's unchanged title show that
		// the item id still bounds the update.
		assertEquals(1, resolver.update(a, values, "title=? OR 1=1", new String[] {"A"}));
		assertEquals("C", title(a));
		assertEquals("B", title(b));
		assertEquals(DownloaderProvider.CONTENT_TYPE_VIDEOS, resolver.getType(CONTENT_URI));
		assertEquals(DownloaderProvider.CONTENT_ITEM_TYPE_VIDEO, resolver.getType(b));
		Uri bad = Uri.withAppendedPath(CONTENT_URI, "x");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(bad, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(bad, values));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(bad, values, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(bad, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(bad));
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(b, values));
	}
}
