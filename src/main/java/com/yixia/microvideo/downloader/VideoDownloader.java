/*
 * Chooses a downloader for a URL and defines the callback codes the downloaders report: INF_ codes
 * are positive and ERR_ codes negative.
 */
package com.yixia.microvideo.downloader;

public abstract class VideoDownloader {
	
	public static VideoDownloader create(String url ,String savePath, OnInfoListener infoListener, OnErrorListener errorListener) throws UnknownStreamException {
		if (url.endsWith(".m3u8")) {
			return HLSDownloader.newInstance(url, savePath, infoListener, errorListener);
		} else if (url.startsWith("http://")){
			return HTTPDownloader.newInstance(url, savePath, infoListener, errorListener);
		} else {
			throw new UnknownStreamException();
		}
	}
	
	public abstract void start();

	public static final int INF_STARTING = 100;
	public static final int INF_PROGRESS = 101;
	public static final int INF_DOWNLOAD = 102;
	public static final int INF_COMPLETE = 103;
	
	public static final int ERR_TIME_OUT = -201;
	public static final int ERR_IO_EXCEP = -202;
	public static final int ERR_INTERUPT = -203;
	
	public static interface OnInfoListener {
		/**
		 * extra carries the speed for INF_DOWNLOAD and the percent for INF_PROGRESS.
		 */
		public boolean onInfo(int what, long extra);
	}
	
	public static interface OnErrorListener {
		public boolean onError(int what, long extra);
	}
}
