/*
 * Wraps a thread pool of six threads from DownloadThreadFactory, fed by an unbounded queue. Every
 * method synchronizes on the wrapper, and once shutdownPool has run, getActiveCount reports zero
 * and isBusy reports false.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadThreadPool {
	private static final ThreadFactory threadFactory = new DownloadThreadFactory();
	private ThreadPoolExecutor executor;
	private boolean shutdown = false;

	public DownloadThreadPool() {
		final int corePoolSize = 6;
		final int maximumPoolSize = corePoolSize;
		final long keepAliveTime = 60;
		// Core and maximum sizes are equal and the queue is unbounded, so no more than six threads
		// run and further tasks wait in the queue.
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
	}

	/**
	 * After shutdownPool the executor rejects new tasks, which with the default handler throws
	 * RejectedExecutionException.
	 */
	public final void execute(final Runnable command) {
		synchronized (this) {
			executor.execute(command);
		}
	}

	public final int getActiveCount() {
		synchronized (this) {
			if (shutdown) {
				return 0;
			}
			return executor.getActiveCount();
		}
	}

	public final boolean isBusy() {
		synchronized (this) {
			if (!shutdown && executor.getActiveCount() > 0) {
				return true;
			}
		}
		return false;
	}

	public final void shutdownPool() {
		synchronized (this) {
			if (!shutdown) {
				// shutdownNow interrupts running tasks and drops queued ones; the flag makes later
				// calls do nothing.
				executor.shutdownNow();
				shutdown = true;
			}
		}
	}
}
