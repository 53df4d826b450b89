/*
 * Caches offline return-to-warehouse exception records in table_back_warehouse_offline.
 * saveBackWarehouseList replaces the table by clearing it and then inserting the list in one
 * transaction. getBackWarehouseAllList reads every row, and getBackWarehouseList drops rows whose
 * cacheTime DateUtil.isToday rejects, deletes them from the table by waybillNo and returns the
 * rest. Apart from insertBackWarehouse, database access goes through the write or read side of the
 * readWriteLock inherited from LeafnetDao. scanTime and backWarehouseType are kept as text and
 * parsed back on read.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sf.baseutils.DateUtil;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.BackWarehouseEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class OfflineBackWarehouseManager extends LeafnetDao {
    public OfflineBackWarehouseManager(Context context) {
        super(context);
    }

    /**
     * 添加离线异常退件
     */
    public boolean insertBackWarehouse(BackWarehouseEntity entity) {
        // Writes one row without taking readWriteLock and without a null check, so a null entity
        // throws NullPointerException. It returns false when insert reports -1.
        SQLiteDatabase sqLiteDatabase = getSqlDb();
        ContentValues cv = new ContentValues();
        cv.put("waybillNo", entity.getWaybillNo());
        cv.put("exceptionCode", entity.getExceptionCode());
        cv.put("exceptionReason", entity.getExceptionReason());
        cv.put("exceptionType", entity.getExceptionType());
        cv.put("cacheTime", entity.getCacheTime());
        cv.put("productType", entity.getProductType());
        cv.put("remark", entity.getRemark());
        cv.put("time", entity.getTime());
        cv.put("vasListJson", entity.getVasListJson());
        // scanTime and backWarehouseType are stored as their decimal text, so a scanTime of 42
        // becomes "42". getBackWarehouseAllList parses them back with Long.valueOf and
        // Integer.parseInt.
        cv.put("scanTime", String.valueOf(entity.getScanTime()));
        cv.put("orderResult", entity.getOrderResult());
        cv.put("backWarehouseType", String.valueOf(entity.getBackWarehouseType()));
        long insert = sqLiteDatabase.insert("table_back_warehouse_offline", null, cv);
        return insert > 0;

    }

    /**
     * 批量保存离线异常退件
     * @param list 离线异常退件列表
     */
    public void insertBackWarehouseList(List<BackWarehouseEntity> list) {
        // A null or empty list returns before any lock is taken or transaction started.
        if (null == list || list.isEmpty()) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = getSqlDb();
        try {
            readWriteLock.writeLock().lock();
            // All rows go in one transaction. If any execute throws SQLException,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch,
            // so none of the list is saved.
            sqLiteDatabase.beginTransaction();
            SQLiteStatement stat = sqLiteDatabase.compileStatement("insert into table_back_warehouse_offline(" +
                    "waybillNo," +
                    "exceptionCode," +
                    "exceptionReason," +
                    "exceptionType," +
                    "cacheTime," +
                    "productType," +
                    "remark," +
                    "time," +
                    "vasListJson," +
                    "scanTime," +
                    "orderResult," +
                    "backWarehouseType" +
                    ") " +
                    "values (?,?,?,?,?,?,?,?,?,?,?,?)");
            for (int i = 0; i < list.size(); i++) {
                BackWarehouseEntity entity = list.get(i);
                // bindString needs a non-null value. A null field throws IllegalArgumentException,
                // which this catch does not handle, though the finally block still rolls back and
                // releases the lock.
                stat.bindString(1, entity.getWaybillNo());
                stat.bindString(2, entity.getExceptionCode());
                stat.bindString(3, entity.getExceptionReason());
                stat.bindString(4, entity.getExceptionType());
                stat.bindString(5, entity.getCacheTime());
                stat.bindString(6, entity.getProductType());
                stat.bindString(7, entity.getRemark());
                stat.bindString(8, entity.getTime());
                stat.bindString(9, entity.getVasListJson());
                stat.bindString(10, String.valueOf(entity.getScanTime()));
                stat.bindString(11, entity.getOrderResult());
                stat.bindString(12, String.valueOf(entity.getBackWarehouseType()));
                stat.execute();
                // The compiled statement is reused for every entity, so its bindings are cleared
                // before the next row is bound.
                stat.clearBindings();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DbresTag", "BackWarehouseManager insertBackWarehouseList error:" + e);
        } finally {
            sqLiteDatabase.endTransaction();
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * 删除异常退件
     * @return 是否删除成功
     */
    public boolean deleteBackWarehouse(BackWarehouseEntity entity) {
        // Matches on waybillNo only, so every stored row with that waybill number is deleted, not
        // just the row with this entity's id. True means at least one row was removed. Any
        // exception is logged and yields false.
        SQLiteDatabase db = getSqlDb();
        String whereClause = "waybillNo =? ";
        String[] whereArgs = new String[]{entity.getWaybillNo()};
        boolean result = false;
        try {
            readWriteLock.writeLock().lock();
            return db.delete("table_back_warehouse_offline", whereClause, whereArgs) > 0;
        } catch (Exception e) {
            Log.e("DbresTag", "BackWarehouseManager deleteBackWarehouse error:" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * 先清空table数据，再插入(如果存在原有数据)
     */
    public void saveBackWarehouseList(List<BackWarehouseEntity> list) {
        // An empty or null list leaves the existing table untouched. The clear and the batch
        // insert each take the write lock separately and do not share one transaction.
        if (null == list || list.isEmpty()) {
            return;
        }
        clearTableData();
        insertBackWarehouseList(list);
    }

    /**
     * 获取异常退件列表(缓存有效期1天，过期则清除)
     *
     * @return 异常退件列表
     */
    public List<BackWarehouseEntity> getBackWarehouseList() {
        List<BackWarehouseEntity> backWarehouseList = getBackWarehouseAllList();
        if (null == backWarehouseList || backWarehouseList.isEmpty()) {
            return backWarehouseList;
        }
        // Indices of rows whose cacheTime DateUtil.isToday rejects are collected in ascending
        // order, then removed from the highest down.
        List<Integer> deleteIndexList = new ArrayList<>();
        for (int i = 0; i < backWarehouseList.size(); i++) {
            if (!DateUtil.isToday(backWarehouseList.get(i).getCacheTime())) {
                deleteIndexList.add(i);
            }
        }
        if (!deleteIndexList.isEmpty()) {
            // Walking backwards keeps the remaining indices valid. With stale rows at 1 and 3,
            // removing 3 first leaves index 1 unchanged, whereas removing 1 first would shift the
            // row at 3 to index 2.
            for (int j = deleteIndexList.size() - 1; j >= 0; j--) {
                boolean deleteState = deleteBackWarehouse(backWarehouseList.get(deleteIndexList.get(j)));
                if (deleteState) {
                    // The int cast selects List.remove(int index); an Integer argument would pick
                    // remove(Object) and look for an equal element instead. An entry whose table
                    // delete removed nothing stays in the returned list.
                    backWarehouseList.remove((int) deleteIndexList.get(j));
                }
            }
        }
        return backWarehouseList;
    }

    /**
     * 获取异常退件列表(全部数据)
     *
     * @return 异常退件列表
     */
    public List<BackWarehouseEntity> getBackWarehouseAllList() {
        SQLiteDatabase db = getSqlDb();
        List<BackWarehouseEntity> backWarehouseList = new ArrayList<>();
        String sql = "SELECT * FROM table_back_warehouse_offline";
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    BackWarehouseEntity backWarehouseEntity = new BackWarehouseEntity();
                    backWarehouseEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    backWarehouseEntity.setWaybillNo(cursor.getString(cursor.getColumnIndex("waybillNo")));
                    backWarehouseEntity.setExceptionCode(cursor.getString(cursor.getColumnIndex("exceptionCode")));
                    backWarehouseEntity.setExceptionReason(cursor.getString(cursor.getColumnIndex("exceptionReason")));
                    backWarehouseEntity.setExceptionType(cursor.getString(cursor.getColumnIndex("exceptionType")));
                    backWarehouseEntity.setCacheTime(cursor.getString(cursor.getColumnIndex("cacheTime")));
                    backWarehouseEntity.setProductType(cursor.getString(cursor.getColumnIndex("productType")));
                    backWarehouseEntity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    backWarehouseEntity.setVasListJson(cursor.getString(cursor.getColumnIndex("vasListJson")));
                    backWarehouseEntity.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    // scanTime and backWarehouseType are read as text and parsed. A null or
                    // non-numeric value throws, the catch logs it, and the returned list holds
                    // only the rows read before that one.
                    backWarehouseEntity.setScanTime(Long.valueOf(cursor.getString(cursor.getColumnIndex("scanTime"))));
                    backWarehouseEntity.setOrderResult(cursor.getString(cursor.getColumnIndex("orderResult")));
                    backWarehouseEntity.setBackWarehouseType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("backWarehouseType"))));
                    backWarehouseList.add(backWarehouseEntity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "BackWarehouseManager getBackWarehouseAllList error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return backWarehouseList;
    }

    /**
     * Deletes every row of the table under the write lock, logging and swallowing any exception.
     */
    public void clearTableData() {
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = getSqlDb();
            db.execSQL("delete from table_back_warehouse_offline");
        } catch (Exception e) {
            Log.e("DbresTag", "BackWarehouseManager clearTableData error:" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }
}
