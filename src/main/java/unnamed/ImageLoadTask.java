/*
 * Loads a bitmap for a key off the UI thread and puts any usable one in the loader's cache. If the
 * view's tag still equals the key and an activity is present, it posts an ImageViewUpdater to the
 * UI thread to show it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yixia.zi.loader.ImageLoader;

public final class ImageLoadTask implements Runnable {
	private ImageLoader loader;
	private Object key;
	final ImageView view;
	private Activity activity;

	public ImageLoadTask(ImageLoader loader, Object key, ImageView view, Activity activity) {
		this.loader = loader;
		this.key = key;
		this.view = view;
		this.activity = activity;
	}

	@Override
	public final void run() {
		Bitmap bitmap = loader.getBitmap(key);

		// A null or recycled bitmap is neither cached nor shown.
		if (bitmap != null && !bitmap.isRecycled()) {
			ImageLoader.getBitmapCache(loader).put(key, bitmap);

			// The tag check drops a result whose view has since been given another key.
			if (view.getTag().equals(key) && activity != null) {
				activity.runOnUiThread(new ImageViewUpdater(this, bitmap));
			}
		}
	}
}
