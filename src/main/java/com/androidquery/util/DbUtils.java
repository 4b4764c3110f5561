/*
 * Maps entity objects to SQLite rows purely by reflection over each class's declared fields. Every
 * public operation first resolves its table through table(), which builds and runs CREATE TABLE
 * once per name. Rows are written through values(), which turns each field into text after an
 * optional boolean or char converter, and read back through read(), which picks the Cursor getter
 * from the field's Java type. The key field found by key() drives the row id written back on
 * insert, the WHERE of update and the condition of delete. One instance, one database and one set
 * of created-table names are shared by all callers through create().
 */
package com.androidquery.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.androidquery.db.annotation.Column;
import com.androidquery.db.annotation.Id;
import com.androidquery.db.annotation.NoAutoIncrement;
import com.androidquery.db.annotation.Table;
import com.androidquery.db.annotation.Transient;
import com.androidquery.db.converter.BooleanColumnConverter;
import com.androidquery.db.converter.CharColumnConverter;
import com.androidquery.db.converter.ColumnConverter;
import com.androidquery.db.sqlite.ColumnDbType;
import com.androidquery.db.sqlite.Selector;
import com.androidquery.db.sqlite.WhereBuilder;
import com.androidquery.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores plain entity objects in one shared SQLite database. Table = class name with '.' as '_'
 * (or @Table's name), column = field name (or the annotation's), key = the int field id, which
 * auto-increments unless it carries @NoAutoIncrement. Static and @Transient fields are skipped.
 * A table is created the first time its class is used, so reading an unused class gives an empty
 * list or null.
 */
public class DbUtils {
	/**
	 * The single shared instance; replaced only when create() sees a different application context
	 * object.
	 */
	private static DbUtils instance;
	/**
	 * Application context the database was opened with; create() compares it by identity.
	 */
	private final Context app;
	private final SQLiteDatabase db;
	/**
	 * Table names this instance has already created, so table() runs CREATE TABLE once per name as
	 * long as the statement succeeds.
	 */
	private final Set<String> tables = new HashSet<String>();

	private DbUtils(Context app) {
		this.app = app;
		db = app.openOrCreateDatabase("xiaotaotao.db", Context.MODE_PRIVATE, null);
	}

	/**
	 * Synchronized so two threads can't both open a database for one application. The old database
	 * is closed before its instance is dropped, so a caller still holding the previous DbUtils
	 * gets errors from the closed database.
	 */
	public static synchronized DbUtils create(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app) {
			// A new application (as in each Robolectric test) gets its own database.
			if (instance != null) {
				instance.db.close();
			}
			instance = new DbUtils(app);
		}
		return instance;
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		return findAll(Selector.from(type));
	}

	/**
	 * Each row becomes a new instance built through the class's no-argument constructor. A field
	 * whose column is absent from the result (index -1) or NULL keeps its default value.
	 * Reflection and SQL failures alike come out wrapped in DbException, and the cursor is closed
	 * in every case.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		List<T> list = new ArrayList<T>();
		try {
			Cursor cursor = db.rawQuery(selector.toSql(table(selector.type)), selector.args());
			try {
				while (cursor.moveToNext()) {
					Object entity = selector.type.newInstance();
					for (Field f : fields(selector.type)) {
						int i = cursor.getColumnIndex(column(f));
						if (i >= 0 && !cursor.isNull(i)) {
							f.set(entity, read(cursor, i, f.getType()));
						}
					}
					list.add((T) entity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}

	/** The first row the selector matches, or null. */
	public <T> T findFirst(Selector selector) throws DbException {
		// limit(1) changes the selector passed in, so if the caller reuses it, it still returns at
		// most one row.
		List<T> list = findAll(selector.limit(1));
		return list.isEmpty() ? null : list.get(0);
	}

	public void save(Object entity) throws DbException {
		try {
			// Throws when the class has neither an @Id field nor a field named id.
			Field key = key(entity.getClass());
			// For an auto-increment key the key column is left out so SQLite assigns it; with
			// @NoAutoIncrement the field's current value is inserted as the key. insertOrThrow
			// returns the row id, which for an INTEGER PRIMARY KEY is the key itself, and it is
			// written back: the first insert into an empty table sets id to 1, so a later
			// saveOrUpdate updates that row.
			long id = db.insertOrThrow(table(entity.getClass()), null,
					values(entity, !key.isAnnotationPresent(NoAutoIncrement.class)));
			key.set(entity, (int) id);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		// All inserts share one transaction: if any save throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every row of the batch, while the DbException
		// reaches the caller.
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				save(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Inserts when the id is 0, else updates the row with that id. */
	public void saveOrUpdate(Object entity) throws DbException {
		// Zero is the default of an unset int key, so a @NoAutoIncrement entity given id 0 is
		// inserted, not updated.
		if (id(entity) == 0) {
			save(entity);
		} else {
			update(entity);
		}
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		// Same all-or-nothing transaction as saveAll, each element inserted or updated by its own
		// id.
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				saveOrUpdate(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void update(Object entity) throws DbException {
		try {
			Field key = key(entity.getClass());
			// The key is left out of the SET values and used only in the WHERE clause; if no row
			// has that id nothing changes and no error is raised.
			db.update(table(entity.getClass()), values(entity, true), column(key) + "=?",
					new String[] { String.valueOf(id(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		// Deletes by key only: an entity with id 5 gives the condition on the key column bound to
		// 5, and its other fields are ignored.
		delete(entity.getClass(), WhereBuilder.b(column(key(entity.getClass())), "=", id(entity)));
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		try {
			db.delete(table(type), where.sql, new String[] { where.arg });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> type) throws DbException {
		try {
			// A null where clause removes every row but keeps the table.
			db.delete(table(type), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The table's name, creating the table the first time. */
	private synchronized String table(Class<?> type) throws DbException {
		// Synchronized because the name set is shared, so two threads can't both run CREATE for
		// one table.
		Table t = type.getAnnotation(Table.class);
		// Example: com.dalrevex.xiaotaotao.Mode.PosterImg with no @Table name maps to
		// com_dalrevex_xiaotaotao_Mode_PosterImg; an empty @Table name falls back the same way.
		String name = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
		if (tables.add(name)) {
			Field key = key(type);
			// For PosterImg the key part reads id INTEGER PRIMARY KEY AUTOINCREMENT and each
			// String field becomes a TEXT column.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			for (Field f : fields(type)) {
				sql.append(column(f)).append(' ').append(dbType(f.getType()));
				if (f.equals(key)) {
					sql.append(" PRIMARY KEY").append(f.isAnnotationPresent(NoAutoIncrement.class) ? "" : " AUTOINCREMENT");
				}
				sql.append(',');
			}
			// key() has already thrown when the class has no stored field, so at least one column
			// was appended and this replaces its trailing comma, not the opening parenthesis.
			sql.setCharAt(sql.length() - 1, ')');
			try {
				db.execSQL(sql.toString());
			} catch (Exception e) {
				// Forgets the name after a failed CREATE, so the next call tries again.
				tables.remove(name);
				throw new DbException(e);
			}
		}
		return name;
	}

	/**
	 * Only the class's own declared fields, so inherited ones are neither stored nor read.
	 * Synthetic fields such as a compiler-added outer reference are dropped too; the rest are made
	 * accessible so private fields can be read and set.
	 */
	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !f.isAnnotationPresent(Transient.class)) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String column(Field f) {
		Column c = f.getAnnotation(Column.class);
		Id id = f.getAnnotation(Id.class);
		// @Column wins over @Id; an empty name from either falls back to the Java field name.
		String name = c != null ? c.column() : id != null ? id.column() : "";
		return name.length() > 0 ? name : f.getName();
	}

	private static Field key(Class<?> type) throws DbException {
		for (Field f : fields(type)) {
			if (f.isAnnotationPresent(Id.class) || f.getName().equals("id")) {
				return f;
			}
		}
		throw new DbException(new IllegalArgumentException(type + " has no id"));
	}

	private static int id(Object entity) throws DbException {
		try {
			// getInt needs a primitive int key, or a narrower primitive.
			return key(entity.getClass()).getInt(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** Column values of the fields, leaving out the key when skipKey. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static ContentValues values(Object entity, boolean skipKey) throws Exception {
		ContentValues values = new ContentValues();
		Field key = key(entity.getClass());
		for (Field f : fields(entity.getClass())) {
			// Only the key field is dropped, found again here through key().
			if (skipKey && f.equals(key)) {
				continue;
			}
			Object v = f.get(entity);
			ColumnConverter c = converter(f.getType());
			if (c != null) {
				v = c.fieldValue2ColumnValue(v);
			}
			// The column's type turns the text back into a number where it is INTEGER or REAL.
			values.put(column(f), v == null ? null : String.valueOf(v));
		}
		return values;
	}

	/**
	 * Converter types come first, then int, long, short, float and double, boxed or primitive;
	 * every other type is read as a String, matching the TEXT column dbType gives it.
	 */
	private static Object read(Cursor cursor, int i, Class<?> t) {
		ColumnConverter<?> c = converter(t);
		if (c != null) {
			return c.getFieldValue(cursor, i);
		} else if (t == int.class || t == Integer.class) {
			return cursor.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(i);
		} else if (t == short.class || t == Short.class) {
			return cursor.getShort(i);
		} else if (t == float.class || t == Float.class) {
			return cursor.getFloat(i);
		} else if (t == double.class || t == Double.class) {
			return cursor.getDouble(i);
		}
		return cursor.getString(i);
	}

	/**
	 * Builds a new converter on each call; only boolean and char have one, and it decides both the
	 * stored value and the column type.
	 */
	private static ColumnConverter<?> converter(Class<?> t) {
		if (t == boolean.class || t == Boolean.class) {
			return new BooleanColumnConverter();
		}
		return t == char.class || t == Character.class ? new CharColumnConverter() : null;
	}

	/**
	 * Must stay in step with read(): a long field gets an INTEGER column here and is read back
	 * with getLong there.
	 */
	private static ColumnDbType dbType(Class<?> t) {
		ColumnConverter<?> c = converter(t);
		if (c != null) {
			return c.getColumnDbType();
		} else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return ColumnDbType.REAL;
		}
		return t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class ? ColumnDbType.INTEGER : ColumnDbType.TEXT;
	}
}
