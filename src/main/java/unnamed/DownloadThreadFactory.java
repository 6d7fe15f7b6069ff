package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the download pool's threads, named "Download #n", at low priority.
 */
public final class DownloadThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public final Thread newThread(final Runnable runnable) {
		final Thread thread = new Thread(runnable, "Download #" + count.getAndIncrement());
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}
}
