/*
 * Stores EncryptRulesInfo rows in one SQLite table inside the file opened by TemplateSQLiteHelper.
 * When the class loads, a static initializer reflects once over the bean's Column-annotated fields
 * and builds column descriptions sorted by indexInDb plus a matching array of column names.
 * createTable turns the descriptions into CREATE TABLE SQL, and queries use the name array as
 * their projection so readTaskInfo can read each field by position. Each public method is
 * synchronized on the DAO, opens the database, runs one statement and closes it.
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
import com.elmelix.db.bean.EncryptRulesInfo;
import com.elmelix.log.PrintLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class EncryptRulesUpdateInfoDao {
    private final TemplateSQLiteHelper mSqLiteHelper;

    /**
     * Called from TemplateSQLiteHelper.onCreate and onUpgrade. In sColumns order, each column
     * becomes its name, type and constraints followed by " ,", for example "_id INTEGER PRIMARY
     * KEY AUTOINCREMENT ," and then "contentCode TEXT NOT NULL UNIQUE ,".
     */
    static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder("CREATE TABLE " + constraint + " " + TABLE_NAME + " (");
        for (ColumnInfo target : sColumns) {
            Class<?> type = target.type;
            String columnName = target.columnName; //列
            String columnType = getColumnType(type); // 类型
            builder.append(columnName).append(" ").append(columnType);

            // The primary key gets no NOT NULL or UNIQUE. SQLite accepts AUTOINCREMENT only on an
            // INTEGER PRIMARY KEY, which the long id maps to.
            if (target.primaryKey) {
                builder.append(" PRIMARY KEY AUTOINCREMENT");
            } else {
                boolean unique = target.unique; //是否是唯一的
                if (target.notNull) {
                    builder.append(" NOT NULL");
                }
                if (unique) {
                    builder.append(" UNIQUE");
                }
            }
            builder.append(" ,");
        }
        // Cuts the final comma, so the SQL ends "encryptVersion TEXT );" instead of with a
        // dangling separator.
        String sql = builder.substring(0, builder.length() - 1) + ");";
        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLE_NAME);
    }

    /**
     * Maps a Java field type to a SQLite storage class, with booleans going to INTEGER.
     * EncryptRulesInfo has only long, int and String fields, so every column gets INTEGER or TEXT.
     */
    private static String getColumnType(Class<?> type) {
        String columnType = null;
        if (type.equals(byte.class) || type.equals(Byte.class) || type.equals(short.class) || type.equals(Short.class) || type.equals(int.class) || type.equals(Integer.class) || type.equals(long.class) || type.equals(Long.class) || type.equals(boolean.class) || type.equals(Boolean.class)) {
            columnType = "INTEGER";
        } else if (type.equals(float.class) || type.equals(Float.class) || type.equals(double.class) || type.equals(Double.class)) {
            columnType = "REAL";
        } else if (type.equals(String.class)){
            columnType = "TEXT";
        }
        return columnType;
    }

    private static final String TABLE_NAME = "EncryptRulesInfoTable";
    /**
     * Column descriptions in ascending indexInDb order, filled once at class load and shared by
     * all instances.
     */
    private static final Set<ColumnInfo> sColumns;
    /**
     * Column names in the same order, _id, contentCode, dimensionCode and so on to encryptVersion,
     * matching the positions readTaskInfo reads.
     */
    private static final String[] sColumnNames;

    static {
        // 获得类对象
        Class<?> object = EncryptRulesInfo.class;
        // 获得类里面所有的字段
        Field[] fields = object.getDeclaredFields();
        // Ordering by index alone means two fields with the same indexInDb compare equal, and only
        // the first one added is kept, so indexes must stay distinct.
        sColumns = new TreeSet<>(new Comparator<ColumnInfo>() {
            @Override
            public int compare(ColumnInfo o1, ColumnInfo o2) {
                return o1.index - o2.index;
            }
        });
        Map<Integer, String> columnNameMap = new TreeMap<>();
        for (Field field : fields) {
            field.setAccessible(true); // 解除私有限定
            // 反射 getAnnotation
            // 返回注解的对象
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                Class<?> beanPropertyType = field.getType(); // 字段的类型
                String columnName = column.nameInDb(); // 注解上面的nameInDb
                int index = column.indexInDb(); // 注解上面的indexInDb

                boolean primaryKey = field.getAnnotation(Id.class) != null;
                boolean notNull = field.getAnnotation(NotNull.class) != null;
                boolean unique = field.getAnnotation(Unique.class) != null;
                ColumnInfo columnInfo = new ColumnInfo(field, beanPropertyType, index, columnName, primaryKey,  notNull,unique);
                // 列的信息添加列的集合
                sColumns.add(columnInfo);
                columnNameMap.put(index, columnName);
            }
        }
        // TreeMap iterates keys in ascending order, so indexes 0 to 7 give the names in position
        // order.
        sColumnNames = columnNameMap.values().toArray(new String[columnNameMap.size()]);

    }

    /**
     * A null or empty name falls back to the default file; TemplateDatabaseHelper passes the
     * system code here.
     */
    public EncryptRulesUpdateInfoDao(Context context, String databaseName) {
        databaseName = TextUtils.isEmpty(databaseName) ? "print_template_info_new.db" : databaseName;
        mSqLiteHelper = new TemplateSQLiteHelper(context, databaseName);
        PrintLogger.d("TaskInfoDao create databaseFileName = " + databaseName);
    }



    /**
     * Always inserts; the conflict-replace in insert is what turns a repeated contentCode into an
     * update.
     */
    public synchronized void insertOrUpdate(EncryptRulesInfo taskInfo) {
        insert(taskInfo);
    }

    private boolean isExist(String templateCode) {
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        String[] column = new String[]{"templateCode"};
        Cursor cursor = db.query(TABLE_NAME, column, "templateCode=?", new String[]{templateCode}, null, null, null);
        boolean isExist = false;
        if (cursor != null) {
            isExist = cursor.getCount() > 0;
            cursor.close();
        }
        db.close();
        return isExist;
    }


    /**
     * 清空数据
     */
    public synchronized int delete() {
        // Returns how many rows were removed, which TemplateDatabaseHelper.clearEncryptInfo passes
        // on.
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        int row = db.delete(TABLE_NAME, "", new String[]{});
        db.close();
        return row;
    }

    /**
     * 根据 dimensionCode + contentCode  查询对象
     */
    public synchronized EncryptRulesInfo getEncryptByKey(String dimensionCode, String contentCode) {
        EncryptRulesInfo taskInfo = null;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, "dimensionCode=? and " + "contentCode=?", new String[]{dimensionCode, contentCode}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    taskInfo = readTaskInfo(cursor);
                }
            }
            cursor.close();
        }
        db.close();
        return taskInfo;
    }

    /**
     * 查询 所有
     */
    public synchronized List<EncryptRulesInfo> queryAllEncryptRules() {
        List<EncryptRulesInfo> taskInfoList = null;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        // query
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, null, null, null, null, null);
        if (cursor != null) {
            // 判断是否有数据
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    taskInfoList = new ArrayList<>();
                    do {
                        taskInfoList.add(readTaskInfo(cursor));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        db.close();
        return taskInfoList;
    }


    /**
     * A row that conflicts on a unique column, such as contentCode, is replaced by the new values.
     */
    private void insert(EncryptRulesInfo taskInfo) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        db.insertWithOnConflict(TABLE_NAME, null, newContentValues(taskInfo), SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * 封装
     */
    private EncryptRulesInfo readTaskInfo(Cursor cursor) {
        EncryptRulesInfo taskInfo = new EncryptRulesInfo();
        taskInfo.setId(cursor.getLong(0));
        taskInfo.setContentCode(cursor.getString(1));
        taskInfo.setDimensionCode(cursor.getString(2));
        taskInfo.setDimensionName(cursor.getString(3));
        taskInfo.setEncryptCodes(cursor.getString(4));
        taskInfo.setIssueRange(cursor.getInt(5));
        taskInfo.setIssueCityCodes(cursor.getString(6));
        taskInfo.setEncryptVersion(cursor.getString(7));
        return taskInfo;
    }

    /**
     * An id of -1 leaves _id out. An id of 5 puts _id 5, so an existing row 5 is replaced and no
     * new id is assigned.
     */
    private ContentValues newContentValues(EncryptRulesInfo taskInfo) {
        ContentValues values = new ContentValues();
        long id = taskInfo.getId();
        if (id >= 0) {
            values.put("_id", id);
        }
        values.put("contentCode", taskInfo.getContentCode());
        values.put("dimensionCode", taskInfo.getDimensionCode());
        values.put("dimensionName", taskInfo.getDimensionName());
        values.put("encryptCodes", taskInfo.getEncryptCodes());
        values.put("issueRange", taskInfo.getIssueRange());
        values.put("issueCityCodes", taskInfo.getIssueCityCodes());
        values.put("encryptVersion", taskInfo.getEncryptVersion());
        return values;
    }
}
