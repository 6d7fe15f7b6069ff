/*
 * Handles the three-item menu for a downloaded video. Index 0 deletes its provider row by id, and
 * 1 shares its title and url. Index 2 deletes the row and starts a new download of a MicroVideo
 * rebuilt from the stored title, url and thumbnail. Any other index does nothing.
 */
package unnamed;

import android.content.ContentUris;
import android.content.DialogInterface;

import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.microvideo.service.DownloaderService;
import com.yixia.microvideo.ui.DownloadedFragment;
import com.yixia.microvideo.ui.HomeActivity;

import me.abitno.vplayer.api.model.MicroVideo;

public final class DownloadedItemDialogListener implements DialogInterface.OnClickListener {
	private DownloadedFragment fragment;
	private long id;
	private String title;
	private String url;
	private String thumbnail;

	public DownloadedItemDialogListener(final DownloadedFragment fragment, final long id,
			final String title, final String url, final String thumbnail) {
		this.fragment = fragment;
		this.id = id;
		this.title = title;
		this.url = url;
		this.thumbnail = thumbnail;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case 0:
			// delete
			this.fragment.getContentResolver().delete(ContentUris.withAppendedId(
					DownloaderProvider.CONTENT_URI, this.id), null, null);
			break;
		case 1:
			// share
			this.fragment.shareData(this.title, this.url);
			break;
		case 2: {
			// re-download
			final MicroVideo video = new MicroVideo();
			video.title = this.title;
			video.url = this.url;
			video.thumbnail = this.thumbnail;
			// The row is deleted before the service is checked, so when no downloader is bound the
			// item is removed and no new download starts.
			this.fragment.getContentResolver().delete(ContentUris.withAppendedId(
					DownloaderProvider.CONTENT_URI, this.id), null, null);
			// The cast requires the fragment to be hosted by a HomeActivity; its downloader is
			// null while the service is unbound.
			final DownloaderService downloadService = ((HomeActivity) this.fragment.getActivity())
					.getDownloader();
			if (downloadService != null) {
				downloadService.startDownload(video);
			}
			break;
		}
		default:
			break;
		}
	}

}
