/*
 * Field annotation kept at runtime, carrying two optional strings that both default to the empty
 * string when omitted.
 */
package com.androidquery.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Column {
    String column() default "";
   // defaultValue 字段默认值
    String defaultValue() default "";
}
