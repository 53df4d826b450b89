/*
 * Turns an entity class into a SQLite CREATE TABLE statement by reflection and runs it on the
 * given database. The table name comes from @Entity or the class's simple name, and each declared
 * field becomes one column, in the order of the declared-fields array. Any exception, including a
 * failing SQL statement, is logged and swallowed, so callers get no sign of failure.
 */
package com.sf.leafnet.dbres.orm;

import android.database.sqlite.SQLiteDatabase;

import com.sf.leafnet.dbres.orm.annotation.Entity;
import com.sf.leafnet.dbres.orm.annotation.FieldName;
import com.sf.leafnet.dbres.orm.annotation.Id;
import com.sf.leafnet.dbres.orm.annotation.Unique;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class CreateTableSql {
    private static final String TAG = "CreateTableSql";

    public static <T> void createTable(SQLiteDatabase database, Class<T> cls) {
        try {
            StringBuilder builder = new StringBuilder();
            Entity entity = cls.getAnnotation(Entity.class);
            // When @Entity is present its tableName is used even if it was left at the empty
            // default.
            String tableName = entity == null ? cls.getSimpleName() : entity.tableName();
            builder.append("CREATE TABLE ").append(tableName).append(" (");
            // getDeclaredFields also returns static fields, so those become columns too; with no
            // fields at all, the last-field lookup below throws and the exception is only logged.
            Field[] fields = cls.getDeclaredFields();
            //先遍历除最后一个属性
            for (int i = 0; i < fields.length - 1; i++) {
                Field field = fields[i];
                Id id = field.getAnnotation(Id.class);
                // Checks run in the order @Id, @FieldName, @Unique, so a field carrying several
                // gets only the first; an @Id field is always named id, whatever its Java name.
                if (id != null) {
                    builder.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
                } else {
                    FieldName fieldName = field.getAnnotation(FieldName.class);
                    if (fieldName != null) {
                        String name = fieldName.fieldName();
                        builder.append(name).append(" TEXT, ");
                    } else {
                        Unique unique = field.getAnnotation(Unique.class);
                        if (unique != null) {
                            builder.append(field.getName()).append(" TEXT NOT NULL UNIQUE, ");
                        } else {
                            builder.append(field.getName()).append(" TEXT, ");
                        }
                    }
                }
            }

            //遍历最后一个属性
            Field field = fields[fields.length - 1];
            // The last field closes the list with ')' instead of ', ', e.g. @Id x, name, @Unique
            // code gives CREATE TABLE T (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, code
            // TEXT NOT NULL UNIQUE).
            Id id = field.getAnnotation(Id.class);
            if (id != null) {
                builder.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT) ");
                database.execSQL(builder.toString());
                return;
            }
            FieldName fieldName = field.getAnnotation(FieldName.class);
            if (fieldName != null) {
                String name = fieldName.fieldName();
                builder.append(name).append(" TEXT) ");
                database.execSQL(builder.toString());
                return;
            }
            Unique unique = field.getAnnotation(Unique.class);
            if (unique != null) {
                builder.append(field.getName()).append(" TEXT NOT NULL UNIQUE) ");
                database.execSQL(builder.toString());
                return;
            }
            builder.append(field.getName()).append(" TEXT) ");
            database.execSQL(builder.toString());
        } catch (Exception e) {
            Log.e(TAG, " createTable :" + e);
        }
    }

}
