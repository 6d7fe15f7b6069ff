/*
 * Tells whether an exception is a socket error, a socket timeout or an unknown host, which are the
 * failures HTTPDownloader retries.
 */
package com.yixia.microvideo.downloader;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkException {

	public static boolean isNetworkException(Exception e) {
		return e instanceof SocketException ||  e instanceof SocketTimeoutException 
				|| e instanceof UnknownHostException;
	}
}
