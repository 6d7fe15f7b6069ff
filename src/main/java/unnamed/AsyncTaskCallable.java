/*
 * Background body of a task: marks it invoked, lowers the thread to background priority, then
 * posts the result of doInBackground run on params.
 */
package unnamed;

import com.yixia.zi.utils.AsyncTask;

public final class AsyncTaskCallable extends WorkerCallable {
	private AsyncTask task;

	public AsyncTaskCallable(AsyncTask task) {
		this.task = task;
	}

	@Override
	public final Object call() {
		AsyncTask.getTaskInvoked(task).set(true);
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		return AsyncTask.postResult(task, task.doInBackground(params));
	}
}
