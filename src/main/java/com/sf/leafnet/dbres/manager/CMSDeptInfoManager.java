/*
 * Keeps the tb_cms_dept_info table of department and city codes: a batch insert, a delete of every
 * row, and a check for whether a department code is present. The insert and the delete hold the
 * write lock of the inherited readWriteLock, and the check holds its read lock, so a check waits
 * while a batch is being written.
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.CMSDeptInfoEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * @description: 部门信息表(tb_cms_dept_info)操作类
 */
public class CMSDeptInfoManager extends LeafnetDao {
    public CMSDeptInfoManager(Context context) {
        super(context);
    }

    /**
     * 批量将部门信息插入到tb_cms_dept_info表中
     */
    public void insertDeptInfo(List<CMSDeptInfoEntity> list) {
        // Null or empty input returns before the lock is taken or the database is touched, so
        // nothing is logged.
        if (list == null || list.isEmpty()) {
            return;
        }
        Log.i("MainAppTag", "LeafnetDao--requestDeptInfoTable:CGDeptInfoEntity " + list.size());

        SQLiteDatabase db = getSqlDb();
        String sql = "insert into tb_cms_dept_info(cms_dept_code,cms_city_code,cms_ext1,cms_ext2) values (?,?,?,?)";
        try {
            // The write lock covers the whole transaction and is released only in finally, after
            // endTransaction has committed or rolled back.
            readWriteLock.writeLock().lock();
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);
            for (int i = 0; i < list.size(); i++) {
                CMSDeptInfoEntity entity = list.get(i);
                // bindString rejects null, so all four getters must return non-null. That error is
                // not an SQLException and leaves the method; finally rolls the batch back and
                // unlocks.
                statement.bindString(1, entity.getDeptCode());
                statement.bindString(2, entity.getCityCode());
                statement.bindString(3, entity.getExt1());
                statement.bindString(4, entity.getExt2());
                statement.execute();
                statement.clearBindings();
            }
            // Reached only when every row has executed. An SQLException from any row skips this
            // line, so endTransaction rolls back all rows, and the error is only logged.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("MainAppTag", "LeafnetDao--requestDeptInfoTable:CGDeptInfoEntity insert error " + e);
        } finally {
            db.endTransaction();
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * 删除部门信息数据表数据
     */
    public void deleteDeptInfoData() {
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = getSqlDb();
            db.execSQL("delete from tb_cms_dept_info");
        } catch (SQLException e) {
            Log.e("MainAppTag", "LeafnetDao--deleteDeptInfoData " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }


    /**
     * Returns true when at least one row has cms_dept_code equal to the argument. A null cursor,
     * an empty result or any exception gives false, since the exception is logged and swallowed.
     */
    public boolean isDeptCodeExist(String mDeptCode) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            String querySql = "select * from tb_cms_dept_info where cms_dept_code = ?";
            String[] params = {mDeptCode};
            cursor = db.rawQuery(querySql, params);
            // The early return still runs finally, which releases the read lock.
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--getDeptInfoByDeptCode " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return isExist;
    }
}
