package com.yixia.zi.preference;

/** Schema of the key/value preferences table. */
public class PreferenceProvider {
	public static String getCreateTableSql() {
		return "CREATE TABLE preferences (_id INTEGER PRIMARY KEY, key TEXT, value TEXT);";
	}
}
