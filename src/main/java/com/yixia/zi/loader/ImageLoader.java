package com.yixia.zi.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.yixia.zi.utils.AsyncTask;

import unnamed.ImageLoadTask;

/**
 * Shows images by key: from its memory cache at once, or else fetched through getBitmap on a
 * background thread and posted to the view if the view's tag is still that key.
 */
public abstract class ImageLoader {
	private final LruCache<Object, Bitmap> bitmapCache = new LruCache<Object, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(Object key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static LruCache<Object, Bitmap> getBitmapCache(ImageLoader loader) {
		return loader.bitmapCache;
	}

	/** Fetches the bitmap for key, off the main thread; null if there is none. */
	public abstract Bitmap getBitmap(Object key);

	/** A placeholderResId of 0 leaves the view as it is until the image arrives. */
	protected void loadImage(Object key, ImageView view, int placeholderResId, Activity activity) {
		view.setTag(key);
		Bitmap bitmap = bitmapCache.get(key);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		if (placeholderResId != 0) {
			view.setImageResource(placeholderResId);
		}
		AsyncTask.SERIAL_EXECUTOR.execute(new ImageLoadTask(this, key, view, activity));
	}
}
