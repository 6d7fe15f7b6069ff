/*
 * Stops all of a downloader service's downloads whenever a Wi-Fi state broadcast reports anything
 * other than enabled, first showing the title_wifi_lost toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.yixia.microvideo.R;
import com.yixia.microvideo.service.DownloaderService;
import com.yixia.zi.utils.ToastHelper;
import com.yixia.zi.widget.Toast;

import java.lang.ref.WeakReference;

public final class WifiStateReceiver extends BroadcastReceiver {
	/**
	 * The weak reference lets the service be collected while this receiver is registered; later
	 * broadcasts are then ignored.
	 */
	private WeakReference<DownloaderService> serviceRef;

	public WifiStateReceiver(final DownloaderService service) {
		this.serviceRef = new WeakReference<DownloaderService>(service);
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final DownloaderService service = this.serviceRef.get();
		if (service == null) {
			return;
		}

		final int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
				WifiManager.WIFI_STATE_UNKNOWN);
		// Only WIFI_STATE_ENABLED is ignored; enabling, disabling, disabled and unknown all stop
		// the downloads, and a missing extra counts as unknown.
		switch (state) {
		case WifiManager.WIFI_STATE_ENABLED:
			break;
		case WifiManager.WIFI_STATE_DISABLING:
		case WifiManager.WIFI_STATE_DISABLED:
		case WifiManager.WIFI_STATE_UNKNOWN:
		default:
			ToastHelper.showToast(service, Toast.LENGTH_LONG, R.string.title_wifi_lost);
			// terminate downloading tasks
			service.stopAll();
			break;
		}
	}

}
