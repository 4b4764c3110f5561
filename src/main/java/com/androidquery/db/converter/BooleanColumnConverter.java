/*
 * Maps Boolean fields to INTEGER columns as 1 or 0 and back, keeping SQL NULL as a null field
 * value.
 */
package com.androidquery.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.androidquery.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {
    @Override
    public Boolean getFieldValue(final Cursor cursor, int index) {
        // Only a stored 1 reads as true, so a stored 2 or -1 comes back as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String fieldStringValue) {
        // Null or empty text gives null; one character is true only for "1", so "0" or "t" give
        // false; longer text goes to Boolean.valueOf, true only for "true" in any case.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue);
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : fieldValue ? 1 : 0;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
