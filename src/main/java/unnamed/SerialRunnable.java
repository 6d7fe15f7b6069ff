/*
 * Runs one queued task and, in finally, asks the executor for the next, so a throwing task does
 * not stall the queue.
 */
package unnamed;

final class SerialRunnable implements Runnable {
	private SerialExecutor executor;
	private Runnable runnable;

	SerialRunnable(SerialExecutor executor, Runnable runnable) {
		this.executor = executor;
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		try {
			runnable.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
