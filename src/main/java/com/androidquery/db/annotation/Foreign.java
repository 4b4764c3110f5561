/*
 * Field annotation kept at runtime, with a required foreign string and an optional column string
 * defaulting to empty.
 */
package com.androidquery.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Foreign {
    //外表主键
    String foreign();
    //数据库对应的名字
    String column() default "";
}
