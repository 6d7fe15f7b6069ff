/*
 * Runs on the UI thread to set the loaded bitmap on the owning task's image view.
 */
package unnamed;

import android.graphics.Bitmap;

final class ImageViewUpdater implements Runnable {
	private ImageLoadTask owner;
	private Bitmap bitmap;

	ImageViewUpdater(ImageLoadTask owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		owner.view.setImageBitmap(bitmap);
	}
}
