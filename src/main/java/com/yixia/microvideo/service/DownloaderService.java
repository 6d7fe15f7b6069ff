/*
 * Runs a bound Android service that queues video downloads recorded in the downloads provider and
 * keeps a foreground notification while work is active. Clients reach the instance through
 * LocalBinder, then call startDownload for a new video or startAll and stopAll for the stored
 * list. startDownload, startAll, stopAll and isRunning lock on the service, so provider rows and
 * the DownloadThreadPool are changed by one caller at a time. Each task pairs a VideoSniffThread
 * with info and error listeners keyed by the URL, and is queued only while Wi‑Fi is connected.
 * stopAll drops the pool, the next startTask rebuilds it, and updateNotification reads its active
 * count to choose between startForeground and stopForeground.
 */
package com.yixia.microvideo.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat.Builder;

import com.yixia.microvideo.R;
import com.yixia.microvideo.downloader.VideoDownloader;
import com.yixia.microvideo.provider.DownloaderProvider;
import com.yixia.microvideo.ui.HomeActivity;
import com.yixia.zi.utils.ToastHelper;
import com.yixia.zi.widget.Toast;

import me.abitno.vplayer.api.VideoAPI;
import me.abitno.vplayer.api.model.MicroVideo;

import unnamed.DownloadErrorListener;
import unnamed.DownloadInfoListener;
import unnamed.DownloadThreadPool;
import unnamed.VideoSniffThread;
import unnamed.WifiStateReceiver;

public class DownloaderService extends Service {

    /**
     * Handed to every binding client; it only carries a reference back to this instance, so it
     * works for callers in the same process.
     */
    private final IBinder binder = new LocalBinder(this);

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private WifiStateReceiver wifiReceiver;
    private ContentResolver resolver;

    /**
     * Null after stopAll until startTask creates a new pool; updateNotification treats null as
     * nothing running.
     */
    private DownloadThreadPool downloadQueue;

    private VideoAPI videoApi;

    /**
     * Static accessor giving code that holds only a service reference the private resolver used
     * for the downloads table.
     */
    public static ContentResolver getResolver(DownloaderService s) {
        return s.resolver;
    }

    /**
     * Lets such code refresh the foreground notification with a VideoDownloader status code;
     * updateNotification decides what the code changes.
     */
    public static void refreshNotification(DownloaderService s, int what) {
        s.updateNotification(what);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The download root is prepared before any task can be queued.
        DownloaderProvider.ensureDownloaderRoot();
        wifiReceiver = new WifiStateReceiver(this);
        registerReceiver(wifiReceiver, new IntentFilter(
                WifiManager.WIFI_STATE_CHANGED_ACTION));
        resolver = getContentResolver();
        // Shared by every VideoSniffThread created in startTask.
        videoApi = new VideoAPI(this, R.string.tracker);

        downloadQueue = new DownloadThreadPool();

        synchronized (this) {
            // tasks left running by a previous run are marked as paused
            final ContentValues values = new ContentValues();
            values.put("status", DownloaderProvider.STATUS_PAUSE);
            // Rows still at status 1 would otherwise look active with no thread serving them, and
            // startAll, which skips status 1, would never restart them.
            resolver.update(DownloaderProvider.CONTENT_URI, values,
                    "status=1", null);
        }
    }

    @Override
    public void onDestroy() {
        // stopAll shuts the pool down first; if stopAll already ran, the pool is null and that
        // step is skipped.
        stopAll();
        unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isRunning() {
        synchronized (this) {
            return downloadQueue.isBusy();
        }
    }

    public void startAll() {
        synchronized (this) {
            // Restarts every stored row whose status is neither 0 nor 1, reading url and _data by
            // their positions 0 and 1 in this projection. Each row goes through startTask, so with
            // Wi‑Fi off every row is skipped and a toast is shown per row.
            final Cursor cursor = resolver.query(DownloaderProvider.CONTENT_URI,
                    new String[]{"url", "_data"},
                    "status not in (1,0)", null, null);
            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(0);
                    String savePath = cursor.getString(1);
                    startTask(url, savePath);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    public void stopAll() {
        synchronized (this) {
            if (downloadQueue != null) {
                // The pool is shut down and the notification refreshed while downloadQueue is
                // still set, because updateNotification returns early on null.
                downloadQueue.shutdownPool();
                updateNotification(VideoDownloader.ERR_INTERUPT);
            }
            downloadQueue = null;
        }
    }

    public void startDownload(MicroVideo video) {
        synchronized (this) {
            // A URL already in the table is ignored, so calling this twice for one video inserts
            // and queues it once.
            final Cursor cursor = resolver.query(DownloaderProvider.CONTENT_URI, null,
                    "url=?", new String[]{video.url}, null);
            if (cursor.moveToFirst()) {
                cursor.close();
                return; //already in the database
            }
            cursor.close();

            String savePath = DownloaderProvider.generateVideoPath(video.url);

            ContentValues values = new ContentValues();
            values.put("title", video.title);
            values.put("thumb", video.thumbnail);
            values.put("url", video.url);
            values.put("_data", savePath);
            // The row is inserted before startTask, whose status update selects by url=? and needs
            // the row to exist.
            resolver.insert(DownloaderProvider.CONTENT_URI, values);

            startTask(video.url, savePath);
        }
    }

    /**
     * Runs inside the caller's lock, from startAll or startDownload. The same one-element array
     * holding the URL goes to both listeners and to the status update.
     */
    private void startTask(final String url, final String savePath) {
        String[] selectionArgs = {url};
        DownloadInfoListener infoListener = new DownloadInfoListener(this, selectionArgs);
        DownloadErrorListener errorListener = new DownloadErrorListener(this, url, savePath, selectionArgs);
        VideoSniffThread sniffThread = new VideoSniffThread(videoApi, url, savePath, infoListener, errorListener);
        // Recreates the pool if stopAll cleared it.
        if (null == downloadQueue) {
            downloadQueue = new DownloadThreadPool();
        }

        final ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Only a connected Wi‑Fi network lets the task run; otherwise the row keeps its current
        // status and nothing is queued.
        final boolean isWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        if (isWifi) {
            ContentValues values = new ContentValues();
            values.put("status", DownloaderProvider.STATUS_ING);
            resolver.update(DownloaderProvider.CONTENT_URI, values,
                    "url=?", selectionArgs);
            // Status is set to STATUS_ING before execution so the list shows the row as
            // downloading at once.
            downloadQueue.execute(sniffThread);
            updateNotification(VideoDownloader.INF_STARTING);
        } else {
            ToastHelper.showToast(this, Toast.LENGTH_LONG, R.string.wifi_not_available);
        }
    }

    /**
     * Called with VideoDownloader codes; only INF_COMPLETE changes the outcome, as traced below.
     */
    private void updateNotification(int what) {
        if (null == downloadQueue) {
            stopForeground(true);
            return;
        }
        int activeCount = downloadQueue.getActiveCount();
        // Foreground stops when nothing is active, or when exactly one task is active and the code
        // is INF_COMPLETE. For example, 1 active with INF_STARTING keeps the notification, 1 active
        // with INF_COMPLETE drops it, and 2 active always keeps it.
        if (activeCount <= 1 && (activeCount != 1 || what == VideoDownloader.INF_COMPLETE)) {
            stopForeground(true);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("fragment", 1);
            // Request code 0 with no flags, so repeated calls get a matching PendingIntent that
            // opens HomeActivity with the fragment extra set to 1.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);

            Builder builder = new Builder(getApplicationContext());
            builder.setSmallIcon(R.mipmap.ic_launcher_vplayer);
            builder.setContentTitle(getString(R.string.app_name));
            // The text is formatted with the active task count.
            builder.setContentText(getString(R.string.notification_downloading, activeCount));
            builder.setContentIntent(pIntent);
            final Notification notification = builder.build();
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // Notification id 1 is reused, so each call replaces the single ongoing notification
            // rather than adding another.
            startForeground(1, notification);
        }
    }

    /**
     * Returned from onBind; bound clients cast the IBinder to this type and call getService to
     * reach the service instance directly.
     */
    public static class LocalBinder extends Binder {

        private DownloaderService service;

        public LocalBinder(DownloaderService service) {
            this.service = service;
        }

        public DownloaderService getService() {
            return service;
        }

    }

}
