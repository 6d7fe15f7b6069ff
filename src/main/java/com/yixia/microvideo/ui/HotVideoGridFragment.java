/*
 * Shows the same hot videos as a grid for tablets, newest first, and asks the sync service for
 * more when scrolling stops at the last cell. The loaded field, changed from outside through
 * setLoaded, must not be STARTED for a sync to begin. The "Video-Request-Id" preference marks the
 * next page; resetAndSync clears it, and paging sets it from the last row's created_at. The
 * adapter is made once in onCreate, so it survives view recreation. A global layout listener gets
 * this fragment, and the static accessors expose the grid, adapter, item width and spacing.
 */
package com.yixia.microvideo.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.yixia.microvideo.R;
import com.yixia.microvideo.provider.HotVideoProvider;
import com.yixia.microvideo.receiver.BroadcastNotifier;
import com.yixia.microvideo.service.HotVideoSyncService;

import me.abitno.vplayer.api.model.MicroVideo;

import unnamed.ColumnLayoutListener;
import unnamed.HotVideoGridStatusReceiver;
import unnamed.LoaderReloadObserver;

public class HotVideoGridFragment extends BaseFragment implements LoaderCallbacks<Cursor>,
OnScrollListener, OnItemClickListener, OnItemLongClickListener {
	
	private GridView gridView;
	private HotVideoGridAdapter adapter;
	private SharedPreferences preferences;
	private int lastVisibleItem;
	private Menu menu;
	private Intent syncIntent;
	private int loaded;
	
	/**
	 * Pixel sizes read from dimension resources in onCreate.
	 */
	private int itemWidth;
	private int itemSpacing;
	
	public static HotVideoGridAdapter getGridAdapter(HotVideoGridFragment fragment) {
		return fragment.adapter;
	}
	
	/**
	 * Toggles a progress view in the refresh item. It does nothing until onCreateOptionsMenu has
	 * stored the menu.
	 */
	public static void setLoading(HotVideoGridFragment fragment, boolean indicate) {
		if (fragment.menu != null) {
			MenuItem refreshItem = fragment.menu.findItem(R.id.menu_refresh);
			if (refreshItem != null) {
				if (indicate) {
					if (refreshItem.getActionView() == null) {
						refreshItem.setActionView(R.layout.progress);
					}
				} else {
					refreshItem.setActionView(null);
				}
			}
		}
	}
	
	public static GridView getGridView(HotVideoGridFragment fragment) {
		return fragment.gridView;
	}
	
	/**
	 * Returns itemWidth.
	 */
	public static int getItemSize(HotVideoGridFragment fragment) {
		return fragment.itemWidth;
	}
	
	public static int getItemSpacing(HotVideoGridFragment fragment) {
		return fragment.itemSpacing;
	}
	
	public HotVideoGridFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		itemWidth = getResources().getDimensionPixelSize(R.dimen.hot_video_grid_item_width);
		itemSpacing = getResources().getDimensionPixelSize(R.dimen.hot_video_grid_item_spacing);
		// Creating the adapter here, before any view exists, lets each new grid view reuse it.
		adapter = new HotVideoGridAdapter(getActivity(), mImageFetcher);
		
		IntentFilter intentFilter = new IntentFilter("com.yixia.microvideo.BROADCAST");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(getActivity())
			.registerReceiver(receiver, intentFilter);
		
		preferences = getActivity().getSharedPreferences("pref_http", Context.MODE_PRIVATE);
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	public void setLoaded(int loaded) {
		this.loaded = loaded;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_hot_video_grid, container, false);
		gridView = (GridView)rootView.findViewById(android.R.id.list);
		gridView.setEmptyView(rootView.findViewById(android.R.id.empty));
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setOnScrollListener(this);
		
		ViewTreeObserver observer = gridView.getViewTreeObserver();
		// Each new view gets its own layout listener built with this fragment.
		observer.addOnGlobalLayoutListener(new ColumnLayoutListener(this));
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getLoaderManager().initLoader(1, null, this);
		
		syncIntent = new Intent(getActivity(), HotVideoSyncService.class);
		
		// Must not be STARTED before resetAndSync, since startSync does nothing while it is.
		loaded = BroadcastNotifier.STATE_ACTION_COMPLETE;
		
		resetAndSync();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging only happens once a sync has completed, with or without data, or failed
		boolean canPage = loaded == BroadcastNotifier.STATE_ACTION_COMPLETE;
		canPage |= loaded == BroadcastNotifier.STATE_ACTION_NODATA_COMPLETE;
		canPage |= loaded == BroadcastNotifier.STATE_ACTION_ERROR;
		if (!canPage)
			return;
		
		// The grid has no footer, so a missing request id only stops paging.
		boolean loadMore = !TextUtils.isEmpty(preferences.getString("Video-Request-Id", ""));
		if (loadMore) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// This matches only when the final cell is on screen, as set by onScroll.
				if (lastVisibleItem == adapter.getCount()) {
					// The oldest row's created_at becomes the id for the next page request.
					Cursor cursor = (Cursor)adapter.getItem(adapter.getCount() - 1);
					if (cursor != null) {
						String requestId = cursor.getString(cursor.getColumnIndex("created_at"));
						preferences.edit().putString("Video-Request-Id", requestId).commit();
					}
					
					startSync();
				}
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is one past the last visible cell. With 20 cells, first 12 and 8 visible give 20,
		// which matches getCount() in onScrollStateChanged.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Lets image loads run again, then rebinds the visible cells so their thumbnails reload.
		mImageFetcher.setExitTasksEarly(false);
		
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Grid positions map straight to cursor rows.
		Cursor cursor = (Cursor)adapter.getItem(position);
		sniffVideo(cursor.getString(cursor.getColumnIndex("url")));
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		MicroVideo video = new MicroVideo();
		Cursor cursor = (Cursor)adapter.getItem(position);
		video.title = cursor.getString(cursor.getColumnIndex("title"));
		video.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
		video.url = cursor.getString(cursor.getColumnIndex("url"));
		onHotItemLongClick(video);
		return true;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		inflater.inflate(R.menu.video, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			resetAndSync();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void resetAndSync() {
		preferences.edit().clear().commit();
		startSync();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		// A null projection returns every provider column, newest first.
		return new CursorLoader(getActivity(), HotVideoProvider.CONTENT_URI, null,
				null, null, "created_at DESC");
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A load that finishes after the fragment has left its activity is dropped.
		if (getActivity() == null)
			return;
		adapter.changeCursor(cursor);
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// swapCursor does not close the old cursor; the loader owns it.
		adapter.swapCursor(null);
	}
	
	private void startSync() {
		// No sync starts while one is in the STARTED state, whether it comes from refresh or
		// paging.
		if (loaded != BroadcastNotifier.STATE_ACTION_STARTED)
			getActivity().startService(syncIntent);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Observes CONTENT_URI and its descendants; onDetach unregisters it.
		activity.getContentResolver().registerContentObserver(HotVideoProvider.CONTENT_URI, true, observer);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().getContentResolver().unregisterContentObserver(observer);
	}
	
	/**
	 * Registered for the local broadcast in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new HotVideoGridStatusReceiver(this);
	
	private final ContentObserver observer = new LoaderReloadObserver(this, new Handler());
	
}
