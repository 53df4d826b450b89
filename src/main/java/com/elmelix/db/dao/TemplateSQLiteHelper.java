/*
 * Opens the shared database file at schema version 3. A new file gets both tables, while an
 * upgrade only adds the encryption rules table if it is absent and leaves the template table as it
 * is. The empty onDowngrade prevents the default SQLiteOpenHelper downgrade exception.
 */
package com.elmelix.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elmelix.log.PrintLogger;

public class TemplateSQLiteHelper extends SQLiteOpenHelper {
    private static final int VERSION = 3;

    TemplateSQLiteHelper(Context context, String databaseFileName) {
        super(context, databaseFileName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TemplateUpdateInfoDao.createTable(db, true);
        EncryptRulesUpdateInfoDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PrintLogger.e("TemplateSQLiteHelper数据库版本更新升级");
        EncryptRulesUpdateInfoDao.createTable(db, true);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
