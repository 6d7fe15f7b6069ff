/*
 * Turns load-status broadcasts into list fragment state. Started sets loading, and completion
 * clears it. No-data completion also hides the status view, and error clears loading and shows an
 * alert if the fragment has an activity. Every broadcast with the matching action then passes its
 * raw status to setLoaded.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yixia.microvideo.R;
import com.yixia.microvideo.receiver.BroadcastNotifier;
import com.yixia.microvideo.ui.HotVideoFragment;
import com.yixia.zi.widget.crouton.Crouton;
import com.yixia.zi.widget.crouton.Style;

public final class HotVideoStatusReceiver extends BroadcastReceiver {
	private HotVideoFragment fragment;

	public HotVideoStatusReceiver(final HotVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// getAction returns null for an intent without an action, and this call then throws.
		if (intent.getAction().equals("com.yixia.microvideo.BROADCAST")) { //$NON-NLS-1$
			// A missing extra counts as COMPLETE, which only clears loading.
			final int status = intent.getIntExtra("com.yixia.microvideo.STATUS",
					BroadcastNotifier.STATE_ACTION_COMPLETE);
			switch (status) {
			case BroadcastNotifier.STATE_ACTION_STARTED:
				HotVideoFragment.setLoading(this.fragment, true);
				break;
			case BroadcastNotifier.STATE_ACTION_COMPLETE:
				HotVideoFragment.setLoading(this.fragment, false);
				break;
			// NODATA_COMPLETE also hides the status view.
			case BroadcastNotifier.STATE_ACTION_NODATA_COMPLETE:
				HotVideoFragment.setLoading(this.fragment, false);
				HotVideoFragment.getStatusView(this.fragment).setVisibility(View.GONE);
				break;
			case BroadcastNotifier.STATE_ACTION_ERROR:
				HotVideoFragment.setLoading(this.fragment, false);
				// The alert needs an activity, so it is skipped while the fragment is detached;
				// loading is still cleared.
				if (this.fragment.getActivity() != null) {
					Crouton.makeText(this.fragment.getActivity(), R.string.load_error, Style.ALERT).show();
				}
				break;
			default:
				break;
			}
			// Runs after the loading flag and status view have been updated, and also for codes
			// the switch ignores.
			this.fragment.setLoaded(status);
		}
	}
}
