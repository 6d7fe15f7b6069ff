package com.yixia.zi.utils;

import com.yixia.zi.utils.HttpRequest.HttpRequestException;

import java.io.Flushable;
import java.io.IOException;

/** An operation on a request that flushes its Flushable when done. */
public abstract class HttpRequest$FlushOperation {
	private final Flushable flushable;

	protected HttpRequest$FlushOperation(Flushable flushable) {
		this.flushable = flushable;
	}

	protected abstract Object run();

	/**
	 * Runs the operation, then flushes. An IOException from run() or from flushing comes out as an
	 * HttpRequestException.
	 */
	public Object call() {
		try {
			Object result = run();
			flushable.flush();
			return result;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new HttpRequestException(e);
		}
	}
}
