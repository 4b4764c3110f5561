package com.androidquery.db.sqlite;

/**
 * A query on one entity class: an optional condition, order and limit.
 */
public class Selector {
	public final Class<?> type;
	private WhereBuilder where;
	private String orderBy;
	private int limit;

	private Selector(Class<?> type) {
		this.type = type;
	}

	public static Selector from(Class<?> type) {
		return new Selector(type);
	}

	public Selector where(String column, String op, Object value) {
		return where(WhereBuilder.b(column, op, value));
	}

	public Selector where(WhereBuilder where) {
		this.where = where;
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = column + (desc ? " DESC" : " ASC");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	/** The SELECT statement for the given table; its parameters come from {@link #args()}. */
	public String toSql(String table) {
		return "SELECT * FROM " + table + (where == null ? "" : " WHERE " + where.sql)
				+ (orderBy == null ? "" : " ORDER BY " + orderBy) + (limit > 0 ? " LIMIT " + limit : "");
	}

	public String[] args() {
		return where == null ? null : new String[] { where.arg };
	}
}
