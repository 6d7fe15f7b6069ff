/*
 * Dialog click handler that deletes every row of the downloader provider, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.microvideo.ui.DownloadedFragment;

public final class ClearDownloadsListener implements DialogInterface.OnClickListener {
	private DownloadedFragment fragment;

	public ClearDownloadsListener(final DownloadedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Null selection and selection arguments make the delete match all rows under the content
		// URI.
		this.fragment.getContentResolver().delete(DownloaderProvider.CONTENT_URI, null, null);
	}

}
