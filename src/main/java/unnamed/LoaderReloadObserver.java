/*
 * On any content change, forces the fragment's loader with id 1 to reload. It does nothing while
 * the fragment has no activity or that loader doesn't exist.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.v4.content.Loader;

import com.yixia.microvideo.ui.HotVideoGridFragment;

public final class LoaderReloadObserver extends ContentObserver {
	private HotVideoGridFragment fragment;

	public LoaderReloadObserver(HotVideoGridFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	public final void onChange(boolean selfChange) {
		if (fragment.getActivity() == null)
			return;

		Loader loader = fragment.getLoaderManager().getLoader(1);
		if (loader != null) {
			loader.forceLoad();
		}
	}
}
