/*
 * Trims the cache to its size and rebuilds the journal when the cache reports one is needed, all
 * while holding the cache's lock.
 */
package unnamed;

import com.yixia.zi.utils.DiskLruCache;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CacheTrimCallable implements Callable {
	private DiskLruCache cache;

	public CacheTrimCallable(DiskLruCache cache) {
		this.cache = cache;
	}

	public final Object call() throws IOException {
		return trimAndRebuild();
	}

	private Void trimAndRebuild() throws IOException {
		synchronized (cache) {
			// A null journal writer makes the call a no-op.
			if (DiskLruCache.getJournalWriter(cache) == null) {
				return null;
			}
			DiskLruCache.trimToSize(cache);
			if (DiskLruCache.journalRebuildRequired(cache)) {
				DiskLruCache.rebuildJournal(cache);
				// The redundant-op counter is reset only after a rebuild.
				DiskLruCache.resetRedundantOpCount(cache);
			}
			return null;
		}
	}
}
