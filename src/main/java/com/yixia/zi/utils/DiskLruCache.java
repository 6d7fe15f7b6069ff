package com.yixia.zi.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CacheEntry;
import unnamed.CacheTrimCallable;
import unnamed.EditorOutputStream;

/**
 * A cache of files in one folder, bounded by total size; the least recently used entries go first.
 * Entry "k" keeps value i in "k.i". The file "journal" starts with a header line
 * ("journal appVersion valueCount") and then logs "DIRTY k" (edit begun), "CLEAN k lengths..."
 * (committed), "REMOVE k" and "READ k", so entries and their use order survive a reopen.
 */
public final class DiskLruCache {
	private final File directory;
	private final File journalFile;
	private final File journalTmp;
	private final int appVersion;
	private final int valueCount;
	private final long maxSize;
	private long size;
	private Writer journalWriter;
	private int redundantOpCount;
	// Access order: iteration starts at the least recently used entry.
	private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>(0, 0.75f, true);
	private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
		this.directory = directory;
		this.journalFile = new File(directory, "journal");
		this.journalTmp = new File(directory, "journal.tmp");
		this.appVersion = appVersion;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
		DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
		if (cache.journalFile.exists()) {
			try {
				cache.readJournal();
				cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true));
				return cache;
			} catch (IOException | RuntimeException e) {
				// An unreadable journal (or another version's) drops the whole cache.
				for (File file : directory.listFiles()) {
					file.delete();
				}
				cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
			}
		}
		directory.mkdirs();
		rebuildJournal(cache);
		return cache;
	}

	private String header() {
		return "journal " + appVersion + " " + valueCount;
	}

	private void readJournal() throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(journalFile));
		try {
			if (!header().equals(reader.readLine())) {
				throw new IOException("unexpected journal header");
			}
			int lines = 0;
			for (String line; (line = reader.readLine()) != null; lines++) {
				String[] parts = line.split(" ");
				if (parts[0].equals("REMOVE")) {
					entries.remove(parts[1]);
					continue;
				}
				// The lookup also moves the entry to the recent end, replaying the use order.
				CacheEntry entry = entries.get(parts[1]);
				if (entry == null) {
					entry = new CacheEntry(this, parts[1]);
					entries.put(parts[1], entry);
				}
				if (parts[0].equals("CLEAN")) {
					entry.readable = true;
					entry.currentEditor = null;
					entry.setLengths(Arrays.copyOfRange(parts, 2, parts.length));
				} else if (parts[0].equals("DIRTY")) {
					entry.currentEditor = new Editor(this, entry);
				} else if (!parts[0].equals("READ")) {
					throw new IOException("unexpected journal line: " + line);
				}
			}
			redundantOpCount = lines - entries.size();
		} finally {
			reader.close();
		}
		// Edits left open by a crash are dropped with their files.
		journalTmp.delete();
		for (Iterator<CacheEntry> it = entries.values().iterator(); it.hasNext();) {
			CacheEntry entry = it.next();
			for (int i = 0; i < valueCount; i++) {
				if (entry.currentEditor == null) {
					size += entry.lengths[i];
				} else {
					entry.getCleanFile(i).delete();
					entry.getDirtyFile(i).delete();
				}
			}
			if (entry.currentEditor != null) {
				it.remove();
			}
		}
	}

	/** A stream on value index of the entry, or null if there is no committed entry for key. */
	public synchronized InputStream get(String key, int index) throws IOException {
		CacheEntry entry = entries.get(key);
		if (entry == null || !entry.readable) {
			return null;
		}
		InputStream in = new FileInputStream(entry.getCleanFile(index));
		redundantOpCount++;
		journalWriter.write("READ " + key + "\n");
		if (journalRebuildRequired(this)) {
			executor.submit(new CacheTrimCallable(this));
		}
		return in;
	}

	/** An editor for key, or null while another edit of it is open. */
	public synchronized Editor edit(String key) throws IOException {
		CacheEntry entry = entries.get(key);
		if (entry == null) {
			entry = new CacheEntry(this, key);
			entries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}
		entry.currentEditor = new Editor(this, entry);
		journalWriter.write("DIRTY " + key + "\n");
		journalWriter.flush();
		return entry.currentEditor;
	}

	synchronized void completeEdit(Editor editor, boolean success) throws IOException {
		CacheEntry entry = editor.entry;
		// A new entry needs every value written.
		for (int i = 0; i < valueCount; i++) {
			success &= entry.readable || entry.getDirtyFile(i).exists();
		}
		for (int i = 0; i < valueCount; i++) {
			File dirty = entry.getDirtyFile(i);
			if (success && dirty.exists()) {
				long length = dirty.length();
				dirty.renameTo(entry.getCleanFile(i));
				size += length - entry.lengths[i];
				entry.lengths[i] = length;
			} else {
				dirty.delete();
			}
		}
		redundantOpCount++;
		entry.currentEditor = null;
		if (entry.readable || success) {
			entry.readable = true;
			journalWriter.write("CLEAN " + entry.key + entry.joinLengths() + "\n");
		} else {
			entries.remove(entry.key);
			journalWriter.write("REMOVE " + entry.key + "\n");
		}
		trimToSize(this);
		if (journalRebuildRequired(this)) {
			executor.submit(new CacheTrimCallable(this));
		}
	}

	public synchronized void close() throws IOException {
		if (journalWriter != null) {
			trimToSize(this);
			journalWriter.close();
			journalWriter = null;
		}
	}

	public static int getValueCount(DiskLruCache cache) {
		return cache.valueCount;
	}

	public static File getDirectory(DiskLruCache cache) {
		return cache.directory;
	}

	public static Writer getJournalWriter(DiskLruCache cache) {
		return cache.journalWriter;
	}

	/** Evicts least recently used entries (skipping those being edited) until the size fits. */
	public static void trimToSize(DiskLruCache cache) throws IOException {
		for (Iterator<CacheEntry> it = cache.entries.values().iterator(); cache.size > cache.maxSize && it.hasNext();) {
			CacheEntry entry = it.next();
			if (entry.currentEditor != null) {
				continue;
			}
			it.remove();
			for (int i = 0; i < cache.valueCount; i++) {
				entry.getCleanFile(i).delete();
				cache.size -= entry.lengths[i];
			}
			cache.redundantOpCount++;
			cache.journalWriter.write("REMOVE " + entry.key + "\n");
		}
		cache.journalWriter.flush();
	}

	public static boolean journalRebuildRequired(DiskLruCache cache) {
		return cache.redundantOpCount >= 2000 && cache.redundantOpCount >= cache.entries.size();
	}

	/** Rewrites the journal with one line per live entry, in use order. */
	public static void rebuildJournal(DiskLruCache cache) throws IOException {
		if (cache.journalWriter != null) {
			cache.journalWriter.close();
		}
		Writer writer = new BufferedWriter(new FileWriter(cache.journalTmp));
		writer.write(cache.header() + "\n");
		for (CacheEntry entry : cache.entries.values()) {
			writer.write(entry.currentEditor != null ? "DIRTY " + entry.key + "\n"
					: "CLEAN " + entry.key + entry.joinLengths() + "\n");
		}
		writer.close();
		cache.journalTmp.renameTo(cache.journalFile);
		cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true));
	}

	public static void resetRedundantOpCount(DiskLruCache cache) {
		cache.redundantOpCount = 0;
	}

	/** Writes the values of one cache entry; commit publishes them, abort drops them. */
	public static final class Editor {
		private final DiskLruCache cache;
		final CacheEntry entry;
		private boolean hasErrors;

		Editor(DiskLruCache cache, CacheEntry entry) {
			this.cache = cache;
			this.entry = entry;
		}

		public static void setHasErrors(Editor editor) {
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
}
