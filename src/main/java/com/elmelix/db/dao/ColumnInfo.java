/*
 * Describes one column for one annotated bean field: the reflected field, its Java type, its
 * position, its column name and its primary-key, NOT NULL and unique flags, all fixed at
 * construction.
 */
package com.elmelix.db.dao;

import java.lang.reflect.Field;

/**
 * One annotated bean field as a table column.
 */
class ColumnInfo {
    final Field field;
    final Class<?> type;
    final int index;
    final String columnName;
    final boolean primaryKey;
    final boolean notNull;
    final boolean unique;

    ColumnInfo(Field field, Class<?> type, int index, String columnName, boolean primaryKey, boolean notNull, boolean unique) {
        this.field = field;
        this.type = type;
        this.index = index;
        this.columnName = columnName;
        this.primaryKey = primaryKey;
        this.notNull = notNull;
        this.unique = unique;
    }
}
