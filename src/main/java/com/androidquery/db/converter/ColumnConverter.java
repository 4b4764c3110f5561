/*
 * Contract for converting one field type T between cursor values, strings and column values, and
 * for naming the column's SQLite type.
 */
package com.androidquery.db.converter;

import android.database.Cursor;

import com.androidquery.db.sqlite.ColumnDbType;

/**
 * @param <T>
 *            field type
 */
public interface ColumnConverter<T> {
    T getFieldValue(final Cursor cursor, int index);

    T getFieldValue(final String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
