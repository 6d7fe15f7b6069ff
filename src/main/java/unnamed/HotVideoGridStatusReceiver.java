package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yixia.microvideo.R;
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
		if (intent.getAction().equals("com.yixia.microvideo.BROADCAST")) { //$NON-NLS-1$
			// A missing extra defaults to 2. Unlike the list receiver, status 3 only clears
			// loading and hides no status view.
			final int status = intent.getIntExtra("com.yixia.microvideo.STATUS", 2);
			switch (status) {
			case 0:
				HotVideoGridFragment.setLoading(this.fragment, true);
				break;
			case 2:
			case 3:
				HotVideoGridFragment.setLoading(this.fragment, false);
				break;
			case 4:
				HotVideoGridFragment.setLoading(this.fragment, false);
				if (this.fragment.getActivity() != null) {
					Crouton.makeText(this.fragment.getActivity(), R.string.load_error, Style.ALERT).show();
				}
				break;
			default:
				break;
			}
			// Unknown statuses still reach setLoaded.
			this.fragment.setLoaded(status);
		}
	}
}
