/*
 * Pairs a task with the data values sent with it in a message.
 */
package unnamed;

import com.yixia.zi.utils.AsyncTask;

public final class AsyncTaskResult<Data> {
	final AsyncTask task;
	final Data[] data;

	public AsyncTaskResult(AsyncTask task, Data... data) {
		this.task = task;
		this.data = data;
	}
}
