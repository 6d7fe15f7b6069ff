/*
 * Reacts to provider changes by forcing the hot video fragment's loader 1 to reload, so the list
 * shows the new data.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.v4.content.Loader;

import com.yixia.microvideo.ui.HotVideoFragment;

public final class HotVideoContentObserver extends ContentObserver {
	private HotVideoFragment fragment;

	public HotVideoContentObserver(final HotVideoFragment fragment, final Handler h) {
		super(h);
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onChange(final boolean selfChange) {
		// Nothing happens while the fragment is detached or before loader 1 has been created.
		if (this.fragment.getActivity() != null) {
			final Loader loaderById = this.fragment.getLoaderManager().getLoader(1);
			if (loaderById != null) {
				loaderById.forceLoad();
			}
		}
	}
}
