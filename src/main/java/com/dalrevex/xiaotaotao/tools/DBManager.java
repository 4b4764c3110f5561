/*
 * Keeps a SQLiteDatabase that callers hand in through setDatabase and later close through
 * closeDatabase, next to constants naming a database file and its directory.
 */
package com.dalrevex.xiaotaotao.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

public class DBManager {

	private final int BUFFER_SIZE = 400000;
	public static final String DB_NAME = "region.db3";// 保存的数据库文件名
	public static final String PACKAGE_NAME = "com.region.activity";
	/**
	 * Environment.getDataDirectory normally returns /data, giving /data/data/com.region.activity.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;// 在手机里存放数据库的位置
	private SQLiteDatabase database;
	private Context context;

	public DBManager(Context context) {
		this.context = context;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	public void closeDatabase() {
		this.database.close();
	}
}
