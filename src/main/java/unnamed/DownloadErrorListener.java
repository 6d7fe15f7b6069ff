/*
 * Handles errors from one download: it logs the error code with the name and path, writes a paused
 * or failed status to the provider row matched by url, and then refreshes the service notification
 * with the same error code.
 */
package unnamed;

import android.content.ContentValues;

import com.yixia.microvideo.downloader.VideoDownloader;
import com.yixia.microvideo.downloader.VideoDownloader.OnErrorListener;
import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.microvideo.service.DownloaderService;
import com.yixia.zi.utils.Log;

public final class DownloadErrorListener implements OnErrorListener {
	private DownloaderService service;
	private String name;
	private String path;
	private String[] args;

	public DownloadErrorListener(final DownloaderService service, final String name,
			final String path, final String[] args) {
		this.service = service;
		this.name = name;
		this.path = path;
		this.args = args;
	}

	@Override
	public boolean onError(final int what, final long extra) {
		Log.e("Downloader onError: %d, %d, %s, %s", what, extra, this.name, this.path); //$NON-NLS-1$
		final ContentValues values = new ContentValues();

		switch (what) {
		// Only an interrupt pauses the row; every other code marks it failed.
		case VideoDownloader.ERR_INTERUPT:
			values.put("status", DownloaderProvider.STATUS_PAUSE); //$NON-NLS-1$
			break;
		default:
			values.put("status", DownloaderProvider.STATUS_ERROR); //$NON-NLS-1$
			break;
		}
		// The selection binds args to its single placeholder, so args is expected to hold this
		// download's url; rows with any other url are untouched.
		DownloaderService.getResolver(this.service).update(DownloaderProvider.CONTENT_URI, values, "url=?", this.args); //$NON-NLS-1$
		DownloaderService.refreshNotification(this.service, what);
		return true;
	}

}
