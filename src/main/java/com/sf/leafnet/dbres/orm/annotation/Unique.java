/*
 * Marks a field whose column CreateTableSql creates as TEXT NOT NULL UNIQUE.
 */
package com.sf.leafnet.dbres.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Unique {
}
