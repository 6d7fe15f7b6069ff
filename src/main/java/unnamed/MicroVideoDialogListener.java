/*
 * Handles the two-item menu for a video: index 0 starts downloading it through the home activity's
 * downloader service, and 1 shares its title and url; other indexes do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.yixia.microvideo.service.DownloaderService;
import com.yixia.microvideo.ui.BaseFragment;
import com.yixia.microvideo.ui.HomeActivity;

import me.abitno.vplayer.api.model.MicroVideo;

public final class MicroVideoDialogListener implements DialogInterface.OnClickListener {
	private BaseFragment fragment;
	private MicroVideo video;

	public MicroVideoDialogListener(final BaseFragment fragment, final MicroVideo video) {
		this.fragment = fragment;
		this.video = video;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case 0: { // download
			// The cast requires the fragment to be hosted by a HomeActivity; while the service is
			// unbound the downloader is null and the click does nothing.
			final DownloaderService downloadService = ((HomeActivity) this.fragment.getActivity())
					.getDownloader();
			if (downloadService != null) {
				downloadService.startDownload(this.video);
			}
			break;
		}
		case 1: // share
			this.fragment.shareData(this.video.title, this.video.url);
			break;
		default:
			break;
		}
	}
}
