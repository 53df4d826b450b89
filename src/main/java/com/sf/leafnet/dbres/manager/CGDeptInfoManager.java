/*
 * Maintains the tb_cg_dept_info table, where each row holds a dept info string, a city code and
 * two extra fields. insertDeptInfo loads a list in one transaction under the write lock inherited
 * from LeafnetDao, and deleteDeptInfoData clears the table under the same lock.
 * getDeptInfoByDeptCode reads the matching rows under the read lock and maps each one to a new
 * entity.
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.CGDeptInfoEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class CGDeptInfoManager extends LeafnetDao {

    public CGDeptInfoManager(Context context) {
        super(context);
    }

    /**
     * 插入部门信息列表
     *
     * @param cgDeptInfoEntityList 部门信息列表
     */
    public void insertDeptInfo(List<CGDeptInfoEntity> cgDeptInfoEntityList) {
        // A null or empty list is skipped without taking the lock.
        if (null != cgDeptInfoEntityList && !cgDeptInfoEntityList.isEmpty()) {
            Log.i("MainAppTag", "LeafnetDao--requestDeptInfoTable:CGDeptInfoEntity " + cgDeptInfoEntityList.size());
            SQLiteDatabase db = getSqlDb();
            try {
                readWriteLock.writeLock().lock();
                db.beginTransaction();
                String sql = "insert into " +
                        "tb_cg_dept_info" +
                        "(" + "cg_dept_info"
                        + "," + "cg_city_code"
                        + "," + "cg_ext1"
                        + "," + "cg_ext2"
                        + ") values (?,?,?,?)";
                // The statement is compiled once and reused for every row, with bindings cleared
                // after each execute. All four getters must return non-null strings because
                // bindString does not accept null.
                SQLiteStatement sqLiteStatement = db.compileStatement(sql);
                for (int i = 0; i < cgDeptInfoEntityList.size(); i++) {
                    CGDeptInfoEntity cgDeptInfoEntity = cgDeptInfoEntityList.get(i);
                    sqLiteStatement.bindString(1, cgDeptInfoEntity.getDeptInfo());
                    sqLiteStatement.bindString(2, cgDeptInfoEntity.getCityCode());
                    sqLiteStatement.bindString(3, cgDeptInfoEntity.getExt1());
                    sqLiteStatement.bindString(4, cgDeptInfoEntity.getExt2());
                    sqLiteStatement.execute();
                    sqLiteStatement.clearBindings();
                }
                // A SQLException in the loop skips this call, so endTransaction rolls back every
                // row of the batch and the error is only logged.
                db.setTransactionSuccessful();

            } catch (SQLException e) {
                Log.e("MainAppTag", "LeafnetDao--requestDeptInfoTable:CGDeptInfoEntity insert error " + e);
            } finally {
                db.endTransaction();
                readWriteLock.writeLock().unlock();
            }
        }
    }

    /**
     * 删除信息表
     */
    public void deleteDeptInfoData() {
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = getSqlDb();
            String sql = "delete from " + "tb_cg_dept_info";
            // Clears the table outside any transaction. Readers that run between this and a later
            // insertDeptInfo see no rows.
            db.execSQL(sql);

        } catch (SQLException e) {
            Log.e("MainAppTag", "LeafnetDao--deleteDeptInfoData " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * 根据归属部门查询部门信息
     *
     * @param deptCode 归属部门编码
     * @return 匹配的部门信息
     */
    public List<CGDeptInfoEntity> getDeptInfoByDeptCode(String deptCode) {
        List<CGDeptInfoEntity> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            String selectSql = "select * from " + "tb_cg_dept_info"
                    + " where " + "cg_dept_info"
                    + " like ?";
            // Substring match: the code is wrapped in %, so "75" finds a row whose dept info is
            // "A755B" as well as an exact "75". A % or _ inside deptCode also acts as a wildcard,
            // and a null deptCode becomes the text %null%. Each matching row becomes a new entity
            // in result, which stays empty when nothing matches or the query fails.
            cursor = db.rawQuery(selectSql, new String[]{"%" + deptCode + "%"});
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        CGDeptInfoEntity cgDeptInfoEntity = new CGDeptInfoEntity();
                        cgDeptInfoEntity.setDeptInfo(cursor.getString(cursor.
                                getColumnIndex("cg_dept_info")));
                        cgDeptInfoEntity.setCityCode(cursor.getString(cursor.
                                getColumnIndex("cg_city_code")));
                        cgDeptInfoEntity.setExt1(cursor.getString(cursor.
                                getColumnIndex("cg_ext1")));
                        cgDeptInfoEntity.setExt2(cursor.getString(cursor.
                                getColumnIndex("cg_ext2")));
                        result.add(cgDeptInfoEntity);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--getDeptInfoByDeptCode " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return result;
    }
}
