/*
 * Runs submitted runnables one at a time, in submission order, on AsyncTask's thread pool. Each
 * one is wrapped so that finishing it schedules the next, and execute starts one only when none is
 * active.
 */
package unnamed;

import android.annotation.TargetApi;

import com.yixia.zi.utils.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(11)
public final class SerialExecutor implements Executor {
	private Runnable active;
	private ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();

	public SerialExecutor() {
	}

	@Override
	public final synchronized void execute(Runnable r) {
		tasks.offer(new SerialRunnable(this, r));

		if (active == null) {
			scheduleNext();
		}
	}

	protected final synchronized void scheduleNext() {
		// active becomes null once the queue is empty, letting the next execute restart the chain.
		if ((active = tasks.poll()) != null) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
		}
	}
}
