package com.yixia.zi.provider;

/** Schema of the key/value sessions table. */
public class SessionProvider {
	public static String getCreateTableSql() {
		return "CREATE TABLE sessions (_id INTEGER PRIMARY KEY, key TEXT, value TEXT);";
	}
}
