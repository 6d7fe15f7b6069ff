/*
 * Fetches one page of hot micro videos from the remote API and stores them in the hot video
 * provider, reporting progress through BroadcastNotifier. As an IntentService, onHandleIntent runs
 * on a worker thread, one intent at a time. STARTED is broadcast once in onCreate, and each
 * handled intent ends with COMPLETE, NODATA_COMPLETE or ERROR. Before inserting, a stored request
 * id is compared with the newest stored created_at to decide whether old rows are wiped first.
 */
package com.yixia.microvideo.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.yixia.microvideo.R;
import com.yixia.microvideo.provider.HotVideoProvider;
import com.yixia.microvideo.receiver.BroadcastNotifier;
import com.yixia.zi.utils.IOUtils;
import com.yixia.zi.utils.Maps;

import java.util.HashMap;
import java.util.List;

import me.abitno.vplayer.api.MicroVideoAPI;
import me.abitno.vplayer.api.model.MicroVideo;

public class HotVideoSyncService extends IntentService {

    private BroadcastNotifier notifier = new BroadcastNotifier(this);

    private MicroVideoAPI api;

    public HotVideoSyncService() {
        super("HotVideoSyncService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        api = new MicroVideoAPI(this, R.string.tracker);
        notifier.broadcastIntentWithState(BroadcastNotifier.STATE_ACTION_STARTED);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HashMap<String, String> params = Maps.newHashMap();
        // Requests 20 items in a single page; no further pages are fetched.
        params.put("per_page", "20");
        try {
            List<MicroVideo> videos = api.getMicroVideo(params);
            if (!videos.isEmpty()) {
                // One ContentValues per video in API order, so bulkInsert receives the whole page
                // in one call.
                ContentValues[] cvArray = new ContentValues[videos.size()];
                for (int i = 0, size = videos.size(); i < size; i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("uni_id", videos.get(i)._id);
                    cv.put("title", videos.get(i).title);
                    cv.put("thumbnail", videos.get(i).thumbnail);
                    cv.put("url", videos.get(i).url);
                    cv.put("created_at", videos.get(i).created_at);
                    cvArray[i] = cv;
                }
                SharedPreferences prefs = getSharedPreferences("pref_http", Context.MODE_PRIVATE);
                String localRequestId = prefs.getString("Video-Request-Id", "");
                Cursor c = getContentResolver().query(HotVideoProvider.CONTENT_URI, null, null, null, "created_at DESC");
                if (c != null && c.moveToFirst()) {
                    String newestCreatedAt = c.getString(c.getColumnIndex("created_at"));
                    // String comparison, not a date parse: if the stored id sorts after the newest
                    // created_at, every row is deleted and replaced by this page, otherwise the
                    // page is added alongside existing rows. For example, stored "b" against
                    // newest "a" gives a positive result and clears the table.
                    if (localRequestId.compareTo(newestCreatedAt) > 0) {
                        getContentResolver().delete(HotVideoProvider.CONTENT_URI, null, null);
                    }
                }
                // Reached whether or not a row was found.
                IOUtils.closeSilently(c);
                getContentResolver().bulkInsert(HotVideoProvider.CONTENT_URI, cvArray);
                notifier.broadcastIntentWithState(BroadcastNotifier.STATE_ACTION_COMPLETE);
            } else {
                notifier.broadcastIntentWithState(BroadcastNotifier.STATE_ACTION_NODATA_COMPLETE);
            }
        } catch (Exception e) {
            Log.e("HotVideoSyncService", "SyncService error", e);
            notifier.broadcastIntentWithState(BroadcastNotifier.STATE_ACTION_ERROR);
        }
    }

}
