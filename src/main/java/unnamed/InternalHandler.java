/*
 * Delivers task messages: what 1 finishes the task with the first data value, and what 2 passes
 * all data to onProgressUpdate; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.yixia.zi.utils.AsyncTask;

public final class InternalHandler extends Handler {
	public InternalHandler() {
	}

	@Override
	public final void handleMessage(Message msg) {
		@SuppressWarnings("rawtypes")
		AsyncTaskResult result = (AsyncTaskResult) msg.obj;
		switch (msg.what) {
		case 1:
			AsyncTask.finish(result.task, result.data[0]);
			break;
		case 2:
			result.task.onProgressUpdate(result.data);
		}
	}
}
