package com.yixia.zi.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskLruCacheTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static void put(DiskLruCache cache, String key, String value) throws Exception {
		DiskLruCache.Editor e = cache.edit(key);
		OutputStream out = e.newOutputStream(0);
		out.write(value.getBytes());
		out.close();
		e.commit();
	}

	static String get(DiskLruCache cache, String key) throws Exception {
		try (InputStream in = cache.get(key, 0)) {
			return in == null ? null : new String(in.readAllBytes());
		}
	}

	// entries survive reopen; aborted or failed edits leave nothing; LRU eviction by size.
	@Test
	public void rules() throws Exception {
		File dir = tmp.getRoot();
		DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
		put(cache, "a", "1234");
		cache.close();
		cache = DiskLruCache.open(dir, 1, 1, 10);
		assertEquals("1234", get(cache, "a"));
		DiskLruCache.Editor e = cache.edit("b");
		e.newOutputStream(0).write(1);
		e.abort();
		Files.createSymbolicLink(new File(dir, "c.0.tmp").toPath(), new File("/dev/full").toPath());
		put(cache, "c", "full");
		assertNull(cache.get("b", 0));
		assertNull(cache.get("c", 0));
		put(cache, "d", "5678");
		assertEquals("1234", get(cache, "a"));
		put(cache, "e", "9abc");
		assertNull(get(cache, "d"));
		assertEquals("9abc", get(cache, "e"));
		cache.close();
		cache = DiskLruCache.open(dir, 1, 1, 10);
		assertEquals("1234", get(cache, "a"));
		assertNull(cache.get("c", 0));
		String[] files = dir.list();
		Arrays.sort(files);
		assertArrayEquals(new String[] { "a.0", "e.0", "journal" }, files);
	}
}
