package com.androidquery.exception;

/**
 * Checked exception thrown by every DbUtils operation except create.
 */
public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
