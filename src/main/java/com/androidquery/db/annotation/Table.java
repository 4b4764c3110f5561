/*
 * Class-level annotation kept at runtime; both of its strings are optional and default to the
 * empty string.
 */
package com.androidquery.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Table {
    String name() default "";

    /**
     * create table 语句后执行的SQL语句
     */
    String execAfterTableCreated() default "";
}
