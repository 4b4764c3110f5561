/*
 * Stores Character fields as their integer code in an INTEGER column and rebuilds the char from
 * that code on read.
 */
package com.androidquery.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.androidquery.db.sqlite.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {
    @Override
    public Character getFieldValue(final Cursor cursor, int index) {
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(final String fieldStringValue) {
        // Only the first character is kept, so "ab" yields 'a'; null or empty text yields null
        // rather than throwing.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        // Widening the char gives its code, so 'A' is stored as 65 and read back by the cast
        // above.
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
