package com.androidquery.db.sqlite;

/**
 * One condition "column op ?" whose value is bound as a parameter.
 */
public class WhereBuilder {
	public final String sql;
	public final String arg;

	private WhereBuilder(String column, String op, Object value) {
		sql = column + " " + op + " ?";
		arg = String.valueOf(value);
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder(column, op, value);
	}
}
