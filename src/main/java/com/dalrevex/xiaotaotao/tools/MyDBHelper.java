/*
 * Looks up regions in a table named address and maps each row to a City from its region_id,
 * parent_id, region_name, region_type and agency_id columns. The SQLiteOpenHelper base is set up
 * for user_ip.db with empty onCreate and onUpgrade, but the query methods do not go through it.
 * Each calls openDatabase, which reopens address.db from the app's files directory and stores the
 * handle in database, then runs one raw query. Rows link through parent_id, and region_type picks
 * a level, with "1" used for provinces and "2" for all cities.
 */
package com.dalrevex.xiaotaotao.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalrevex.xiaotaotao.bean.City;

import java.util.ArrayList;
import java.util.List;

public class MyDBHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	private Context context;

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Version 1 with a null CursorFactory; because onCreate and onUpgrade are empty, opening
	 * user_ip.db through the helper yields a database with no tables.
	 */
	public MyDBHelper(Context context) {
		super(context, "user_ip.db", null, 1);
		this.context = context;
	}

	/**
	 * Opens without CREATE_IF_NECESSARY, so SQLiteException is thrown if address.db is not already
	 * in the files directory. Each call opens a new handle and overwrites database, so
	 * closeDatabase closes only the most recent one.
	 */
	public void openDatabase() {
		Log.i("info", context.getFilesDir().getPath() + "/address.db");
		database = SQLiteDatabase.openDatabase(context.getFilesDir().getPath()
				+ "/address.db", null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Throws NullPointerException if neither openDatabase nor any query method has run yet.
	 */
	public void closeDatabase() {
		database.close();
	}

	/**
	 * Skips an already closed cursor; a null cursor throws NullPointerException.
	 */
	public void closeCursor(Cursor cursor) {
		if (!cursor.isClosed()) {
			cursor.close();
		}
	}
	
	/**
	 * Reads every row of address whatever its region_type, in the order SQLite returns them; an
	 * empty table gives an empty list.
	 */
	@SuppressWarnings("finally")
	public List<City> findProvice() {
		List<City> provices = new ArrayList<City>();
		openDatabase();
		Cursor cursor = database.rawQuery("select * from address", null);
		String region_id;
		String parent_id;
		String region_name;
		String region_type;
		String agency_id;
		while (cursor.moveToNext()) {
			// getColumnIndex returns -1 when a column is absent, and getString(-1) then throws, so
			// all five columns must exist in the result.
			region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));

			provices.add(new City(region_id, parent_id, region_name,
					region_type, agency_id));
		}
		closeCursor(cursor);
		return provices;
	}
	/**
	 * Filters on a user_city column and returns the first matching row as a City, or null when
	 * none matches; further matches are ignored.
	 */
	public City Loaction(String user_city) {
		City city = null;
		openDatabase();
		Cursor cursor = database.rawQuery("select * from address where user_city=?",new String[]{user_city});
		if (cursor.moveToFirst()) {

			String region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			String parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			String region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			String region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			String agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));
			city = new City(region_id, parent_id, region_name,
					region_type, agency_id);
		}
		closeCursor(cursor);
		return city;
	}
	
	/**
	 * Collects all rows whose region_type is "1", the level this class treats as provinces.
	 */
	public ArrayList<City> getProvice() {
		ArrayList<City> provices = new ArrayList<City>();
		openDatabase();
		Cursor cursor = database.rawQuery("select * from address where region_type=?", new String[]{"1"});
		String region_id;
		String parent_id;
		String region_name;
		String region_type;
		String agency_id;
		while (cursor.moveToNext()) {
			region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));

			provices.add(new City(region_id, parent_id, region_name,
					region_type, agency_id));
		}
		closeCursor(cursor);
		return provices;
	}

	/**
	 * Returns every row whose parent_id equals the argument: passing the region_id of a row from
	 * getProvice lists the rows beneath it, or an empty list if there are none.
	 */
	public ArrayList<City> getCityByParentId(String parentId) {
		ArrayList<City> citys = new ArrayList<City>();
		openDatabase();
		Cursor cursor = database.rawQuery("select * from address where parent_id=?", new String[]{parentId});
		String region_id;
		String parent_id;
		String region_name;
		String region_type;
		String agency_id;
		while (cursor.moveToNext()) {
			region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));

			citys.add(new City(region_id, parent_id, region_name,
					region_type, agency_id));
		}
		closeCursor(cursor);
		return citys;
	}

	/**
	 * Returns the first row matching both name and type, or null. The type separates equal names
	 * on different levels, so getCity(name, "2") only considers rows with region_type "2".
	 */
	public City getCity(String regionName, String type) {
		City city = null;
		openDatabase();
		Cursor cursor = database
				.rawQuery(
						"select * from address where region_name=? and region_type=?",
						new String[] { regionName, type });
		if (cursor.moveToFirst()) {

			String region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			String parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			String region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			String region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			String agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));
			city = new City(region_id, parent_id, region_name,
					region_type, agency_id);
		}
		closeCursor(cursor);
		return city;
	}

	/**
	 * Same parent_id query as getCityByParentId but keeps only the first row, or null when no row
	 * has that parent.
	 */
	@SuppressWarnings("finally")
	public City getCity(String parent_idStr) {
		City city = null;
		openDatabase();
		Cursor cursor = database.rawQuery("select * from address where parent_id=?", new String[]{parent_idStr});
		if (cursor.moveToFirst()) {

			String region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			String parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			String region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			String region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			String agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));
			city = new City(region_id, parent_id, region_name,
					region_type, agency_id);
		}
		closeCursor(cursor);
		return city;
	}
	/**
	 * Selects only region_id and returns the first match's id, or an empty string rather than null
	 * when no row has that name.
	 */
	@SuppressWarnings("finally")
	public String getReginId(String cityName) {
		String region_id = "";
		openDatabase();
		Cursor cursor = database
				.rawQuery(
						"select region_id from address where region_name=?",
						new String[] { cityName});
		if (cursor.moveToFirst()) {
			region_id = cursor.getString(cursor.getColumnIndex("region_id"));

		}
		return region_id;
	}
	
	/**
	 * Reverse of getReginId: maps a region_id to its region_name, returning null if no row has
	 * that id.
	 */
	@SuppressWarnings("finally")
	public String getCityAccoundArea(String regionId) {
		String region_name = null;
		openDatabase();
		Cursor cursor = database
				.rawQuery(
						"select * from address where region_id=?",
						new String[] { regionId });
		if (cursor.moveToFirst()) {
			region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));

		}
		closeCursor(cursor);
		return region_name;
	}

	/**
	 * Runs the same query and mapping as getCityByParentId, so both return equal lists for the
	 * same parentId.
	 */
	@SuppressWarnings("finally")
	public ArrayList<City> getAreaAccountCity(String parentId) {
		ArrayList<City> cities = new ArrayList<City>();
		openDatabase();
		Cursor cursor = database
				.rawQuery(
						"select * from address where parent_id=?",
						new String[] { parentId });
		String region_id;
		String parent_id;
		String region_name;
		String region_type;
		String agency_id;
		while (cursor.moveToNext()) {
			region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));

			cities.add(new City(region_id, parent_id, region_name,
					region_type, agency_id));
		}
		closeCursor(cursor);
		return cities;	
	}
	
	/**
	 * Collects every row with region_type "2" regardless of parent, so cities under all provinces
	 * come back in one list.
	 */
	@SuppressWarnings("finally")
	public List<City> getAllCity() {
		
		List<City> cities = new ArrayList<City>();
		openDatabase();
		Cursor cursor = database
				.rawQuery(
						"select * from address where region_type=?",
						new String[] { "2" });
		String region_id;
		String parent_id;
		String region_name;
		String region_type;
		String agency_id;
		while (cursor.moveToNext()) {
			region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));

			cities.add(new City(region_id, parent_id, region_name,
					region_type, agency_id));
		}
		closeCursor(cursor);
		return cities;
		
		
	}
	/**
	 * Like Loaction but filters on a user_Province column; returns the first match or null.
	 */
	public City LoactionProvice(String user_Province) {
		City city = null;
		openDatabase();
		Cursor cursor = database.rawQuery("select * from address where user_Province=?",new String[]{user_Province});
		if (cursor.moveToFirst()) {

			String region_id = cursor.getString(cursor.getColumnIndex("region_id"));
			String parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
			String region_name = cursor.getString(cursor
					.getColumnIndex("region_name"));
			String region_type = cursor.getString(cursor
					.getColumnIndex("region_type"));
			String agency_id = cursor.getString(cursor.getColumnIndex("agency_id"));
			city = new City(region_id, parent_id, region_name,
					region_type, agency_id);
		}
		closeCursor(cursor);
		return city;
	}
}
