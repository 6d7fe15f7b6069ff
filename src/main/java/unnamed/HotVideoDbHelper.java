/*
 * Creates hot_video.db at version 1: a hotvideos table with its schema from HotVideoProvider,
 * indexed on _id and created_at. An upgrade drops and recreates the table, so cached rows are
 * lost.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yixia.microvideo.provider.HotVideoProvider;

public final class HotVideoDbHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;

	public HotVideoDbHelper(final Context context) {
		super(context, "hot_video.db", null, VERSION); //$NON-NLS-1$
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// Creates table hotvideos
		db.execSQL("DROP TABLE IF EXISTS hotvideos"); //$NON-NLS-1$
		db.execSQL(HotVideoProvider.getCreateTableSql());
		db.execSQL("CREATE INDEX index_hotvideo_id ON hotvideos (_id);" + //$NON-NLS-1$
				"CREATE INDEX index_hotvideo_created ON hotvideos (created_at);"); //$NON-NLS-1$
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Recreates the database
		onCreate(db);
	}
}
