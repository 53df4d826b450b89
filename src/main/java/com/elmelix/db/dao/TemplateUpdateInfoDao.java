/*
 * Stores template records in one SQLite table whose schema is built by reflection. A static block
 * reads the @Column, @Id, @NotNull and @Unique annotations on TemplateUpdateInfo fields into
 * column descriptors and a name array, both ordered by the index each column declares. createTable
 * and dropTable use those descriptors to manage the table, and each instance opens a
 * TemplateSQLiteHelper on its own database file. The public read and write methods are
 * synchronized on the instance, and each one opens a database handle, runs one statement and
 * closes the handle before returning. Rows are read back by column position, so the declared
 * indexes must follow the order readTaskInfo expects.
 */
package com.elmelix.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elmelix.db.annotation.Column;
import com.elmelix.db.annotation.Id;
import com.elmelix.db.annotation.NotNull;
import com.elmelix.db.annotation.Unique;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.log.PrintLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class TemplateUpdateInfoDao {

    private static final String TABLE_NAME = "TemplateInfoTable";

    private static final String[] sColumnNames;
    /**
     * Orders descriptors by declared index so createTable emits columns in that order; because two
     * descriptors count as equal when their indexes match, a second field with an already used
     * index is not added.
     */
    private static final Set<ColumnInfo> sColumns = new TreeSet<>(new Comparator<ColumnInfo>() {
        @Override
        public int compare(ColumnInfo lhs, ColumnInfo rhs) {
            return lhs.index - rhs.index;
        }
    });

    static {
        final Field[] fields = TemplateUpdateInfo.class.getDeclaredFields();
        // The TreeMap keeps names sorted by index, so sColumnNames lists columns in the same order
        // as sColumns; a repeated index replaces the name stored earlier.
        final TreeMap<Integer, String> columnNames = new TreeMap<>();
        for (final Field field : fields) {
            field.setAccessible(true);
            final Column col = field.getAnnotation(Column.class);
            if (col != null) {
                final Class<?> type = field.getType();
                final String columnName = col.nameInDb();
                final int index = col.indexInDb();
                final boolean primaryKey = (field.getAnnotation(Id.class) != null);
                final boolean notNull = (field.getAnnotation(NotNull.class) != null);
                final boolean unique = (field.getAnnotation(Unique.class) != null);
                sColumns.add(new ColumnInfo(field, type, index, columnName, primaryKey, notNull, unique));
                columnNames.put(index, columnName);
            }
        }

        // Used as the query projection, so cursor column positions follow ascending declared
        // index, with the lowest index at position 0.
        sColumnNames = columnNames.values().toArray(new String[columnNames.size()]);
    }

    /**
     * Builds one CREATE TABLE statement from sColumns; with ifNotExists true, an existing table is
     * left as it is instead of making the statement fail.
     */
    static void createTable(final SQLiteDatabase db, final boolean ifNotExists) {
        final String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        final StringBuilder buffer = new StringBuilder("CREATE TABLE " + constraint + " TemplateInfoTable (");
        for (final ColumnInfo info : sColumns) {
            final Class<?> type = info.type;
            final String columnName = info.columnName;
            final String colType = getColumnType(type);
            buffer.append(columnName);
            buffer.append(" ");
            buffer.append(colType);
            // The primary key column gets only PRIMARY KEY AUTOINCREMENT, so NOT NULL or UNIQUE
            // markers on that field are not written.
            if (info.primaryKey) {
                buffer.append(" PRIMARY KEY AUTOINCREMENT");
            } else {
                final boolean unique = info.unique;
                final boolean notNull = info.notNull;
                if (notNull) {
                    buffer.append(" NOT NULL");
                }
                if (unique) {
                    buffer.append(" UNIQUE");
                }
            }
            buffer.append(" ,");
        }

        // Every column ends with " ,", so dropping the last character removes the final comma; two
        // plain columns a and b give "CREATE TABLE  TemplateInfoTable (a INTEGER ,b TEXT );".
        db.execSQL(buffer.substring(0, buffer.length() - 1) + ");");

    }

    public static void dropTable(final SQLiteDatabase db, final boolean ifExists) {
        final String checker = ifExists ? "IF EXISTS " : "";
        final String sql = "DROP TABLE " + checker + TABLE_NAME;
        db.execSQL(sql);
    }

    /**
     * Maps a field type to a SQLite storage class: whole numbers and booleans to INTEGER, float
     * and double to REAL, String to TEXT; for any other type the result stays null.
     */
    private static String getColumnType(final Class<?> type) {
        String colType = null;
        if (type.equals(byte.class) || type.equals(Byte.class)
                || type.equals(short.class) || type.equals(Short.class)
                || type.equals(int.class) || type.equals(Integer.class)
                || type.equals(long.class) || type.equals(Long.class)
                || type.equals(boolean.class) || type.equals(Boolean.class)) {
            colType = "INTEGER";
        } else if (type.equals(float.class) || type.equals(Float.class)
                || type.equals(double.class) || type.equals(Double.class)) {
            colType = "REAL";
        } else if (type.equals(String.class)) {
            colType = "TEXT";
        }

        return colType;
    }

    private final TemplateSQLiteHelper mSqLiteHelper;

    public TemplateUpdateInfoDao(Context context, String databaseFileName) {
        // A null or empty file name falls back to the default database file name.
        if (TextUtils.isEmpty(databaseFileName)) {
            databaseFileName = "print_template_info_new.db";
        }
        mSqLiteHelper = new TemplateSQLiteHelper(context, databaseFileName);

        PrintLogger.d("TaskInfoDao create databaseFileName = " + databaseFileName);
    }

    /**
     * Chooses update or insert by whether a row with the same templateCode exists; being
     * synchronized keeps other synchronized calls on this instance from writing between the check
     * and the write.
     */
    public synchronized void insertOrUpdate(TemplateUpdateInfo info) {
        if (isExist(info)) {
            update(info);
        } else {
            insert(info);
        }
    }

    private boolean isExist(TemplateUpdateInfo info) {
        return isExist(info.getTemplateCode());
    }

    /**
     * Existence is decided by templateCode alone, not by systemCode, and this handle is closed
     * before insert or update opens a writable one.
     */
    private boolean isExist(String templateCode) {
        boolean isExist = false;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        String[] projection = new String[]{"templateCode"};
        String selection = "templateCode=?";
        String[] selectionArgs = new String[]{templateCode};
        Cursor cursor = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            isExist = cursor.getCount() > 0;
            cursor.close();
        }
        db.close();
        return isExist;
    }

    /**
     * Removes every row with the given systemCode and returns how many rows were deleted, 0 when
     * none matched.
     */
    public synchronized int delete(String systemCode) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        String selection = "systemCode=?";
        String[] selectionArgs = new String[]{systemCode};
        int delete = db.delete(TABLE_NAME, selection, selectionArgs);
        db.close();
        return delete;
    }

    /**
     * Matches on both templateCode and systemCode and returns the first matching row, or null when
     * no row matches.
     */
    public synchronized TemplateUpdateInfo getTemplateByName(String templateCode, String systemCode) {
        TemplateUpdateInfo entity = null;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        String selection = "templateCode=? and systemCode=?";
        String[] selectionArgs = new String[]{templateCode, systemCode};
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                entity = readTaskInfo(cursor);
            }
            cursor.close();
        }
        db.close();
        return entity;
    }

    /**
     * Returns null rather than an empty list when the table has no rows, so callers must check for
     * null.
     */
    public synchronized List<TemplateUpdateInfo> queryAllTemplateInfo() {
        List<TemplateUpdateInfo> taskInfoList = null;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                taskInfoList = new ArrayList<>();
                do {
                    TemplateUpdateInfo templateUpdateInfo = readTaskInfo(cursor);
                    taskInfoList.add(templateUpdateInfo);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        db.close();
        return taskInfoList;
    }

    private void insert(TemplateUpdateInfo info) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        String nullColumnHack = null;
        ContentValues newValues = newContentValues(info);
        db.insert(TABLE_NAME, nullColumnHack, newValues);
        db.close();
    }

    /**
     * Rewrites every row with this templateCode, whatever its systemCode; when the id is 0 or
     * more, _id is among the written values too.
     */
    private void update(TemplateUpdateInfo info) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        ContentValues newValues = newContentValues(info);
        String whereClause = "templateCode=?";
        String[] whereArgs = new String[]{info.getTemplateCode()};
        db.update(TABLE_NAME, newValues, whereClause, whereArgs);
        db.close();
    }

    /**
     * Reads by position from a cursor projected with sColumnNames, so position 0 must be the id
     * column, 1 the template code, and so on up to 7 for the template type; changing the declared
     * indexes would put values into the wrong fields.
     */
    private TemplateUpdateInfo readTaskInfo(Cursor cursor) {

        TemplateUpdateInfo info = new TemplateUpdateInfo();
        info.setId(cursor.getLong(0));
        info.setTemplateCode(cursor.getString(1));
        info.setTemplateVersion(cursor.getString(2));
        info.setContent(cursor.getString(3));
        info.setState(cursor.getInt(4));
        info.setSystemCode(cursor.getString(5));
        info.setExtra(cursor.getString(6));
        info.setTemplateType(cursor.getString(7));
        return info;
    }

    private ContentValues newContentValues(TemplateUpdateInfo info) {
        ContentValues cv = new ContentValues();
        long id = info.getId();
        // A negative id leaves _id out of the values, so the insert supplies no key; an id of 5 is
        // written as 5.
        if (id >= 0) {
            cv.put("_id", id);
        }

        cv.put("templateCode", info.getTemplateCode());
        cv.put("templateVersion", info.getTemplateVersion());
        cv.put("content", info.getContent());
        cv.put("state", info.getState());
        cv.put("systemCode", info.getSystemCode());
        cv.put("extra", info.getExtra());
        cv.put("templateType", info.getTemplateType());
        return cv;
    }

}
