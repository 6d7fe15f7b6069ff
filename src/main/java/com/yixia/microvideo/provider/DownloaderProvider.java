/*
 * Stores download records in a videos table behind the content URI and keeps their files under a
 * fixed external-storage folder. generateVideoPath derives each file path from its URL. The
 * provider creates that folder, with a .nomedia marker, when it starts. query, insert, update and
 * delete accept either the whole table or one row by numeric id. insert and update stamp a time
 * into the given values, delete also removes each row's file, and each write notifies observers.
 */
package com.yixia.microvideo.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.yixia.zi.utils.Crypto;
import com.yixia.zi.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import unnamed.DownloadsDbHelper;

public class DownloaderProvider extends ContentProvider {
	
	public static final String AUTHORITY = "com.yixia.microvideo.downloaderprovider";
	
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/videos");
	
	/** Mime type for a list of videos. */
	public static final String CONTENT_TYPE_VIDEOS = "vnd.android.cursor.dir/vnd.yixia.videos";
    	
    /** Mime type for a video. */
	public static final String CONTENT_ITEM_TYPE_VIDEO = "vnd.android.cursor.item/vnd.yixia.video";
	
	public static final String DOWLADER_SUFIX = ".mv";
	
	/**
	 * Resolved once when the class loads, from the external storage directory at that time.
	 */
	public static final String DOWLADER_ROOT = Environment.getExternalStorageDirectory() + "/Android/data/com.yixia.microvideo/downloads/";
	
	/**
	 * 表字段
	 */
	public static final String COL_ID = "_id";//自增长ID
	public static final String COL_URL = "url";//视频url
	public static final String COL_DATA = MediaStore.MediaColumns.DATA;//视频路径  _data
	public static final String COL_TITLE = "title";//标题
	public static final String COL_THUMB = "thumb";//视频缩略图
	public static final String COL_DURATION = "duration";//视频时长
	public static final String COL_SIZE = "size";//视频大小
	public static final String COL_CREATED_TIME = "created_time";//创建时间
	public static final String COL_UPDATED_TIME = "updated_time";//更新时间
	public static final String COL_PERCENT = "percent";//下载百分比
	public static final String COL_DOWNLOAD_RATE = "download_rate";//下载速率
	public static final String COL_WATCHED = "watched";//是否已观看
	public static final String COL_STATUS = "status";//下载状态 0已下载；1正在下载；2暂停；3下载失败 4还没开始
	
	
	//下载状态 0已下载成功；1正在下载；2暂停下载；3下载失败 ；4还没开始
	public static final int STATUS_DONE = 0;
	public static final int STATUS_ING = 1;
	public static final int STATUS_PAUSE = 2;
	public static final int STATUS_ERROR = 3;
	public static final int STATUS_INIT = 4;

	/**
	 * 默认排序顺序
	 */
	public static final String ORDER_DEFAULT = COL_STATUS + " ASC, " + COL_WATCHED + " ASC, " + COL_CREATED_TIME + " DESC";
	
	/**
	 * 表名
	 */
	private static final String TABLE_NAME = "videos";
	
	/**
	 * 创建数据库表
	 */
	private static final String createTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (" +
			"%s INTEGER PRIMARY KEY, " +
			"%s TEXT, " +
			"%s TEXT, " +
			"%s TEXT, " +
			"%s TEXT, " +
			"%s INTEGER, " +
			"%s INTEGER, " +
			"%s INTEGER, " +
			"%s INTEGER, " +
			"%s INTEGER DEFAULT 0, " +
			" %s INTEGER DEFAULT 4" +
			");",
			TABLE_NAME,
			COL_ID, COL_URL, COL_DATA, COL_TITLE, COL_THUMB, COL_CREATED_TIME, COL_UPDATED_TIME, COL_PERCENT, COL_DOWNLOAD_RATE ,COL_WATCHED, COL_STATUS);
	
	public static String getCreateTableSql() {
		return createTableSql;
	}
	
	/**
	 * The same URL always gives the same path: the root folder, then the Crypto.md5 value of the
	 * URL, then .mv.
	 */
	public static String generateVideoPath(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(DOWLADER_ROOT);
		sb.append(Crypto.md5(url));
		sb.append(DOWLADER_SUFIX);
		return sb.toString();
	}
	
	/**
	 * Creates the folder and its parents if absent, plus an empty .nomedia file, which tells
	 * Android's media scanner to skip the folder. A failure to create that file is only logged.
	 */
	public static void ensureDownloaderRoot() {
		File file = new File(DOWLADER_ROOT);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(DOWLADER_ROOT, ".nomedia");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    
    private DownloadsDbHelper dbHelper;
    private ContentResolver resolver;
    
    
    static {
            // Code 10 is the whole table, and 11 is a single row whose last segment is a numeric
            // id.
            uriMatcher.addURI(AUTHORITY, "videos", 10);
            uriMatcher.addURI(AUTHORITY, "videos/#", 11);
    }

    @Override
    public boolean onCreate() {
		ensureDownloaderRoot();
		resolver = getContext().getContentResolver();
		dbHelper = new DownloadsDbHelper(getContext());
		return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            switch (uriMatcher.match(uri)) {
            case 10:
                    qb.setTables(TABLE_NAME);
                    break;
            case 11:
                    qb.setTables(TABLE_NAME);
                    // For videos/5 the path segments are videos and 5, so this restricts the query
                    // to _id=5; the # pattern only matches digits.
                    qb.appendWhere(COL_ID + "=" + uri.getPathSegments().get(1));
                    break;
            default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            return c;
    }

    @Override
    public String getType(Uri url) {
            int match = uriMatcher.match(url);
            switch (match) {
                    case 10:
                            return CONTENT_TYPE_VIDEOS;
                    case 11:
                            return CONTENT_ITEM_TYPE_VIDEO;
                    default:
                            throw new IllegalArgumentException("Unknown URI " + url);
            }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // The creation time is put into the caller's values, overwriting any value given.
            values.put(COL_CREATED_TIME, System.currentTimeMillis());

            switch (uriMatcher.match(uri)) {
            case 10:
                    // COL_TITLE is the null-column hack, so empty values still insert a row. A row
                    // id of 0 or less counts as failure and falls through to the SQLException.
                    long rId = db.insert(TABLE_NAME, COL_TITLE, values);
                    if (rId > 0) {
                            Uri rowUri = ContentUris.withAppendedId(CONTENT_URI, rId);
                            resolver.notifyChange(rowUri, null);
                            return rowUri;
                    }
                    break;
            default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri url, String selection, String[] selectionArgs) {
            Cursor c = null;
            try {
                    // Finds the matching rows through query, so the URI's id and the selection
                    // both apply, and reads each row's file path.
                    c = query(url, new String[] { COL_ID, COL_DATA }, selection, selectionArgs, null);
                    if (c.moveToFirst()) {
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            do {
                                    // Each row gets its own transaction, so rows already removed
                                    // stay removed if a later one fails.
                                    db.beginTransaction();
                                    try {
                                            db.delete(TABLE_NAME, COL_ID + "=" + c.getLong(0), null);
                                            String path = c.getString(1);
                                            final File file = new File(path);
                                            // A directory path is removed with its contents; a
                                            // plain file is removed together with a sibling that
                                            // has .obj appended to its name.
                                            if (file.isDirectory()) {
                            					FileUtils.deleteDir(file);
											} else {
												file.delete();
												new File(path + ".obj").delete();
											}
                                            db.setTransactionSuccessful();
                                    } finally {
                                            db.endTransaction();
                                    }
                            } while (c.moveToNext());
                    }
                    resolver.notifyChange(url, null);
                    // Returns the number of matching rows, whether or not their files were found.
                    return c.getCount();
            } finally {
                    if (c != null)
                            c.close();
            }
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] args) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The update time goes into the caller's values, so every update changes that column.
            values.put(COL_UPDATED_TIME, System.currentTimeMillis());
            int count = 0;
            switch (uriMatcher.match(uri)) {
            case 10:
                    count = db.update(TABLE_NAME, values, where, args);
                    break;
            case 11:
                    // Example: videos/7 with where status=1 becomes _id=7 AND (status=1); args
                    // bind only to the caller's part.
                    count = db.update(TABLE_NAME, values, COL_ID + "=" + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), args);
                    break;
            default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // Observers are notified even when no row matched.
            resolver.notifyChange(uri, null);
            return count;
    }

}
