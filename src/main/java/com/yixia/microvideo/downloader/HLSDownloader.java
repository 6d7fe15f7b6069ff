package com.yixia.microvideo.downloader;

import com.yixia.zi.utils.Crypto;
import com.yixia.zi.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import unnamed.DownloadStatus;

/**
 * Saves an HLS playlist into the folder savePath: each segment as segN.ts and an index.m3u8 that
 * names them, so it plays offline. Progress is kept in the folder's status.obj: one updateWriter
 * per playlist line handled, so a later start skips the lines done and appends to index.m3u8.
 */
public class HLSDownloader extends VideoDownloader {

	private String url;
	private String savePath;

	private OnInfoListener infoListener;
	private OnErrorListener errorListener;

	private DownloadStatus status;

	private long startTime;
	private long receivedBytes;
	private int sampleCounter;

	protected static HLSDownloader newInstance(String url, String savePath, OnInfoListener infoListener, OnErrorListener errorListener) {
		return new HLSDownloader(url, savePath, infoListener, errorListener);
	}

	private HLSDownloader(String url, String savePath, OnInfoListener infoListener, OnErrorListener errorListener) {
		super();
		this.url = url;
		this.savePath = savePath;
		this.infoListener = infoListener;
		this.errorListener = errorListener;
		// status.obj lives inside the folder, so the folder must exist first.
		new File(savePath).mkdirs();
		status = DownloadStatus.load(savePath);
	}

	@Override
	public void start() {
		notifyInfo(INF_STARTING, 0);
		// Each network failure spends one try; the next try resumes from status.
		for (int retry = 3; retry > 0; retry--) {
			try {
				download();
				// Thread.interrupted() also clears the flag.
				if (Thread.interrupted()) {
					notifyError(ERR_INTERUPT);
				} else {
					notifyInfo(INF_COMPLETE, 0);
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
				if (Thread.interrupted()) {
					notifyError(ERR_INTERUPT);
					return;
				} else if (!NetworkException.isNetworkException(e)) {
					notifyError(ERR_IO_EXCEP);
					return;
				}
			}
		}
		notifyError(ERR_TIME_OUT);
	}

	/**
	 * Handles the playlist lines not yet done. Returns early, without an error, when the thread
	 * is interrupted.
	 */
	private void download() throws IOException, InvalidStreamException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(5000);
		String playlist = readText(connection);
		// Segment URIs are relative to the playlist's final URL, after any redirects.
		URL base = connection.getURL();
		// Lines come trimmed, with blank lines dropped.
		String[] lines = playlist.trim().split("\\s*\n\\s*");
		if (!lines[0].equals("#EXTM3U")) {
			throw new InvalidStreamException();
		}
		// A changed playlist resets status, so everything starts over.
		boolean resume = status.setM3u8Md5(Crypto.md5(playlist)) && status.getReaderCurLineNum() > 0;

		long totalDuration = 0;
		for (String line : lines) {
			if (line.startsWith("#EXTINF:")) {
				totalDuration += parseDuration(line);
			}
		}

		startTime = System.currentTimeMillis();
		receivedBytes = 0;
		sampleCounter = 0;
		// writerCurSegNum is the number of segments done; writerCurSegDur is the duration of the
		// last #EXTINF read, which belongs to the next segment.
		int segNum = status.getWriterCurSegNum();
		int segDur = status.getWriterCurSegDur();
		Writer index = null;
		try {
			index = new OutputStreamWriter(new FileOutputStream(new File(savePath, "index.m3u8"), resume), "UTF-8");
			for (int i = status.getReaderCurLineNum(); i < lines.length; i++) {
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				String line = lines[i];
				long segLen = status.getWriterCurSegLen();
				String out = line;
				boolean isSegment = !line.startsWith("#");
				if (isSegment) {
					out = "seg" + segNum + ".ts";
					// Only the first segment of a resumed run may have a partial file.
					segLen = fetchSegment(new URL(base, line), new File(savePath, out), resume);
					resume = false;
					if (Thread.currentThread().isInterrupted()) {
						return;
					}
					segNum++;
					status.updateProgress(totalDuration, segDur);
				} else if (line.startsWith("#EXTINF:")) {
					segDur = parseDuration(line);
				}
				index.write(out + "\n");
				index.flush();
				status.updateWriter(line, segNum, segDur, segLen);
				if (isSegment) {
					notifyRate();
					notifyInfo(INF_PROGRESS, (long) ((status.getPreviousRatio() + status.getCurrentRatio()) * 100));
				}
			}
		} finally {
			IOUtils.closeSilently(index);
		}
	}

	/**
	 * Downloads one segment into file and returns its length. With resume, a partial file is
	 * continued by Range from its length; a server that answers 416 had already sent it whole.
	 */
	private long fetchSegment(URL segUrl, File file, boolean resume) throws IOException {
		long offset = resume ? file.length() : 0;
		HttpURLConnection connection = (HttpURLConnection) segUrl.openConnection();
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(5000);
		if (offset > 0) {
			connection.setRequestProperty("Range", "bytes=" + offset + "-");
			if (connection.getResponseCode() == 416) {
				return offset;
			}
		}
		// Any answer other than 206 is the whole body, written from the start.
		if (connection.getResponseCode() != 206) {
			offset = 0;
		}
		InputStream inputStream = null;
		RandomAccessFile outputStream = null;
		try {
			inputStream = new BufferedInputStream(connection.getInputStream());
			outputStream = new RandomAccessFile(file, "rw");
			outputStream.setLength(offset);
			outputStream.seek(offset);
			byte[] buffer = new byte[8 * 1024];
			int byteCount;
			while ((!Thread.currentThread().isInterrupted())
					&& (byteCount = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, byteCount);
				offset += byteCount;
				receivedBytes += byteCount;
				if (sampleCounter++ > 10) {
					notifyRate();
					sampleCounter = 0;
				}
			}
		} finally {
			IOUtils.closeSilently(outputStream);
			IOUtils.closeSilently(inputStream);
		}
		return offset;
	}

	/** Average bytes per second since this run started. */
	private void notifyRate() {
		long elapsedTime = System.currentTimeMillis() - startTime;
		if (elapsedTime > 0) {
			notifyInfo(INF_DOWNLOAD, (long) (receivedBytes * 1000.0 / elapsedTime));
		}
	}

	/** "#EXTINF:9.97,title" gives 9970 (milliseconds). */
	private static int parseDuration(String line) {
		int comma = line.indexOf(',');
		String seconds = comma < 0 ? line.substring(8) : line.substring(8, comma);
		return (int) (Float.parseFloat(seconds.trim()) * 1000);
	}

	private static String readText(URLConnection connection) throws IOException {
		Reader reader = null;
		try {
			reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[4 * 1024];
			int count;
			while ((count = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, count);
			}
			return sb.toString();
		} finally {
			IOUtils.closeSilently(reader);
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
