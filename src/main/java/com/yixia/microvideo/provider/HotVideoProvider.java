/*
 * Keeps a hotvideos table of video entries, one per unique uni_id, behind a content URI. Two
 * instances of the same helper class share the work. Queries, single inserts and deletes use
 * mainHelper, while the synchronized bulkInsert and update use bulkHelper. Each write notifies
 * observers of the URI it was given.
 */
package com.yixia.microvideo.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.SparseArray;

import unnamed.HotVideoDbHelper;

public class HotVideoProvider extends ContentProvider {

	public static final String AUTHORITY = "com.yixia.microvideo.hotvideoprovider";

	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			Uri.parse("content://" + AUTHORITY), HotVideoProvider.HOT_VIDEO_TABLE_NAME);

	public static final String DATABASE_NAME = "hot_video.db";
	public static final int DATABASE_VERSION = 1;
	public static final String HOT_VIDEO_TABLE_NAME = "hotvideos";

	/** Mime type for a list of videos. */
	public static final String CONTENT_TYPE_VIDEOS =
	    "vnd.android.cursor.dir/vnd.yixia.hotvideos";

	/** Mime type for a video. */
	public static final String CONTENT_ITEM_TYPE_VIDEO =
	    "vnd.android.cursor.item/vnd.yixia.hotvideo";
	
	public static final String COL_ID = "_id";
	public static final String COL_UNI_ID = "uni_id";
	public static final String COL_TITLE = "title";
	public static final String COL_THUMBNAIL = "thumbnail";
	public static final String COL_URL = "url";
	public static final String COL_PLAY_URL = "play_url";
	public static final String COL_CREATED_AT = "created_at";
	
	/**
	 * 默认排序顺序
	 */
	public static final String ORDER_DEFAULT = COL_CREATED_AT + " DESC";

	/**
	 * uni_id is UNIQUE, so a second row with the same value is refused. created_at is TEXT, so
	 * ORDER_DEFAULT sorts it as text.
	 */
	private static final String createTableSql = String.format(
	    "CREATE TABLE IF NOT EXISTS %s ( " +
	    "%s INTEGER PRIMARY KEY, " +
	    "%s TEXT UNIQUE, " +
		"%s TEXT, " +
	    "%s TEXT, " +
	    "%s TEXT, " +
	    "%s TEXT, " + 
	    "%s TEXT " +
	    "); ",
	    HOT_VIDEO_TABLE_NAME,
	    COL_ID, COL_UNI_ID, COL_TITLE, COL_THUMBNAIL, COL_URL, COL_PLAY_URL, COL_CREATED_AT);

	public static String getCreateTableSql() {
		return createTableSql;
	}
	
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Maps each match code to its MIME type for getType.
     */
    private static final SparseArray<String> typeMap = new SparseArray<String>();
    
    private SQLiteOpenHelper bulkHelper;
    private HotVideoDbHelper mainHelper;

	static {
		uriMatcher.addURI(AUTHORITY, HOT_VIDEO_TABLE_NAME, 1);
		uriMatcher.addURI(AUTHORITY, HOT_VIDEO_TABLE_NAME + "/#", 2);
		
		typeMap.put(1, CONTENT_TYPE_VIDEOS);
		typeMap.put(2, CONTENT_ITEM_TYPE_VIDEO);
	}

	@Override
	public boolean onCreate() {				
		bulkHelper = new HotVideoDbHelper(getContext());
		mainHelper = new HotVideoDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {				
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {
		case 1:
			qb.setTables(HOT_VIDEO_TABLE_NAME);
			break;
		case 2:
			qb.setTables(HOT_VIDEO_TABLE_NAME);
			// For hotvideos/5 this restricts the query to _id=5; the # pattern only matches
			// digits.
			qb.appendWhere(COL_ID + "=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		SQLiteDatabase db = mainHelper.getReadableDatabase();
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);

		return c;
	}

	@Override
	public String getType(Uri url) {
		// An unmatched URI gives NO_MATCH, which has no entry, so getType returns null instead of
		// throwing.
		return typeMap.get(uriMatcher.match(url));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (uriMatcher.match(uri)) {
		case 1:
			SQLiteDatabase db = mainHelper.getWritableDatabase();
			long rId = db.insert(HOT_VIDEO_TABLE_NAME, COL_TITLE, values);
			// The returned URI is the given one with the new row id appended, but observers are
			// notified on the given URI.
			if (rId != -1) {
				Uri rowUri = Uri.withAppendedPath(uri,	Long.toString(rId));
				getContext().getContentResolver().notifyChange(uri, null);
				return rowUri;
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
		// Stays -1 for any URI other than the whole table, and then nothing is inserted.
		int ret = -1;
		switch (uriMatcher.match(uri)) {
		case 1:
			SQLiteDatabase db = bulkHelper.getWritableDatabase();
			db.beginTransaction();
			// Returns the number of values passed, not the number stored.
			ret = values.length;
			for (int i = 0, len = values.length; i < len; i++) {
				try {
					// A row whose insert throws SQLException, such as one with a repeated uni_id,
					// is skipped. The rest still commit in the single transaction.
					db.insertWithOnConflict(HOT_VIDEO_TABLE_NAME, COL_TITLE,
							values[i], SQLiteDatabase.CONFLICT_NONE);
				}catch (SQLException e) {
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			// Closing ends this helper's connection. The next getWritableDatabase call reopens it.
			// bulkInsert and update are synchronized, so no other caller is using it then.
			db.close();
			
			getContext().getContentResolver().notifyChange(uri, null);
			break;
		}
		return ret;
	}

	@Override
	public int delete(Uri url, String selection, String[] selectionArgs) {
		Cursor c = null;
		try {
			// Finds the matching rows through query, so the URI's id and the selection both apply.
			// Each row is then deleted in its own transaction.
			c = query(url, new String[] { COL_ID, COL_URL }, selection, selectionArgs, null);
			if (c.moveToFirst()) {
				SQLiteDatabase db = mainHelper.getWritableDatabase();
				do {
					db.beginTransaction();
					try {
						db.delete(HOT_VIDEO_TABLE_NAME, COL_ID + "=" + c.getLong(0), null);					
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				} while (c.moveToNext());
			}
			getContext().getContentResolver().notifyChange(url, null);
			// Returns how many rows matched.
			return c.getCount();
		} finally {
			if (c != null)
				c.close();
		}
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		int ret = -1;
		// Only the whole-table URI updates; a single-row URI falls through and returns -1 without
		// touching the database.
		switch (uriMatcher.match(uri)) {
		case 1:
			SQLiteDatabase db = bulkHelper.getWritableDatabase();
			ret = db.update(HOT_VIDEO_TABLE_NAME, values, where, selectionArgs);
			// A match of no rows is thrown as an error, so a call that returns always returns at
			// least 1.
			if (ret == 0) {
				throw new SQLiteException("Update error:" + uri);
			}
			getContext().getContentResolver().notifyChange(uri, null);
			break;		
		}
		return ret;
	}

}
