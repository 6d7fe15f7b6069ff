/*
 * Opens preferences.db at schema version 1, creating the table from the provider's SQL plus a
 * unique index on key.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yixia.zi.preference.PreferenceProvider;

public final class PreferenceDatabaseHelper extends SQLiteOpenHelper {
	public PreferenceDatabaseHelper(Context context) {
		super(context, "preferences.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(PreferenceProvider.getCreateTableSql());
		db.execSQL("CREATE UNIQUE INDEX index_key ON preferences(key);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops the table and recreates it, so stored preferences are lost.
		db.execSQL("DROP TABLE IF EXISTS preferences");
		onCreate(db);
	}
}
