/*
 * Reacts to provider changes by forcing the downloaded-list fragment's loader 0 to reload, so the
 * list shows the new data.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.v4.content.Loader;

import com.yixia.microvideo.ui.DownloadedFragment;

public final class DownloadedContentObserver extends ContentObserver {
	private DownloadedFragment fragment;

	public DownloadedContentObserver(final DownloadedFragment fragment, final Handler h) {
		super(h);
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onChange(final boolean selfChange) {
		// Nothing happens while the fragment has no activity or before loader 0 has been created.
		if (this.fragment.getActivity() != null) {
			final Loader loaderById = this.fragment.getLoaderManager().getLoader(0);
			if (loaderById != null) {
				loaderById.forceLoad();
			}
		}
	}
}
