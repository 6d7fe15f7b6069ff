/*
 * Binding callback for the downloader service. On connect, it takes the service from its
 * LocalBinder and stores it in the home activity with the bound flag set. On disconnect, it clears
 * both, so users of the downloader must allow for null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yixia.microvideo.service.DownloaderService;
import com.yixia.microvideo.ui.HomeActivity;

public final class HomeServiceConnection implements ServiceConnection {
	private HomeActivity activity;

	public HomeServiceConnection(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder service) {
		// The cast assumes the binder is the service's LocalBinder, which holds only for a service
		// in the same process.
		HomeActivity.setDownloader(this.activity, ((DownloaderService.LocalBinder) service).getService());
		HomeActivity.setBound(this.activity, true);
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		HomeActivity.setDownloader(this.activity, null);
		HomeActivity.setBound(this.activity, false);
	}
}
