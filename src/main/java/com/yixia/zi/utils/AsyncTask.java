package com.yixia.zi.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AsyncTaskCallable;
import unnamed.AsyncTaskResult;
import unnamed.InternalHandler;
import unnamed.SerialExecutor;

/**
 * Runs doInBackground on a worker thread and hands its result to onPostExecute on the main thread.
 * execute() runs tasks one after another on SERIAL_EXECUTOR.
 */
public abstract class AsyncTask<Params, Progress, Result> {
	public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
	// Made by the first execute(), which runs on the main thread, so it is bound to the main looper.
	private static InternalHandler handler;

	private final AtomicBoolean taskInvoked = new AtomicBoolean();
	private final AsyncTaskCallable worker = new AsyncTaskCallable(this);
	@SuppressWarnings("unchecked")
	private final FutureTask<Object> future = new FutureTask<Object>(worker);

	public abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	public void onProgressUpdate(Progress... values) {
	}

	/** Must be called on the main thread. */
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		if (handler == null) {
			handler = new InternalHandler();
		}
		worker.params = params;
		SERIAL_EXECUTOR.execute(future);
		return this;
	}

	public static AtomicBoolean getTaskInvoked(AsyncTask<?, ?, ?> task) {
		return task.taskInvoked;
	}

	/** Sends the result to the main thread (message 1), where finish receives it. */
	public static Object postResult(AsyncTask<?, ?, ?> task, Object result) {
		handler.obtainMessage(1, new AsyncTaskResult<Object>(task, result)).sendToTarget();
		return result;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void finish(AsyncTask task, Object result) {
		task.onPostExecute(result);
	}
}
