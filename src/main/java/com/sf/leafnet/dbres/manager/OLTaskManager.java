/*
 * Stores offline tasks in tb_off_line_task and reads them back, using the database and
 * readWriteLock inherited from LeafnetDao. Inserts and deletes hold the write lock and the query
 * holds the read lock, so on that lock a query does not overlap a write made here. The insert and
 * the query log any exception and answer false or an empty list, while the delete catches only
 * SQLException.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线任务
 */
public class OLTaskManager extends LeafnetDao {

    public OLTaskManager(Context context) {
        super(context);
    }

    /**
     * Rejects a null entity or an empty body before touching the lock. Otherwise it returns true
     * only when SQLiteDatabase.insert yields a positive row id, since insert reports failure as
     * -1. The entity's user is stored in the olo_dept column.
     */
    public boolean insertOLTask(OffLineOperateEntity offLineOperateEntity) {
        boolean result = false;
        if (offLineOperateEntity == null || TextUtils.isEmpty(offLineOperateEntity.getBody())) {
            return false;
        }
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase sqLiteDatabase = getSqlDb();
            ContentValues cv = new ContentValues();
            cv.put("olo_type", offLineOperateEntity.getType());
            cv.put("olo_body", offLineOperateEntity.getBody());
            cv.put("olo_dept", offLineOperateEntity.getUser());
            cv.put("olo_ext1", offLineOperateEntity.getExt1());
            cv.put("olo_ext2", offLineOperateEntity.getExt2());
            long insert = sqLiteDatabase.insert("tb_off_line_task", null, cv);
            if (insert > 0) {
                result = true;
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLTaskManager # insertOLOperate error:" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
        return result;
    }

    public List<OffLineOperateEntity> getOLTaskListByType(String type, String user) {
        List<OffLineOperateEntity> operateList = new ArrayList<>();
        SQLiteDatabase db = getSqlDb();
        // Rows must match both the type and the user held in olo_dept. A null type or user makes
        // rawQuery throw, and the catch below turns that into an empty list.
        String sql = "select * from tb_off_line_task where olo_type = ? and olo_dept = ?";
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, new String[]{type, user});
            if (cursor != null && cursor.getCount() > 0) {
                OffLineOperateEntity offLineOperateEntity;
                while (cursor.moveToNext()) {
                    // Only type, body and the two ext columns are copied back. olo_dept is used
                    // only for filtering and is not set on the entity.
                    offLineOperateEntity = new OffLineOperateEntity();
                    offLineOperateEntity.setType(cursor.getString(cursor.getColumnIndex("olo_type")));
                    offLineOperateEntity.setBody(cursor.getString(cursor.getColumnIndex("olo_body")));
                    offLineOperateEntity.setExt1(cursor.getString(cursor.getColumnIndex("olo_ext1")));
                    offLineOperateEntity.setExt2(cursor.getString(cursor.getColumnIndex("olo_ext2")));
                    operateList.add(offLineOperateEntity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLTaskManager # getOLTaskListByType error:" + e);
        } finally {
            // The cursor is closed before the read lock is released, so no open cursor outlives
            // the lock.
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return operateList;
    }

    /**
     * 数据库：删除任务数据
     */
    public void deleteNTaskData(String type) {
        try {
            // Removes every row of the given type for all users, under the write lock. Only
            // SQLException is caught, so other runtime exceptions reach the caller after the
            // finally block releases the lock.
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = getSqlDb();
            db.execSQL("delete from tb_off_line_task where olo_type = ?", new Object[]{type});
        } catch (SQLException e) {
            Log.e("MainAppTag", "LeafnetDao--deleteNTaskData " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }
}
