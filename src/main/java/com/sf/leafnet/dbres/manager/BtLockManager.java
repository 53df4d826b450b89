/*
 * Stores Bluetooth lock records in table_bt_lock, each with mac, lock code, open status and scan
 * code. updateByMac first checks for the row through existByMac. existByMac reads the row via
 * getBluLockEntityByMac and counts a non-blank mac in the result as proof the row exists. insert
 * and deleteByMac work directly on the database.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.BtLockEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

public class BtLockManager extends LeafnetDao {
    public BtLockManager(Context context) {
        super(context);
    }

    /**
     * 插入数据
     *
     * @param BluLockEntity 蓝牙锁实体
     * @return 是否插入成功
     */
    public boolean insert(BtLockEntity BluLockEntity) {
        if (BluLockEntity == null) {
            return false;
        }
        SQLiteDatabase db = getSqlDb();
        ContentValues values = new ContentValues();
        values.put("mac", BluLockEntity.mac);
        values.put("lockCode", BluLockEntity.lockCode);
        values.put("openStatus", BluLockEntity.openStatus);
        values.put("scanCode", BluLockEntity.scanCode);
        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so true means
        // a row was added. Nothing here prevents a second row with the same mac.
        return db.insert("table_bt_lock", null, values) > 0;
    }

    /**
     * 通过 Mac 更新开锁状态
     *
     * @param BluLockEntity 蓝牙锁实体
     * @return 是否更新成功
     */

    public boolean updateByMac(BtLockEntity BluLockEntity) {
        if (BluLockEntity == null) {
            return false;
        }

        if (existByMac(BluLockEntity.mac)) {
            boolean isSuccess = false;
            SQLiteDatabase db = getSqlDb();
            ContentValues values = new ContentValues();
            // Only openStatus is written, and every row with this mac is updated. A mac that is
            // not stored returns false without touching the table.
            values.put("openStatus", BluLockEntity.openStatus);
            int updateCount = db.update("table_bt_lock", values, "mac" + " =? ", new String[]{BluLockEntity.mac});
            if (updateCount > 0) {
                isSuccess = true;
            }
            return isSuccess;
        }

        return false;
    }

    /**
     * 通过Mac 查询数据
     *
     * @param mac 蓝牙锁 Mac
     * @return 数据的对象实体
     */

    public BtLockEntity getBluLockEntityByMac(String mac) {
        BtLockEntity entity = new BtLockEntity();
        // An empty mac returns a fresh entity without querying, which existByMac reads as not
        // found.
        if (StringUtil.isTextEmpty(mac)) {
            return entity;
        }
        Cursor cursor = null;
        SQLiteDatabase db = getSqlDb();
        try {
            String sql = "SELECT * FROM " + "table_bt_lock" + " WHERE "
                    + "mac" +
                    " = ?";
            String[] selectionArgs = {mac};
            cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.getCount() > 0) {
                // If several rows share the mac, each pass overwrites the fields, so the last row
                // read wins. An exception is logged, and the returned entity may be partly filled.
                while (cursor.moveToNext()) {
                    entity.setMac(cursor.getString(cursor.getColumnIndex("mac")));
                    entity.setLockCode(cursor.getString(cursor.getColumnIndex("lockCode")));
                    entity.setOpenStatus(cursor.getString(cursor.getColumnIndex("openStatus")));
                    entity.setScanCode(cursor.getString(cursor.getColumnIndex("scanCode")));
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "BtLockManager getBluLockEntityByMac error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
        }
        return entity;
    }

    /**
     * 通过Mac查询是否存在
     *
     * @param mac 蓝牙锁 Mac
     * @return 是否存在
     */

    public boolean existByMac(String mac) {
        BtLockEntity entity = getBluLockEntityByMac(mac);
        // A stored row whose mac is blank counts as absent.
        if (StringUtil.isNotBlank(entity.mac)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过Mac删除数据
     *
     * @param mac 蓝牙锁 Mac
     * @return 是否删除成功
     */
    public boolean deleteByMac(String mac) {
        if (StringUtil.isTextEmpty(mac)) {
            return false;
        }
        SQLiteDatabase db = getSqlDb();
        // Deletes every row with this mac and returns true when at least one was removed.
        return db.delete("table_bt_lock",
                "mac" + " =? ",
                new String[]{mac}) > 0;
    }
}
