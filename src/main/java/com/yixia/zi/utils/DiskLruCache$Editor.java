package com.yixia.zi.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.CacheEntry;
import unnamed.EditorOutputStream;

/** Writes the values of one cache entry; commit publishes them, abort drops them. */
public final class DiskLruCache$Editor {
	private final DiskLruCache cache;
	final CacheEntry entry;
	private boolean hasErrors;

	DiskLruCache$Editor(DiskLruCache cache, CacheEntry entry) {
		this.cache = cache;
		this.entry = entry;
	}

	public static void setHasErrors(DiskLruCache$Editor editor) {
		editor.hasErrors = true;
	}

	public OutputStream newOutputStream(int index) throws IOException {
		return new EditorOutputStream(this, new FileOutputStream(entry.getDirtyFile(index)));
	}

	/** A write that failed turns the commit into an abort. */
	public void commit() throws IOException {
		cache.completeEdit(this, !hasErrors);
	}

	public void abort() throws IOException {
		cache.completeEdit(this, false);
	}
}
