/*
 * Shows the download list from DownloaderProvider and lets the user play finished videos, open
 * per-item actions, and start, stop or clear downloads through the bound DownloaderService. A
 * CursorLoader feeds DownloadedAdapter, while a content observer on the provider URI is registered
 * from onAttach to onDetach. Taps and long presses re-query the single row by its id rather than
 * reading the adapter's cursor. Menu actions reach the service through HomeActivity and are
 * skipped while it returns null.
 */
package com.yixia.microvideo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.yixia.microvideo.R;
import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.microvideo.service.DownloaderService;
import com.yixia.zi.utils.IOUtils;

import java.io.File;

import unnamed.ClearDownloadsListener;
import unnamed.DismissDialogListener;
import unnamed.DownloadedContentObserver;
import unnamed.DownloadedItemDialogListener;

public class DownloadedFragment extends BaseFragment implements LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private DownloadedAdapter adapter;
    private ListView listView;
    /**
     * Registered in onAttach and unregistered in onDetach, covering the whole time the fragment is
     * attached.
     */
    private final ContentObserver contentObserver = new DownloadedContentObserver(this, new Handler());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mImageFetcher, so it must follow super.onCreate.
        adapter = new DownloadedAdapter(getActivity(), mImageFetcher);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.download_video_list, container, false);
        listView = (ListView) contentView.findViewById(android.R.id.list);
        listView.setEmptyView(contentView.findViewById(android.R.id.empty));
        listView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0; its results arrive in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here because listView is assigned in onCreateView, which runs
        // first.
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // notifyForDescendants is true, so changes to single-row URIs under CONTENT_URI are
        // reported too.
        activity.getContentResolver().registerContentObserver(DownloaderProvider.CONTENT_URI, true, contentObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the early-exit flag on the shared fetcher and rebinds visible rows so thumbnails
        // load again.
        mImageFetcher.setExitTasksEarly(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), DownloaderProvider.CONTENT_URI, null, null, null,
                "status ASC, watched ASC, created_time DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A load delivered after detachment is dropped; changeCursor closes the previous cursor.
        if (null != getActivity()) {
            adapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // swapCursor leaves the old cursor open, since the loader owns and closes it on reset.
        adapter.swapCursor(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.downloads, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // getDownloader may return null while the service is not bound, hence the checks below;
        // the cast requires the host to be HomeActivity.
        final DownloaderService downloader = ((HomeActivity)getActivity()).getDownloader();
        switch (item.getItemId()) {
            case R.id.menu_start_all:
                if (downloader != null) {
                    downloader.startAll();
                }
                break;
            case R.id.menu_stop_all:
                if (downloader != null) {
                    downloader.stopAll();
                }
                break;
            case R.id.menu_clear_downloads:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.delete_downloads_warning_msg);
                // Clearing happens only through ClearDownloadsListener after the user confirms.
                builder.setPositiveButton(R.string.alert_ok, new ClearDownloadsListener(this)).setNegativeButton(R.string.alert_cancel, new DismissDialogListener());
                builder.create().show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // id is the row _id supplied by the CursorAdapter; only columns 2 to 4 of this projection
        // are read.
        final Cursor cursor = getContentResolver().query(ContentUris.withAppendedId(DownloaderProvider.CONTENT_URI, id),
                new String[]{"status", "_data", "url",
                        "title", "thumb"}, null, null, null);
        if (cursor.moveToFirst()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final String url = cursor.getString(2);
            final String title = cursor.getString(3);
            final String thumbnail = cursor.getString(4);
            builder.setTitle(title);
            builder.setItems(R.array.downloaded_item_actions, new DownloadedItemDialogListener(this, id, title, url, thumbnail));
            builder.create().show();
        }
        IOUtils.closeSilently(cursor);
        // Returning true consumes the long press so onItemClick does not also fire.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only completed rows do anything on tap; running or paused rows are ignored.
        final Cursor cursor = getContentResolver().query(ContentUris.withAppendedId(DownloaderProvider.CONTENT_URI, id),
                new String[]{"status", "_data", "title"}, null, null, null);
        if (cursor.moveToFirst()) {

            int status = cursor.getInt(0);
            String path = cursor.getString(1);
            String title = cursor.getString(2);

            switch (status) {

                case DownloaderProvider.STATUS_DONE:
                    // Nothing happens if the file is missing or unreadable, and the row stays
                    // unwatched.
                    File target = new File(path);
                    if (target.exists() && target.canRead()) {
                        // A directory download is played through its index.m3u8 playlist; a plain
                        // file is played directly.
                        if (target.isDirectory()) {
                            startPlayer(path + "/index.m3u8", title);
                        } else {
                            startPlayer(path, title);
                        }
                        ContentValues values = new ContentValues();
                        values.put("watched", 1);
                        // The update changes the watched sort key, so the row can move in the list
                        // once the loader reloads.
                        getContentResolver().update(ContentUris.withAppendedId(DownloaderProvider.CONTENT_URI, id), values, null, null);
                    }
                    break;

            }
        }

        // Closed whether or not a row matched.
        IOUtils.closeSilently(cursor);

    }
}
