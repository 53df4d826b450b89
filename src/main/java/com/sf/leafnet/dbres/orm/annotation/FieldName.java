/*
 * Runtime field annotation naming the column used instead of the Java field name in the generated
 * SQL.
 */
package com.sf.leafnet.dbres.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldName {
    public String fieldName() default "";
}
