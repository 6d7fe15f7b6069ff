/*
 * Opens sessions.db at schema version 1, creating the table from the provider's SQL plus a unique
 * index on key.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yixia.zi.provider.SessionProvider;

public final class SessionDatabaseHelper extends SQLiteOpenHelper {
	public SessionDatabaseHelper(Context context) {
		super(context, "sessions.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(SessionProvider.getCreateTableSql());
		db.execSQL("CREATE UNIQUE INDEX index_key ON sessions(key);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops the table and recreates it, so stored sessions are lost.
		db.execSQL("DROP TABLE IF EXISTS sessions");
		onCreate(db);
	}
}
