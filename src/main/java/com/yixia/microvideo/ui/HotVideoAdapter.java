/*
 * Binds hot-video cursor rows to list item views, setting the row's title and loading its
 * thumbnail through the given ImageFetcher, with a default image shown meanwhile. It starts with
 * no cursor, and the owner supplies one later. FLAG_REGISTER_CONTENT_OBSERVER makes the adapter
 * watch that cursor for changes.
 */
package com.yixia.microvideo.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yixia.microvideo.R;
import com.yixia.zi.utils.ImageFetcher;

public class HotVideoAdapter extends CursorAdapter {
	private final Context context;
	private ImageFetcher imageFetcher;
	
	public HotVideoAdapter(FragmentActivity activity, ImageFetcher fetcher) {
		super(activity, null, FLAG_REGISTER_CONTENT_OBSERVER);
		context = activity;
		imageFetcher = fetcher;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(this.context)
				.inflate(R.layout.item_video, parent, false);
		return view;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The holder is built once per view and kept in its tag, so recycled views skip the view
		// lookups.
		ViewHolder holder = (ViewHolder)view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
		holder.title.setText(title);
		imageFetcher.loadImage(thumbnail, holder.thumbnail, R.drawable.video_item_thumbnail_default);
	}
	
}
