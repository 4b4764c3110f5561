package com.androidquery.db.sqlite;

/**
 * SQLite column types used when a table is created.
 */
public enum ColumnDbType {
	INTEGER, REAL, TEXT
}
