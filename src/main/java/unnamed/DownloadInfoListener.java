package unnamed;

import android.content.ContentValues;

import com.yixia.microvideo.downloader.VideoDownloader.OnInfoListener;
import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.microvideo.service.DownloaderService;

/**
 * Writes download events to the row matched by url=?, with args as the selection arguments.
 */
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
		case 101: // progress
			values.put("percent", extra); //$NON-NLS-1$
			break;
		case 102: // download rate
			values.put("download_rate", extra); //$NON-NLS-1$
			values.put("status", 1); //$NON-NLS-1$
			break;
		case 103: // completed
			// Recurses to store percent 100 and refresh the notification with 101. This call then
			// sets status 0, so two updates are made.
			onInfo(101, 100L);
			values.put("status", 0); //$NON-NLS-1$
			break;
		// Other codes add no values but still run the update and the notification refresh.
		default:
			break;
		}

		DownloaderService.getResolver(this.service).update(DownloaderProvider.CONTENT_URI, values, "url=?", this.args); //$NON-NLS-1$
		DownloaderService.refreshNotification(this.service, what);
		return true;
	}

}
