/*
 * Keeps offline package transfer rows in tb_offline_package_temp, each linking a packageNo to a
 * waybill, box, destination, operator and org code, plus scanTime and insertTime in milliseconds.
 * Rows are added one at a time, read or deleted by packageNo, or deleted by waybillNo.
 * updateInsertTime refreshes a row's insertTime, and deleteOverTime purges rows whose insertTime
 * is older than THREE_DATE, so a refreshed package survives for another three days. Access is
 * coordinated through the readWriteLock inherited from LeafnetDao.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.OfflinePackageWaybillEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/* 离线转单数据 */
public class OfflinePackageTempManager extends LeafnetDao {

    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259200000. The product is computed in
     * int arithmetic and fits, since it stays below Integer.MAX_VALUE.
     */
    public final static long THREE_DATE = 3 * 24 * 60 * 60 * 1000;

    public OfflinePackageTempManager(Context context) {
        super(context);
    }

    /**
     * 插入数据
     */
    public boolean insertPackageTemp(OfflinePackageWaybillEntity offlinePackageWaybillEntity) {
        boolean result = false;
        // A null entity or an empty packageNo is rejected before any database work.
        if (offlinePackageWaybillEntity == null || TextUtils.isEmpty(offlinePackageWaybillEntity.getPackageNo())) {
            return false;
        }
        try {
            SQLiteDatabase sqLiteDatabase = getSqlDb();
            ContentValues cv = new ContentValues();
            cv.put("packageNo", offlinePackageWaybillEntity.getPackageNo());
            cv.put("destCode", offlinePackageWaybillEntity.getDestCode());
            cv.put("fBoxNo", offlinePackageWaybillEntity.getfBoxNo());
            cv.put("waybillNo", offlinePackageWaybillEntity.getWaybillNo());
            cv.put("operatorNo", offlinePackageWaybillEntity.getOperatorNo());
            cv.put("orgCode", offlinePackageWaybillEntity.getOrgCode());
            // A zero scanTime or insertTime is treated as unset and replaced by the current time.
            // insertTime is the value deleteOverTime later compares against its cutoff.
            cv.put("scanTime", offlinePackageWaybillEntity.getScanTime() == 0 ? System.currentTimeMillis() : offlinePackageWaybillEntity.getScanTime());
            cv.put("insertTime", offlinePackageWaybillEntity.getInsertTime() == 0 ? System.currentTimeMillis() : offlinePackageWaybillEntity.getInsertTime());//插入时间以客户端时间为准 无则加上
            // Only the read lock is held for this insert, so it is not exclusive with other
            // read-lock holders on readWriteLock.
            readWriteLock.readLock().lock();
            long insert = sqLiteDatabase.insert("tb_offline_package_temp", null, cv);
            if (insert > 0) {
                result = true;
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OfflinePackageTempManager # insertPackageTemp error:" + e);
        } finally {
            readWriteLock.readLock().unlock();
        }
        return result;
    }

    /**
     * 修改转单号的插入时间
     *
     * @param packageNo packageNo
     */
    public boolean updateInsertTime(String packageNo) {
        // Sets insertTime to now for every row with this packageNo, which restarts their three-day
        // window in deleteOverTime. It returns true when no exception was caught, even if no row
        // matched, since the executeUpdateDelete count is ignored. A null packageNo makes
        // bindString throw and yields false.
        SQLiteDatabase db = getSqlDb();
        boolean updateResult = false;
        try {
            readWriteLock.writeLock().lock();
            db.beginTransaction();
            SQLiteStatement stat = db.compileStatement("update tb_offline_package_temp set insertTime = ? where packageNo = ?");
            stat.bindLong(1, System.currentTimeMillis());
            stat.bindString(2, packageNo);
            stat.executeUpdateDelete();

        } catch (SQLException e) {
            Log.e("DbresTag", "LeafnetDaoOfflinePackageTempManager # updateInsertTime SQLException: " + e);
            return updateResult;
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDaoOfflinePackageTempManager # updateInsertTime error: " + e);
            return updateResult;
        } finally {
            // This runs both on the success path and after a caught exception, so the transaction
            // is marked successful before endTransaction and the unlock in both cases.
            db.setTransactionSuccessful();
            db.endTransaction();
            readWriteLock.writeLock().unlock();
            Log.i("DbresTag", "LeafnetDaoOfflinePackageTempManager # updateInsertTime end!");
        }
        return true;
    }

    /* 根据packageNo查询 */
    public List<OfflinePackageWaybillEntity> getPackageTempByNo(String packageNo) {
        // Returns every row with this packageNo, one per stored waybill. No match or any exception
        // gives an empty list.
        SQLiteDatabase db = getSqlDb();
        List<OfflinePackageWaybillEntity> dataList = new ArrayList<>();
        String[] selectionArgs = new String[]{packageNo};
        String sql = "SELECT * FROM tb_offline_package_temp where packageNo =? ";
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    OfflinePackageWaybillEntity offlinePackageWaybillEntity = new OfflinePackageWaybillEntity();
                    offlinePackageWaybillEntity.setPackageNo(cursor.getString(cursor.getColumnIndex("packageNo")));
                    offlinePackageWaybillEntity.setDestCode(cursor.getString(cursor.getColumnIndex("destCode")));
                    offlinePackageWaybillEntity.setfBoxNo(cursor.getString(cursor.getColumnIndex("fBoxNo")));
                    offlinePackageWaybillEntity.setWaybillNo(cursor.getString(cursor.getColumnIndex("waybillNo")));
                    offlinePackageWaybillEntity.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                    offlinePackageWaybillEntity.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                    // scanTime and insertTime are read with getLong, matching the long values
                    // written by insertPackageTemp and updateInsertTime.
                    offlinePackageWaybillEntity.setScanTime(cursor.getLong(cursor.getColumnIndex("scanTime")));
                    offlinePackageWaybillEntity.setInsertTime(cursor.getLong(cursor.getColumnIndex("insertTime")));
                    dataList.add(offlinePackageWaybillEntity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OfflinePackageTempManager # getPackageTempByNo error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return dataList;
    }

    /**
     * 根据转单号删除
     *
     * @param packageNo packageNo
     * @return 是否删除成功
     */
    public boolean deleteByPackageNo(String packageNo) {
        // Deletes all rows for the package. True means at least one row was removed, and an
        // exception is logged and yields false.
        SQLiteDatabase db = getSqlDb();
        String whereClause = "packageNo =? ";
        String[] whereArgs = new String[]{packageNo};
        boolean deleteState = false;
        try {
            readWriteLock.writeLock().lock();
            return db.delete("tb_offline_package_temp", whereClause, whereArgs) > 0;
        } catch (Exception e) {
            Log.e("DbresTag", "OfflinePackageTempManager # deleteByPackageNo error:" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
        return deleteState;
    }

    /**
     * 根据waybill删除
     *
     * @param waybillNo waybillNo
     * @return 是否删除成功
     */
    public boolean deleteByWaybillNo(String waybillNo) {
        // Deletes the waybill from every package it was stored under, with the same result rules
        // as deleteByPackageNo.
        SQLiteDatabase db = getSqlDb();
        String whereClause = "waybillNo =? ";
        String[] whereArgs = new String[]{waybillNo};
        boolean deleteState = false;
        try {
            readWriteLock.writeLock().lock();
            return db.delete("tb_offline_package_temp", whereClause, whereArgs) > 0;
        } catch (Exception e) {
            Log.e("DbresTag", "OfflinePackageTempManager # deleteByWaybillNo error:" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
        return deleteState;
    }

    /**
     * 删除本地三天前的历史数据
     */
    public void deleteOverTime() {
        SQLiteDatabase db = getSqlDb();
        long now = System.currentTimeMillis();
        try {
            // Rows whose insertTime is below now minus THREE_DATE are removed. For example, now =
            // 1000000000 gives a cutoff of 740800000.
            long cacheRule = now - THREE_DATE;
            try {
                readWriteLock.writeLock().lock();
                db.execSQL("delete from tb_offline_package_temp where insertTime < '" + cacheRule + "'");
            } catch (Exception e) {
                Log.e("DbresTag", "OfflinePackageTempManager # deleteByPackageNo error:" + e);
            }
        } finally {
            // The write lock is released in the outer finally, while the inner catch logs
            // exceptions from the delete.
            readWriteLock.writeLock().unlock();
        }
    }
}
