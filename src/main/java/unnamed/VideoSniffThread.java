/*
 * Runs on its own thread to resolve a url into a video through VideoAPI, then creates and starts a
 * VideoDownloader for the video's uri with savePath and the given listeners. A failed resolve or
 * any exception is reported to the error listener as ERR_IO_EXCEP with extra 0.
 */
package unnamed;

import com.yixia.microvideo.downloader.VideoDownloader;
import com.yixia.microvideo.downloader.VideoDownloader.OnErrorListener;
import com.yixia.microvideo.downloader.VideoDownloader.OnInfoListener;

import me.abitno.vplayer.api.VideoAPI;
import me.abitno.vplayer.api.model.Video;

public final class VideoSniffThread extends Thread {
	private VideoAPI api;
	private String url;
	private String savePath;

	private VideoDownloader downloader = null;
	private OnInfoListener infoListener;
	private OnErrorListener errorListener;
	private Video video = null;

	public VideoSniffThread(final VideoAPI api, final String url, final String savePath,
			final OnInfoListener infoListener, final OnErrorListener errorListener) {
		this.api = api;
		this.url = url;
		this.savePath = savePath;
		this.infoListener = infoListener;
		this.errorListener = errorListener;
	}

	@Override
	public final void run() {
		try {
			// The resolved video and the downloader are kept in fields, so a repeated run() call
			// reuses them instead of resolving and creating again.
			if (this.video == null) {
				this.video = this.api.sniffVideo(this.url);
			}
			// A null result from sniffVideo, or an exception, is reported to the error listener.
			if (this.video != null) {
				if (this.downloader == null) {
					this.downloader = VideoDownloader.create(this.video.getVideoUri(), this.savePath,
							this.infoListener, this.errorListener);
				}
				this.downloader.start();
			} else {
				this.errorListener.onError(VideoDownloader.ERR_IO_EXCEP, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.errorListener.onError(VideoDownloader.ERR_IO_EXCEP, 0);
		}
	}

}
