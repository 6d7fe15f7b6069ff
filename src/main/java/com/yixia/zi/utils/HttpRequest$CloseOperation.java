package com.yixia.zi.utils;

import com.yixia.zi.utils.HttpRequest.HttpRequestException;

import java.io.Closeable;
import java.io.IOException;

/** An operation on a request that closes its Closeable when done. */
public abstract class HttpRequest$CloseOperation {
	private final Closeable closeable;

	private final boolean ignoreCloseErrors;

	protected HttpRequest$CloseOperation(Closeable closeable, boolean ignoreCloseErrors) {
		this.closeable = closeable;
		this.ignoreCloseErrors = ignoreCloseErrors;
	}

	protected abstract Object run();

	/**
	 * Runs the operation, then closes. An IOException from run() or from closing (unless close
	 * errors are ignored) comes out as an HttpRequestException.
	 */
	public Object call() {
		Object result;
		try {
			result = run();
		} catch (RuntimeException e) {
			IOUtils.closeSilently(closeable);
			throw e;
		} catch (Exception e) {
			// a checked IOException that run() threw unchecked
			IOUtils.closeSilently(closeable);
			throw new HttpRequestException(e);
		}
		try {
			closeable.close();
		} catch (IOException e) {
			if (!ignoreCloseErrors)
				throw new HttpRequestException(e);
		}
		return result;
	}
}
