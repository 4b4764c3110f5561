/*
 * Hands out SQLiteDatabase handles by name. initManager must run once before getManager returns
 * anything but null. On first use a database is copied from assets to the app's database path,
 * then opened read-write and cached for later calls.
 */
package com.dalrevex.xiaotaotao.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** 打开 assets 中自带的数据库：第一次用时复制到应用的数据库目录 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;
	private final Context context;
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void initManager(Context context) {
		if (manager == null) {
			manager = new AssetsDatabaseManager(context);
		}
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	public SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		// A cached handle that has since been closed is reopened rather than returned.
		if (db != null && db.isOpen()) {
			return db;
		}
		File file = context.getDatabasePath(name);
		if (!file.exists()) {
			AssistTool.copy(context, name, file);
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		databases.put(name, db);
		return db;
	}
}
