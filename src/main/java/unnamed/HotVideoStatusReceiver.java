package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yixia.microvideo.R;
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
		if (intent.getAction().equals("com.yixia.microvideo.BROADCAST")) { //$NON-NLS-1$
			// A missing extra defaults to 2, which only clears loading.
			final int status = intent.getIntExtra("com.yixia.microvideo.STATUS", 2);
			switch (status) {
			case 0:
				HotVideoFragment.setLoading(this.fragment, true);
				break;
			case 2:
				HotVideoFragment.setLoading(this.fragment, false);
				break;
			// Status 3 also hides the status view.
			case 3:
				HotVideoFragment.setLoading(this.fragment, false);
				HotVideoFragment.getStatusView(this.fragment).setVisibility(View.GONE);
				break;
			case 4:
				HotVideoFragment.setLoading(this.fragment, false);
				// The alert needs an activity, so it is skipped while the fragment is detached.
				if (this.fragment.getActivity() != null) {
					Crouton.makeText(this.fragment.getActivity(), R.string.load_error, Style.ALERT).show();
				}
				break;
			default:
				break;
			}
			// Every status, including unknown ones, is passed on.
			this.fragment.setLoaded(status);
		}
	}
}
