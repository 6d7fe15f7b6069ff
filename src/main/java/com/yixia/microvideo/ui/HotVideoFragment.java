/*
 * Lists hot videos from the content provider, newest first, and asks a sync service for more when
 * the user stops scrolling with the footer in view. A cursor loader feeds the adapter. The loaded
 * field, set from outside through setLoaded, decides whether a sync or a page request may start.
 * The "Video-Request-Id" preference marks the next page: resetAndSync clears it to begin from the
 * top, and paging stores the last row's created_at there. The saved scroll position is applied
 * once, after the next load.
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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.yixia.microvideo.R;
import com.yixia.microvideo.provider.HotVideoProvider;
import com.yixia.microvideo.receiver.BroadcastNotifier;
import com.yixia.microvideo.service.HotVideoSyncService;

import me.abitno.vplayer.api.model.MicroVideo;

import unnamed.HotVideoContentObserver;
import unnamed.HotVideoStatusReceiver;

public class HotVideoFragment extends BaseFragment implements LoaderCallbacks<Cursor>,
OnScrollListener, OnItemClickListener, OnItemLongClickListener {
	
	private ListView listView;
	private HotVideoAdapter adapter;
	
	private SharedPreferences preferences;
	/**
	 * Filled by onScroll and read when scrolling stops.
	 */
	private int lastVisibleItem;
	private Menu menu;
	/**
	 * Holds -1 when there is no position waiting to be restored.
	 */
	private int savedPosition;
	private int savedTop;
	
	private Intent syncIntent;
	/**
	 * Holds a BroadcastNotifier state that gates startSync and paging.
	 */
	private int loaded;
	
	private View footerView;
	
	/**
	 * Gives code outside this class access to the footer view.
	 */
	public static View getStatusView(HotVideoFragment fragment) {
		return fragment.footerView;
	}
	
	/**
	 * Shows a progress view in the refresh item while indicate is true and removes it otherwise.
	 * Before onCreateOptionsMenu stores the menu, or when the menu has no refresh item, this does
	 * nothing. The null check keeps a progress view that is already shown.
	 */
	public static void setLoading(HotVideoFragment fragment, boolean indicate) {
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
	
	public HotVideoFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		IntentFilter intentFilter = new IntentFilter("com.yixia.microvideo.BROADCAST");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(getActivity())
			.registerReceiver(receiver, intentFilter);
		
		// Its "Video-Request-Id" entry drives paging, and resetAndSync clears every entry in this
		// file.
		preferences = getActivity().getSharedPreferences("pref_http", Context.MODE_PRIVATE);
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without saved state the position is -1, so onLoadFinished leaves the scroll alone.
		if (savedInstanceState != null) {
			savedPosition = savedInstanceState.getInt("position", -1);
			savedTop = savedInstanceState.getInt("top", 0);
		} else {
			savedPosition = -1;
			savedTop = 0;
		}
		
		adapter = new HotVideoAdapter(getActivity(), mImageFetcher);
		final View rootView = inflater.inflate(R.layout.fragment_hot_video, container, false);
		// The footer is added as not selectable. It is the last adapter row, so its position
		// equals the cursor count, which onScrollStateChanged tests. Once no page id remains it is
		// removed, and nothing in this class adds it back.
		footerView = inflater.inflate(R.layout.item_auto_load, null, false);
		listView = (ListView)rootView.findViewById(android.R.id.list);
		listView.setEmptyView(rootView.findViewById(android.R.id.empty));
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loader id 1; the results arrive in onLoadFinished.
		getLoaderManager().initLoader(1, null, this);
		
		syncIntent = new Intent(getActivity(), HotVideoSyncService.class);
		
		// Must not be STARTED before resetAndSync, since startSync does nothing while it is.
		loaded = BroadcastNotifier.STATE_ACTION_COMPLETE;
		
		resetAndSync();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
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
		// Clearing the file drops the request id, so the next sync fetches from the newest page.
		preferences.edit().clear().commit();
		startSync();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The list has no header, so positions map straight to cursor rows. The footer is not
		// selectable, so its clicks are not delivered here.
		Cursor cursor = (Cursor)adapter.getItem(position);
		sniffVideo(cursor.getString(cursor.getColumnIndex("url")));
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		MicroVideo video = new MicroVideo();
		Cursor cursor = (Cursor)adapter.getItem(position);
		video.title = cursor.getString(cursor.getColumnIndex("title"));
		video.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
		video.url = cursor.getString(cursor.getColumnIndex("url"));
		onHotItemLongClick(video);
		// Consumed, so the tap that ends the long press plays nothing.
		return true;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		final String[] projection = new String[] {
			"_id", 
			"title", 
			"thumbnail",
			"url",
			"created_at"
		};
		// Rows are sorted by created_at, newest first, so the last row is the oldest; paging uses
		// it as the next request id.
		return new CursorLoader(getActivity(), HotVideoProvider.CONTENT_URI, projection,
				null, null, "created_at DESC");
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A load can finish after the fragment has left its activity; the result is then dropped.
		if (getActivity() == null)
			return;
		// changeCursor closes the previous cursor.
		adapter.changeCursor(cursor);
		// The saved position is applied only once, then reset to -1, so later loads keep the
		// user's scroll.
		if (savedPosition != -1 && isAdded()) {
			listView.setSelectionFromTop(savedPosition, savedTop);
			savedPosition = -1;
		}
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// swapCursor does not close the old cursor; the loader owns it.
		adapter.swapCursor(null);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is the index of the last visible row, counting the footer. With 20 rows plus the
		// footer, first 15 and 6 visible give 20, which equals adapter.getCount(), so the footer
		// is on screen.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging only happens once a sync has completed, with or without data, or failed
		boolean canPage = loaded == BroadcastNotifier.STATE_ACTION_COMPLETE;
		canPage |= loaded == BroadcastNotifier.STATE_ACTION_NODATA_COMPLETE;
		canPage |= loaded == BroadcastNotifier.STATE_ACTION_ERROR;
		
		if (!canPage)
			return;
		
		// More pages exist only while a request id is stored
		boolean loadMore = !TextUtils.isEmpty(preferences.getString("Video-Request-Id", ""));
		if (!loadMore) {
			listView.removeFooterView(footerView);
		}
		
		if (!loadMore || scrollState != SCROLL_STATE_IDLE)
			return;
		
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
	
	private void startSync() {
		// While a sync has started and not ended, every sync is blocked, both refresh and paging.
		if (loaded != BroadcastNotifier.STATE_ACTION_STARTED)
			getActivity().startService(syncIntent);
	}
	
	/**
	 * Other code sets the sync state through this; startSync and onScrollStateChanged read it.
	 */
	public void setLoaded(int loaded) {
		this.loaded = loaded;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (isAdded()) {
			// Saves the first visible position and its top offset in pixels. When the list has no
			// children, the offset is 0.
			final View view = listView.getChildAt(0);
			final int top = (view == null) ? 0 : view.getTop();
			outState.putInt("position", listView.getFirstVisiblePosition());
			outState.putInt("top", top);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// With notifyForDescendants true, changes to any URI under CONTENT_URI reach the observer.
		// onDetach unregisters it.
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
	private BroadcastReceiver receiver = new HotVideoStatusReceiver(this);
	
	private final ContentObserver observer = new HotVideoContentObserver(this, new Handler());
	
}
