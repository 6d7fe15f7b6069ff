package com.yixia.zi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.yixia.zi.loader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads images by URL: from memory, else from the disk cache (key md5(url)), else over HTTP into
 * the disk cache. Loads and closeCache run one at a time on AsyncTask.SERIAL_EXECUTOR, so a close
 * never overlaps a load, and the next load opens the cache again.
 */
public class ImageFetcher extends ImageLoader {
	private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;
	private static final int TIMEOUT = 15000;

	final Context context;
	/** The activity to post to when a view's own context is not one. */
	Activity activity;
	private final File cacheDir;
	private DiskLruCache diskCache;
	private volatile boolean exitTasksEarly;

	ImageFetcher(Context context) {
		this.context = context;
		cacheDir = new File(context.getCacheDir(), "thumbs");
	}

	public void loadImage(String url, ImageView view) {
		loadImage(url, view, 0);
	}

	public void loadImage(String url, ImageView view, int placeholderResId) {
		Context viewContext = view.getContext();
		loadImage(url, view, placeholderResId, viewContext instanceof Activity ? (Activity) viewContext : activity);
	}

	/** While true, pending loads end without fetching. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	public void closeCache() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			public Void doInBackground(Void... params) {
				try {
					if (diskCache != null) {
						diskCache.close();
					}
				} catch (IOException e) {
					// Nothing to keep: the next load opens a fresh instance.
				}
				diskCache = null;
				return null;
			}
		}.execute();
	}

	@Override
	public Bitmap getBitmap(Object key) {
		if (exitTasksEarly) {
			return null;
		}
		String url = (String) key;
		String name = Crypto.md5(url);
		try {
			if (diskCache == null) {
				diskCache = DiskLruCache.open(cacheDir, 1, 1, DISK_CACHE_SIZE);
			}
			InputStream in = diskCache.get(name, 0);
			if (in == null) {
				download(url, diskCache.edit(name));
				in = diskCache.get(name, 0);
			}
			if (in == null) {
				return null;
			}
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException | HttpRequest.HttpRequestException e) {
			return null;
		}
	}

	private static void download(String url, DiskLruCache.Editor editor) throws IOException {
		OutputStream out = editor.newOutputStream(0);
		boolean received = false;
		try {
			HttpRequest request = HttpRequest.get(url).connectTimeout(TIMEOUT).readTimeout(TIMEOUT);
			if (request.ok()) {
				request.receive(out);
				received = true;
			}
		} finally {
			out.close();
			if (received) {
				editor.commit();
			} else {
				editor.abort();
			}
		}
	}
}
