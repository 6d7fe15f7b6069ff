/*
 * Creates downloads.db at version 1: a videos table with its schema from DownloaderProvider,
 * indexes on url, status, watched and title, and a trigger that runs on every delete. An upgrade
 * reruns the same creation, so existing rows are dropped.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yixia.microvideo.provider.DownloaderProvider;

public final class DownloadsDbHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;

	public DownloadsDbHelper(final Context context) {
		super(context, "downloads.db", null, VERSION); //$NON-NLS-1$
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// Creates table videos
		db.execSQL("DROP TRIGGER IF EXISTS video_cleanup"); //$NON-NLS-1$
		db.execSQL("DROP TABLE IF EXISTS videos"); //$NON-NLS-1$
		db.execSQL(DownloaderProvider.getCreateTableSql());
		// The unique index allows at most one row per url.
		db.execSQL("CREATE UNIQUE INDEX index_videos_data ON videos(url);"); //$NON-NLS-1$
		db.execSQL("CREATE INDEX index_videos_status ON videos(status);"); //$NON-NLS-1$
		db.execSQL("CREATE INDEX index_videos_watched ON videos(watched);"); //$NON-NLS-1$
		db.execSQL("CREATE INDEX index_videos_name_key ON videos(title);"); //$NON-NLS-1$
		// For each deleted row, the trigger passes that row's _data value to _DELETE_FILE.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS video_cleanup DELETE ON videos" + //$NON-NLS-1$
				" BEGIN" + //$NON-NLS-1$
				" SELECT _DELETE_FILE(old._data);" + //$NON-NLS-1$
				"END"); //$NON-NLS-1$
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Recreates the database
		onCreate(db);
	}
}
