/*
 * Reads and writes upload-task rows for log archives through one shared writable SQLite database.
 * A single lazily built instance holds the database handle, and each method runs SQL on it
 * directly, turning rows into LogUploadBean objects and back. Numeric fields are passed to SQL as
 * strings, in the column order of LogUploadTable.SQL_INSERTALL. In these queries state 3 marks a
 * task waiting to upload and any state other than 4 counts as unfinished; a failed attempt bumps
 * failCount inside the database.
 */
package com.sf.log2file.logupload.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sf.log2file.logupload.db.LogUploadTable.Columns;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 日志文件（压缩包）数据库操作类
 */
public class LogUploadDao {
    private static final String TAG = "LogUploadTable";

    private SQLiteDatabase db;
    /**
     * volatile so the double-checked lock in getInstance never hands a partly built instance to
     * another thread.
     */
    private static volatile LogUploadDao instance;

    public static LogUploadDao getInstance(Context context) {
        if (instance == null) {
            synchronized (LogUploadDao.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not hold on to a
                    // shorter-lived context; later calls ignore their context argument.
                    instance = new LogUploadDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private LogUploadDao(Context context) {
        // The handle is opened once here and reused by every method; none of them close it.
        db = DBHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
    }

    // 批量插入
    public void add(List<LogUploadBean> beans) {
        // One transaction wraps the loop: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and the whole batch is rolled back.
        db.beginTransaction();
        try {
            for (LogUploadBean bean : beans) {
                // Argument order must match the column list in SQL_INSERTALL; a null filePath,
                // url, fileName or fileValue hits a NOT NULL column and the insert throws.
                db.execSQL(LogUploadTable.SQL_INSERTALL,
                        new String[]{bean.checksum + "", bean.filePath, bean.url, bean.headers, bean.otherBody,
                                bean.fileName, bean.fileValue, bean.upStart + "", bean.upEnd + "", bean.userTag, bean.msgTag,
                                bean.state + "", bean.compressFileStartTime + "", bean.compressFileEndTime + "", bean.logTag,
                                bean.failCount + "", bean.createTime, bean.filePathParent});
                // Reads back the row id just assigned on this connection, so each bean leaves with
                // its id set.
                bean.id = DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // 单个插入
    public void add(LogUploadBean bean) {
        // Unlike the batch form, this runs outside a transaction and does not write the new id
        // back into the bean.
        db.execSQL(LogUploadTable.SQL_INSERTALL,
                new String[]{bean.checksum + "", bean.filePath, bean.url, bean.headers, bean.otherBody,
                        bean.fileName, bean.fileValue, bean.upStart + "", bean.upEnd + "", bean.userTag, bean.msgTag,
                        bean.state + "", bean.compressFileStartTime + "", bean.compressFileEndTime + "", bean.logTag,
                        bean.failCount + "", bean.createTime, bean.filePathParent});
    }

    /**
     * 查询出还未上传的
     *
     * maxFailCount 为0则不过滤此参数
     */
    public List<LogUploadBean> queryUnuploads(int limitCount, int maxFailCount) {
        Cursor cs = null;
        try {
            List<LogUploadBean> lst = null;
            String selection = "state = 3";
            String[] selectionArgs = null;
            // A maxFailCount of 0 or less drops the fail filter; e.g. limitCount 5 with
            // maxFailCount 3 selects state = 3 AND failCount <= 3, newest id first, limit offset 0
            // count 5.
            if(maxFailCount > 0){
                selection += " AND failCount <= ?";
                selectionArgs = new String[] { maxFailCount+"" };
            }else{
                selection += " ";
            }

            // A limitCount of 0 or less returns every matching row.
            if (limitCount > 0) {
                cs = db.query(LogUploadTable.TABEL_NAME, null,
                        selection, selectionArgs, null, null, Columns._ID + " desc",
                        " 0, " + limitCount);
            } else {
                cs = db.query(LogUploadTable.TABEL_NAME, null, selection, selectionArgs,
                        null, null, Columns._ID + " desc");
            }
            // Returns null rather than an empty list when nothing matches; any exception is logged
            // and also gives null, so callers must check for null.
            if (cs.getCount() <= 0) {
                return null;
            }
            lst = new ArrayList<>();
            LogUploadBean bean = null;
            while (cs.moveToNext()) {
                bean = new LogUploadBean();
                bean.id = cs.getLong(cs.getColumnIndex(Columns._ID));
                bean.checksum = cs.getLong(cs.getColumnIndex(Columns.CHECKSUM));
                bean.filePath = cs.getString(cs.getColumnIndex(Columns.FILEPATH));
                bean.url = cs.getString(cs.getColumnIndex(Columns.URL));
                bean.headers = cs.getString(cs.getColumnIndex(Columns.HEADERS));
                bean.otherBody = cs.getString(cs.getColumnIndex(Columns.OTHERBODY));
                bean.fileName = cs.getString(cs.getColumnIndex(Columns.FILENAME));
                bean.fileValue = cs.getString(cs.getColumnIndex(Columns.FILEVALUE));
                bean.upStart = cs.getLong(cs.getColumnIndex(Columns.UPSTART));
                bean.upEnd = cs.getLong(cs.getColumnIndex(Columns.UPEND));
                bean.userTag = cs.getString(cs.getColumnIndex(Columns.USERTAG));
                bean.msgTag = cs.getString(cs.getColumnIndex(Columns.MSGTAG));
                bean.state = cs.getInt(cs.getColumnIndex(Columns.STATE));
                bean.compressFileStartTime = cs.getLong(cs.getColumnIndex(Columns.COMPRESSFILESTARTTIME));
                bean.compressFileEndTime = cs.getLong(cs.getColumnIndex(Columns.COMPRESSFILEENDTIME));
                bean.logTag = cs.getString(cs.getColumnIndex(Columns.LOGTAG));
                bean.failCount = cs.getInt(cs.getColumnIndex(Columns.FAILCOUNT));
                bean.createTime = cs.getString(cs.getColumnIndex(Columns.CREATETIME));
                bean.filePathParent = cs.getString(cs.getColumnIndex(Columns.FILEPATHPARENT));
                lst.add(bean);
            }
            return lst;
        } catch (Exception e) {
            Log.e(TAG, "queryUnuploads", e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    // 根据id查询
    public LogUploadBean query(long id) {
        LogUploadBean bean = null;
        Cursor cs = null;
        try {
            // Exceptions propagate here, unlike in queryUnuploads; an id with no row gives null.
            cs = db.rawQuery("SELECT * FROM " + LogUploadTable.TABEL_NAME + " WHERE "
                            + Columns._ID + " = ? ",
                    new String[]{id + ""});
            if (!cs.moveToFirst()) {
                return null;
            }
            bean = new LogUploadBean();
            bean.id = cs.getLong(cs.getColumnIndex(Columns._ID));
            bean.checksum = cs.getLong(cs.getColumnIndex(Columns.CHECKSUM));
            bean.filePath = cs.getString(cs.getColumnIndex(Columns.FILEPATH));
            bean.url = cs.getString(cs.getColumnIndex(Columns.URL));
            bean.headers = cs.getString(cs.getColumnIndex(Columns.HEADERS));
            bean.otherBody = cs.getString(cs.getColumnIndex(Columns.OTHERBODY));
            bean.fileName = cs.getString(cs.getColumnIndex(Columns.FILENAME));
            bean.fileValue = cs.getString(cs.getColumnIndex(Columns.FILEVALUE));
            bean.upStart = cs.getLong(cs.getColumnIndex(Columns.UPSTART));
            bean.upEnd = cs.getLong(cs.getColumnIndex(Columns.UPEND));
            bean.userTag = cs.getString(cs.getColumnIndex(Columns.USERTAG));
            bean.msgTag = cs.getString(cs.getColumnIndex(Columns.MSGTAG));
            bean.state = cs.getInt(cs.getColumnIndex(Columns.STATE));
            bean.compressFileStartTime = cs.getLong(cs.getColumnIndex(Columns.COMPRESSFILESTARTTIME));
            bean.compressFileEndTime = cs.getLong(cs.getColumnIndex(Columns.COMPRESSFILEENDTIME));
            bean.logTag = cs.getString(cs.getColumnIndex(Columns.LOGTAG));
            bean.failCount = cs.getInt(cs.getColumnIndex(Columns.FAILCOUNT));
            bean.createTime = cs.getString(cs.getColumnIndex(Columns.CREATETIME));
            bean.filePathParent = cs.getString(cs.getColumnIndex(Columns.FILEPATHPARENT));
            return bean;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * 根据消息标识查询是否有该接口上传消息对应的数据库记录
     */
    public boolean hasMsgTag(String iMsgTag) {
        Cursor cs = null;
        try {
            cs = db.rawQuery("SELECT * FROM " + LogUploadTable.TABEL_NAME + " WHERE "
                            + Columns.MSGTAG + " = ? ",
                    new String[]{iMsgTag});
            // Only the row count is used; any row with this msgTag, in any state, makes it true.
            return (cs.getCount() > 0);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    // 等待上传的压缩文件所在路径集合
    public List<String> queryUnsuccPath(String iLogTag) {
        Cursor cs = null;
        try {
            // DISTINCT query: each parent folder path appears once, ordered by row id, for rows of
            // this logTag not in state 4; null when there are none.
            cs = db.query(true, LogUploadTable.TABEL_NAME,
                    new String[]{Columns.FILEPATHPARENT}, Columns.STATE + "<>4 and "
                            + Columns.LOGTAG + "=?", new String[]{iLogTag}, null, null, Columns._ID, null);
            int count = cs.getCount();
            if (count <= 0) {
                return null;
            }
            List<String> lst = new ArrayList<>();
            String filePathParent = null;
            int index = cs.getColumnIndex(Columns.FILEPATHPARENT);
            while (cs.moveToNext()) {
                filePathParent = cs.getString(index);
                lst.add(filePathParent);
            }
            return lst;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    // 修改状态
    public void updateState(long id, int state) {
        // Overwrites state with no check on the value; an id with no row changes nothing.
        db.execSQL("UPDATE " + LogUploadTable.TABEL_NAME + " SET " + Columns.STATE + " = ? WHERE "
                + Columns._ID + " = ?", new String[]{state + "", id + ""});
    }

    // 更新上传失败次数
    public void updateFailCount(long id) {
        // 失败次数在库内自行累加
        db.execSQL("UPDATE " + LogUploadTable.TABEL_NAME + " SET " + Columns.FAILCOUNT +
                " = " + Columns.FAILCOUNT + "+1 WHERE " + Columns._ID + " = ?", new String[]{id + ""});
    }

    // 删除某条记录
    public void delete(long id) {
        db.execSQL("DELETE FROM " + LogUploadTable.TABEL_NAME + " WHERE " + Columns._ID + " = ?",
                new String[]{id + ""});
    }

    // 删除某个日志配置（logTag）下还未成功上传的所有数据
    public void deleteUnsucc(String logTag) {
        // Rows in state 4 for this logTag are kept; every other row of the tag is removed.
        db.execSQL("DELETE FROM " + LogUploadTable.TABEL_NAME + " WHERE " + Columns.STATE + "<> 4 and "
                + Columns.LOGTAG + "=?", new String[]{logTag});
    }

    // 查询某消息标识下未上传且未失败过的记录数
    public int queryUnuploadCount(String msgTag) {
        Cursor cs = null;
        try {
            // Counts only rows waiting in state 3 that have never failed (failCount 0) for this
            // msgTag.
            cs = db.rawQuery("SELECT COUNT(" + Columns._ID + ") FROM " + LogUploadTable.TABEL_NAME
                    + " WHERE " + Columns.STATE + " = 3 AND " + Columns.FAILCOUNT + " = 0 AND " + Columns.MSGTAG +"=?"
                    , new String[]{msgTag});
            // An empty cursor or any exception yields 0, so 0 can also mean the query failed.
            return cs.moveToFirst() ? cs.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }
}
