/*
 * Downloads one HTTP URL into a local file, resuming from an offset kept in a SavedInfo loaded for
 * the save path. download probes the URL with fetchStreamInfo, then requests the remaining bytes
 * with a Range header and writes them at that offset. It reports progress, speed, completion or
 * errors to the optional listeners.
 */
package com.yixia.microvideo.downloader;

import com.yixia.zi.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import unnamed.SavedInfo;
import unnamed.UrlEntry;

public class HTTPDownloader extends VideoDownloader {
	
	private String url;
	private String savePath;
	
	private OnInfoListener infoListener;
	private OnErrorListener errorListener;
	
	/**
	 * Holds the resume offset and the response validators; download reads and updates it.
	 */
	private SavedInfo resumeInfo;
	
	protected static HTTPDownloader newInstance(String url ,String savePath, OnInfoListener infoListener, OnErrorListener errorListener) {
		return new HTTPDownloader(url, savePath, infoListener, errorListener);
	}
	
	private HTTPDownloader(String url, String savePath, OnInfoListener infoListener, OnErrorListener errorListener) {
		super();
		this.url = url;
		this.savePath = savePath;
		this.infoListener = infoListener;
		this.errorListener = errorListener;
		resumeInfo = SavedInfo.load(this.savePath);
	}

	@Override
	public void start() {
		notifyInfo(INF_STARTING, 0);
		// Resumes at the offset saved for savePath. The second argument is the retry budget, and
		// each network failure spends one unit of it. Each retry is a nested call, so the budget
		// stays small enough for the thread's stack.
		download(resumeInfo.getOffset(), 8);
	}
	

	/**
	 * Opens the URL once to get the address after redirects and its Content-Length, which is -1
	 * when the server sends none. Timeouts are rethrown so download can retry them. Other failures
	 * return the original URL with length -1, which skips the completion check and the percent
	 * reports.
	 */
	private static UrlEntry fetchStreamInfo(String urlString) throws IOException {
		URLConnection connection = null;
		InputStream inputStream = null;
		URL url = new URL(urlString);
		try {			
			connection = url.openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(5000);
			inputStream = connection.getInputStream();
			return new UrlEntry(connection.getURL(),connection.getContentLength());
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			return new UrlEntry(url,-1);
		}finally{
			IOUtils.closeSilently(inputStream);
		}
	}
	
	/**
	 * 下载文件
	 * @param offset 起始位置
	 * @param retry 重试次数
	 */
	private void download(long offset, int retry) {
			// Once the budget is spent, the download stops with ERR_TIME_OUT.
			if (retry <= 0) {
				notifyError(ERR_TIME_OUT);
				return;
			}

			BufferedInputStream inputStream = null;
			RandomAccessFile outputStream = null;
			try {
				UrlEntry entry = fetchStreamInfo(url);
				// A saved offset at or past a known length means nothing is left, e.g. length 1000
				// and offset 1000.
				if (entry.length > 0 && offset >= entry.length) {
					notifyInfo(INF_COMPLETE, 0);
					return;
				}
				URLConnection connection = entry.url.openConnection();
				connection.setConnectTimeout(3000);
				connection.setReadTimeout(5000);
				if (offset > 0) {
					// The saved validator lets the server send the whole file instead of the range
					// if the resource has changed.
					if (resumeInfo.getValidator() != null) {
						connection.setRequestProperty("If-Range",
								resumeInfo.getValidator());
					}
					connection.setRequestProperty("Range", "bytes=" + offset
							+ "-");
				}
				inputStream = new BufferedInputStream(
						connection.getInputStream());
				// Without Content-Range the server ignored the range, or the If-Range validator no
				// longer matched, and sends the whole body, so it is written from the start.
				if (connection.getHeaderField("Content-Range") == null) {
					offset = 0;
				}
				long length = entry.length;
				String lastModified = connection.getHeaderField("Last-Modified");
				String eTag = connection.getHeaderField("ETag");
				// Keeps this response's validators for If-Range on a later resume.
				resumeInfo.setValidators(lastModified, eTag);
				outputStream = new RandomAccessFile(savePath, "rw");
				// Cuts the file to offset, dropping any bytes past it from an earlier attempt; at
				// offset 0 the file starts empty.
				outputStream.setLength(offset);
				if (offset > 0) {
					outputStream.seek(offset);
				}
				int sampleCounter = 0;
				byte[] buffer = new byte[8 * 1024];
				int byteCount;
				int sampleBytes = 0;
				long startTime = System.currentTimeMillis();
				while ((!Thread.currentThread().isInterrupted())
						&& (byteCount = inputStream.read(buffer)) != -1) {
					offset += byteCount;
					resumeInfo.setOffset(offset);
					sampleBytes += byteCount;
					// Fires on every 12th read, when the counter reads 11, so up to 96 KiB pass
					// between reports.
					if (sampleCounter++ > 10) {
						long elapsedTime = System.currentTimeMillis() - startTime;
						if (elapsedTime > 0) {
							// Average bytes per second since this attempt began: 98304 bytes in
							// 2000 ms gives 49152.
							notifyInfo(INF_DOWNLOAD,
									(long) (sampleBytes * 1000.0 / elapsedTime));
						}
						if (length > 0) {
							// E.g. offset 250000 of length 1000000 reports 25.
							notifyInfo(INF_PROGRESS, (offset * 100 / length));
						}
						sampleCounter = 0;
					}
					outputStream.write(buffer, 0, byteCount);
				}

				// Thread.interrupted also clears the flag; the loop ends either at end of stream
				// or on interrupt.
				if (Thread.interrupted()) {
					notifyError(ERR_INTERUPT);
				} else {
					notifyInfo(INF_COMPLETE, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An interrupt that broke a blocking read is reported, not retried.
				if (Thread.interrupted()) {
					notifyError(ERR_INTERUPT);
				} else if (NetworkException.isNetworkException(e)) {
					// Retries recursively from the offset reached so far, with this attempt's file
					// and stream closed first. Each retry adds one stack frame.
					IOUtils.closeSilently(outputStream);
					IOUtils.closeSilently(inputStream);
					download(offset, retry - 1);
				} else {
					notifyError(ERR_IO_EXCEP);
				}
			} finally {
				IOUtils.closeSilently(outputStream);
				IOUtils.closeSilently(inputStream);
			}
	}
	
	private void notifyInfo(int what, long extra) {
		if (infoListener != null) {
			infoListener.onInfo(what, extra);
		}
	}
	
	private void notifyError(int what) {
		if (errorListener != null) {
			errorListener.onError(what, 0);
		}
	}
}
