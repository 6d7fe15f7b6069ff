/*
 * Turns load-status broadcasts into grid fragment state. Started sets loading, both complete codes
 * clear it, and error clears it and shows an alert if the fragment has an activity. After the
 * switch, every broadcast with the matching action passes its raw status to setLoaded, unknown
 * codes included.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yixia.microvideo.R;
import com.yixia.microvideo.receiver.BroadcastNotifier;
import com.yixia.microvideo.ui.HotVideoGridFragment;
import com.yixia.zi.widget.crouton.Crouton;
import com.yixia.zi.widget.crouton.Style;

public final class HotVideoGridStatusReceiver extends BroadcastReceiver {
	private HotVideoGridFragment fragment;

	public HotVideoGridStatusReceiver(final HotVideoGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// getAction returns null for an intent without an action, and this call then throws.
		if (intent.getAction().equals("com.yixia.microvideo.BROADCAST")) { //$NON-NLS-1$
			// A missing extra counts as COMPLETE. Unlike the list receiver, NODATA_COMPLETE only
			// clears loading and hides no status view.
			final int status = intent.getIntExtra("com.yixia.microvideo.STATUS",
					BroadcastNotifier.STATE_ACTION_COMPLETE);
			switch (status) {
			case BroadcastNotifier.STATE_ACTION_STARTED:
				HotVideoGridFragment.setLoading(this.fragment, true);
				break;
			case BroadcastNotifier.STATE_ACTION_COMPLETE:
			case BroadcastNotifier.STATE_ACTION_NODATA_COMPLETE:
				HotVideoGridFragment.setLoading(this.fragment, false);
				break;
			case BroadcastNotifier.STATE_ACTION_ERROR:
				HotVideoGridFragment.setLoading(this.fragment, false);
				// The alert needs an activity, so it is skipped while the fragment is detached;
				// loading is still cleared.
				if (this.fragment.getActivity() != null) {
					Crouton.makeText(this.fragment.getActivity(), R.string.load_error, Style.ALERT).show();
				}
				break;
			default:
				break;
			}
			// Runs after the loading flag has been updated, and also for codes the switch ignores.
			this.fragment.setLoaded(status);
		}
	}
}
