/*
 * Runtime class annotation whose tableName replaces the class's simple name as the table name in
 * the generated SQL.
 */
package com.sf.leafnet.dbres.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 这个注解是对type起作用
 * 这包含了枚举，类和接口
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {
    public String tableName() default "";
}
