/*
 * Mirrors downloader events into the provider row matched by url. Progress events store the
 * percent, download events store the rate and an in-progress status, and completion stores 100
 * percent and then the done status. Every call, even with an unknown code, ends by updating the
 * row and refreshing the service notification with the event code.
 */
package unnamed;

import android.content.ContentValues;

import com.yixia.microvideo.downloader.VideoDownloader;
import com.yixia.microvideo.downloader.VideoDownloader.OnInfoListener;
import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.microvideo.service.DownloaderService;

public final class DownloadInfoListener implements OnInfoListener {
	private DownloaderService service;
	private String[] args;

	public DownloadInfoListener(final DownloaderService service, final String[] args) {
		this.service = service;
		this.args = args;
	}

	@Override
	public boolean onInfo(final int what, final long extra) {
		final ContentValues values = new ContentValues();

		switch (what) {
		case VideoDownloader.INF_PROGRESS:
			values.put("percent", extra); //$NON-NLS-1$
			break;
		case VideoDownloader.INF_DOWNLOAD:
			values.put("download_rate", extra); //$NON-NLS-1$
			values.put("status", DownloaderProvider.STATUS_ING); //$NON-NLS-1$
			break;
		case VideoDownloader.INF_COMPLETE:
			// Recurses to store percent 100 and refresh the notification with INF_PROGRESS. This
			// call then sets the done status, so two updates are made.
			onInfo(VideoDownloader.INF_PROGRESS, 100L);
			values.put("status", DownloaderProvider.STATUS_DONE); //$NON-NLS-1$
			break;
		default:
			// Unknown codes leave values empty but still reach the update and the notification
			// refresh below.
			break;
		}

		// As with errors, args fills the single url placeholder, so only this download's row
		// changes.
		DownloaderService.getResolver(this.service).update(DownloaderProvider.CONTENT_URI, values, "url=?", this.args); //$NON-NLS-1$
		DownloaderService.refreshNotification(this.service, what);
		return true;
	}

}
