/*
 * Per-key state of a disk cache entry: one length per cached value, the space-separated text form
 * of those lengths, and the clean and temporary file paths for each value index. The cache's value
 * count fixes the size of lengths.
 */
package unnamed;

import com.yixia.zi.utils.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class CacheEntry {
	public final String key;
	public final long[] lengths;
	public boolean readable;
	public DiskLruCache.Editor currentEditor;
	public long sequenceNumber;
	private DiskLruCache cache;

	public CacheEntry(DiskLruCache cache, String key) {
		this.cache = cache;
		this.key = key;
		this.lengths = new long[DiskLruCache.getValueCount(this.cache)];
	}

	public final String joinLengths() {
		StringBuilder result = new StringBuilder();
		// Each length is prefixed by a space, e.g. {10, 5} gives " 10 5".
		for (long size : lengths) {
			result.append(' ').append(size);
		}
		return result.toString();
	}

	/**
	 * Set lengths using decimal numbers like "10123".
	 */
	public final void setLengths(String[] strings) throws IOException {
		// A wrong count and a non-number are both rejected with the same IOException, which lists
		// the input.
		if (strings.length != DiskLruCache.getValueCount(cache)) {
			throw invalidLengths(strings);
		}

		try {
			for (int i = 0; i < strings.length; i++) {
				lengths[i] = Long.parseLong(strings[i]);
			}
		} catch (NumberFormatException e) {
			throw invalidLengths(strings);
		}
	}

	/**
	 * Always throws; the return type lets callers write throw invalidLengths(...).
	 */
	private static IOException invalidLengths(String[] strings) throws IOException {
		throw new IOException("unexpected journal line: " + Arrays.toString(strings));
	}

	public final File getCleanFile(int i) {
		// Value i lives in the cache directory as key.i, e.g. key abc, i 0 gives abc.0; the dirty
		// file adds .tmp.
		return new File(DiskLruCache.getDirectory(cache), key + "." + i);
	}

	public final File getDirtyFile(int i) {
		return new File(DiskLruCache.getDirectory(cache), key + "." + i + ".tmp");
	}
}
