/*
 * Binds hot-video cursor rows to grid cells with a title and a thumbnail loaded through
 * ImageFetcher, and lets the owner set the cell height. setItemHeight swaps in new layout params
 * holding that height and asks the grid to rebind. bindView applies those params to any cell whose
 * thumbnail height differs from the current item height. The column count is only stored and
 * returned here.
 */
package com.yixia.microvideo.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.yixia.microvideo.R;
import com.yixia.zi.utils.ImageFetcher;

public class HotVideoGridAdapter extends CursorAdapter {
	private final Context context;
	private ImageFetcher imageFetcher;
	/**
	 * One instance is shared by every cell. It starts as match-parent in both directions until
	 * setItemHeight replaces it.
	 */
	private AbsListView.LayoutParams layoutParams;
	private int itemHeight = 0;
	private int numColumns = 0;
	
	public HotVideoGridAdapter(FragmentActivity activity, ImageFetcher fetcher) {
		super(activity, null, FLAG_REGISTER_CONTENT_OBSERVER);
		context = activity;
		imageFetcher = fetcher;
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(this.context).inflate(R.layout.item_grid_video, null);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder)view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
		holder.title.setText(title);
		
		// A cell gets the shared params only when its thumbnail height differs from itemHeight.
		// For example, with itemHeight 300, a thumbnail 200 high triggers the update and one 300
		// high does not.
		if (holder.thumbnail.getLayoutParams().height != itemHeight) {
			view.setLayoutParams(layoutParams);
		}
		
		imageFetcher.loadImage(thumbnail, holder.thumbnail, R.drawable.item_video_grid_thumbnail_default);
	}
	
	public void setItemHeight(int height) {
		// A repeated height returns early, so the grid is not rebound.
		if (height == itemHeight)
			return;
		itemHeight = height;
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
		// Rebinding makes bindView apply the new params to the cells on screen.
		notifyDataSetChanged();
	}
	
	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}
	
	public int getNumColumns() {
		return numColumns;
	}
	
}
