/*
 * Opens the SQLite file log_upload.db, which holds the LogUploadTable table, through one helper
 * per process that the first getInstance call creates. onCreate runs the table's create statement
 * when the file is new. onUpgrade drops the table and creates it again, so queued rows are lost on
 * a version change.
 */
package com.sf.log2file.logupload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the log upload queue (table LogUploadTable), one per process.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "log_upload.db";
    private static final int DB_VERSION = 1;
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so a passed activity is not held by the static
            // instance.
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LogUploadTable.getCreateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(LogUploadTable.getDropSql());
        onCreate(db);
    }
}
