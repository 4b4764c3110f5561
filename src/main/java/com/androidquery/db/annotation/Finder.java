/*
 * Field annotation kept at runtime that pairs two required column-name strings; neither has a
 * default, so both must be given.
 */
package com.androidquery.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Finder {
    // 要查询的目标表的列名，外表主键ID
    String targetColumn();
    // 要关联的当前表的列名，外表外键ID
    String valueColumn();
}
