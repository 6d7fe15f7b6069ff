/*
 * Binds rows of the downloads provider to list items showing title, thumbnail, a progress bar and,
 * for running downloads, the transfer rate. It starts with no cursor and without auto-requery; the
 * owning fragment supplies cursors from its loader.
 */
package com.yixia.microvideo.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.yixia.microvideo.R;
import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.zi.utils.ImageFetcher;

public class DownloadedAdapter extends CursorAdapter {

    private FragmentActivity activity;
    private ImageFetcher imageFetcher;

    public DownloadedAdapter(FragmentActivity activity, ImageFetcher imageFetcher) {
        super(activity, null, false);
        this.activity = activity;
        this.imageFetcher = imageFetcher;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return activity.getLayoutInflater().inflate(R.layout.download_video_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder is created on first bind and stored as the view tag, so later binds of a
        // recycled view skip the view lookups.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        final String title = cursor.getString(cursor.getColumnIndex("title"));
        final String thumb = cursor.getString(cursor.getColumnIndex("thumb"));
        final float percent = cursor.getFloat(cursor.getColumnIndex("percent"));
        final long rate = cursor.getLong(cursor.getColumnIndex("download_rate"));
        final int status = cursor.getInt(cursor.getColumnIndex("status"));

        holder.title.setText(title);
        // percent is read as 0 to 100 and scaled to the bar's maximum with truncation: 42.5 with a
        // maximum of 1000 gives 425, with a maximum of 100 gives 42.
        holder.progress.setProgress((int)(percent * holder.progress.getMax() / 100));
        // Only STATUS_ING rows show the rate and a checked progress view; every other status hides
        // the rate and unchecks it, which matters because views are reused.
        if (status == DownloaderProvider.STATUS_ING) {
            holder.speed.setVisibility(View.VISIBLE);
            holder.speed.setText(activity.getString(R.string.download_rate, Formatter.formatFileSize(activity, rate)));
            holder.progress.setChecked(true);
        } else {
            holder.speed.setVisibility(View.GONE);
            holder.progress.setChecked(false);
        }

        imageFetcher.loadImage(thumb, holder.thumbnail);

    }
}
