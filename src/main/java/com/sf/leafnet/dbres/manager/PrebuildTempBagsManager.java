/*
 * Stores waybills that have been placed into temporary prebuild bags, one row per waybill number,
 * with bag, grid and limit fields. Rows are written one at a time by insertWaybillToTempBag. They
 * are read back by waybill number, by grid, or all at once, and can be counted or have the per-bag
 * limit read. They are deleted by waybill, by a grid or destination list, or all together. Writers
 * hold the inherited write lock and readers the read lock. Errors are logged and turned into
 * false, null, an empty list or 0.
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 异地预建包临时包数据库表
 */
public class PrebuildTempBagsManager extends LeafnetDao {
    /**
     * Log tag used by getWaybillCount and getCountLimit. The other methods log under "DbresTag".
     */
    private static final String TAG = "PrebuildTempBagsManager";

    public PrebuildTempBagsManager(Context context) {
        super(context);
    }

    /**
     * @param entity 临时包
     * @return 是否成功
     */
    public boolean insertWaybillToTempBag(PrebuildTempBagEntity entity) {
        // A null entity returns false before any lock or transaction is taken.
        if (null == entity) {
            Log.i("DbresTag", "PrebuildTempBagsManager # insertWaybillToTempBag with empty args");
            return false;
        }

        SQLiteDatabase db = this.getSqlDb();
        SQLiteStatement statement1 = null;
        try {
            readWriteLock.writeLock().lock();
            // A transaction around one statement still lets finally end it cleanly and roll back
            // if execute fails.
            db.beginTransaction();

            StringBuilder sql = new StringBuilder();
            // REPLACE overwrites any existing row that clashes on a unique constraint, so
            // re-adding a waybill can update its bag data rather than fail.
            sql.append("replace into tb_pre_build_temp_bags")
                    .append("(waybillNo,bagNo,orgCode,destCode,limitTypeCode,bagNoMark,bagStatus,operateEmpCode,")
                    .append("originalDestCode,projectName,baseRuleFlag,gridNo,countLimit,ext1,ext2)")
                    .append(" values ")
                    .append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            statement1 = db.compileStatement(sql.toString());
            // bindString rejects null, so each missing text field is written as an empty string.
            statement1.bindString(1, entity.getWaybillNo() == null ? "" : entity.getWaybillNo());
            statement1.bindString(2, entity.getBagNo() == null ? "" : entity.getBagNo());
            statement1.bindString(3, entity.getOrgCode() == null ? "" : entity.getOrgCode());
            statement1.bindString(4, entity.getDestCode() == null ? "" : entity.getDestCode());
            statement1.bindString(5, entity.getLimitTypeCode() == null ? "" : entity.getLimitTypeCode());
            statement1.bindString(6, entity.getBagNoMark() == null ? "" : entity.getBagNoMark());
            statement1.bindString(7, entity.getBagStatus() == null ? "" : entity.getBagStatus());
            statement1.bindString(8, entity.getOperateEmpCode() == null ? "" : entity.getOperateEmpCode());
            statement1.bindString(9, entity.getOriginalDestCode() == null ? "" : entity.getOriginalDestCode());
            statement1.bindString(10, entity.getProjectName() == null ? "" : entity.getProjectName());
            statement1.bindString(11, entity.getBaseRuleFlag() == null ? "" : entity.getBaseRuleFlag());
            // gridNo and countLimit are bound as integers, not text.
            statement1.bindLong(12, entity.getGridNo());
            statement1.bindLong(13, entity.getCountLimit());
            statement1.bindString(14, entity.getExt1() == null ? "" : entity.getExt1());
            statement1.bindString(15, entity.getExt2() == null ? "" : entity.getExt2());
            statement1.execute();
            statement1.clearBindings();
            db.setTransactionSuccessful();

        } catch (SQLException ex) {
            Log.e("DbresTag", "PrebuildTempBagsManager # insertWaybillToTempBag SQLException: " + ex);
            return false;
        } catch (Exception e) {
            Log.e("DbresTag", "PrebuildTempBagsManager # insertWaybillToTempBag error: " + e);
            return false;
        } finally {
            // The statement is closed here on both success and failure. The transaction is ended
            // only if one is open, which covers a failure before beginTransaction ran.
            if (statement1 != null) {
                statement1.close();
            }
            if (db.inTransaction()) {
                db.endTransaction();
            }
            readWriteLock.writeLock().unlock();
            Log.i("DbresTag", "PrebuildTempBagsManager # insertWaybillToTempBag end!");
        }
        return true;
    }

    public PrebuildTempBagEntity getBagInfo(String waybillNo) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM tb_pre_build_temp_bags").append(" where waybillNo = ?");

        Log.i("DbresTag", "PrebuildTempBagsManager # getBagInfo() sql=" + sql.toString());
        SQLiteDatabase db = this.getSqlDb();
        Cursor cursor = null;
        PrebuildTempBagEntity entity = null;
        try {
            readWriteLock.readLock().lock();
            // String.valueOf turns a null waybillNo into the text "null", so a null argument
            // searches for that literal and normally finds nothing.
            cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(waybillNo)});
            // only the first matching row is read
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                entity = new PrebuildTempBagEntity();
                entity.setWaybillNo(cursor.getString(cursor.getColumnIndex("waybillNo")));
                entity.setBagNo(cursor.getString(cursor.getColumnIndex("bagNo")));
                entity.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                entity.setDestCode(cursor.getString(cursor.getColumnIndex("destCode")));
                entity.setLimitTypeCode(cursor.getString(cursor.getColumnIndex("limitTypeCode")));
                entity.setBagNoMark(cursor.getString(cursor.getColumnIndex("bagNoMark")));
                entity.setBagStatus(cursor.getString(cursor.getColumnIndex("bagStatus")));
                entity.setOperateEmpCode(cursor.getString(cursor.getColumnIndex("operateEmpCode")));
                entity.setOriginalDestCode(cursor.getString(cursor.getColumnIndex("originalDestCode")));
                entity.setProjectName(cursor.getString(cursor.getColumnIndex("projectName")));
                entity.setBaseRuleFlag(cursor.getString(cursor.getColumnIndex("baseRuleFlag")));
                // gridNo and countLimit are read back with getInt, the reverse of the bindLong
                // calls used on insert.
                entity.setGridNo(cursor.getInt(cursor.getColumnIndex("gridNo")));
                entity.setCountLimit(cursor.getInt(cursor.getColumnIndex("countLimit")));
                entity.setExt1(cursor.getString(cursor.getColumnIndex("ext1")));
                entity.setExt2(cursor.getString(cursor.getColumnIndex("ext2")));
            }
        } catch (Exception e) {
            Log.e("DbresTag", "PrebuildTempBagsManager getBagInfo error: " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }

        return entity;
    }

    // 网格id对应的所有数据
    public List<PrebuildTempBagEntity> getWaybillsByGridNo(int gridNo) {
        StringBuilder sql = new StringBuilder();
        // The grid number is inlined as a quoted literal: gridNo 7 gives "where gridNo = '7'".
        sql.append("SELECT * FROM tb_pre_build_temp_bags").append(" where gridNo = ")
                .append("'").append(gridNo).append("'");

        Log.i("DbresTag", "PrebuildTempBagsManager # getWaybillsByGridNo() sql=" + sql.toString());
        SQLiteDatabase db = this.getSqlDb();
        Cursor cursor = null;
        // The result starts as an empty list, so callers get an empty list, not null, when nothing
        // matches or the query fails.
        List<PrebuildTempBagEntity> result = new ArrayList<>();
        try {
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PrebuildTempBagEntity entity = new PrebuildTempBagEntity();
                    entity.setWaybillNo(cursor.getString(cursor.getColumnIndex("waybillNo")));
                    entity.setBagNo(cursor.getString(cursor.getColumnIndex("bagNo")));
                    entity.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                    entity.setDestCode(cursor.getString(cursor.getColumnIndex("destCode")));
                    entity.setLimitTypeCode(cursor.getString(cursor.getColumnIndex("limitTypeCode")));
                    entity.setBagNoMark(cursor.getString(cursor.getColumnIndex("bagNoMark")));
                    entity.setBagStatus(cursor.getString(cursor.getColumnIndex("bagStatus")));
                    entity.setOperateEmpCode(cursor.getString(cursor.getColumnIndex("operateEmpCode")));
                    entity.setOriginalDestCode(cursor.getString(cursor.getColumnIndex("originalDestCode")));
                    entity.setProjectName(cursor.getString(cursor.getColumnIndex("projectName")));
                    entity.setBaseRuleFlag(cursor.getString(cursor.getColumnIndex("baseRuleFlag")));
                    entity.setGridNo(cursor.getInt(cursor.getColumnIndex("gridNo")));
                    entity.setCountLimit(cursor.getInt(cursor.getColumnIndex("countLimit")));
                    entity.setExt1(cursor.getString(cursor.getColumnIndex("ext1")));
                    entity.setExt2(cursor.getString(cursor.getColumnIndex("ext2")));
                    result.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "PrebuildTempBagsManager getWaybillsByGridNo error: " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return result;
    }

    // 获取所有命中单号信息
    public List<PrebuildTempBagEntity> getAllWaybills() {
        StringBuilder sql = new StringBuilder();
        // No filter and no ORDER BY, so rows come back in whatever order SQLite returns them.
        sql.append("SELECT * FROM tb_pre_build_temp_bags");

        Log.i("DbresTag", "PrebuildTempBagsManager # getAllWaybills() sql=" + sql.toString());
        SQLiteDatabase db = this.getSqlDb();
        Cursor cursor = null;
        List<PrebuildTempBagEntity> result = new ArrayList<>();
        try {
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PrebuildTempBagEntity entity = new PrebuildTempBagEntity();
                    entity.setWaybillNo(cursor.getString(cursor.getColumnIndex("waybillNo")));
                    entity.setBagNo(cursor.getString(cursor.getColumnIndex("bagNo")));
                    entity.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                    entity.setDestCode(cursor.getString(cursor.getColumnIndex("destCode")));
                    entity.setLimitTypeCode(cursor.getString(cursor.getColumnIndex("limitTypeCode")));
                    entity.setBagNoMark(cursor.getString(cursor.getColumnIndex("bagNoMark")));
                    entity.setBagStatus(cursor.getString(cursor.getColumnIndex("bagStatus")));
                    entity.setOperateEmpCode(cursor.getString(cursor.getColumnIndex("operateEmpCode")));
                    entity.setOriginalDestCode(cursor.getString(cursor.getColumnIndex("originalDestCode")));
                    entity.setProjectName(cursor.getString(cursor.getColumnIndex("projectName")));
                    entity.setBaseRuleFlag(cursor.getString(cursor.getColumnIndex("baseRuleFlag")));
                    entity.setGridNo(cursor.getInt(cursor.getColumnIndex("gridNo")));
                    entity.setCountLimit(cursor.getInt(cursor.getColumnIndex("countLimit")));
                    entity.setExt1(cursor.getString(cursor.getColumnIndex("ext1")));
                    entity.setExt2(cursor.getString(cursor.getColumnIndex("ext2")));
                    result.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "PrebuildTempBagsManager getAllWaybills error: " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }

        return result;
    }

    // 获取录入单号数量
    public int getWaybillCount() {
        Cursor cs = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            // COUNT(*) gives one row even when the table is empty, so 0 is returned for no
            // waybills. Any exception also yields 0.
            cs = db.rawQuery("SELECT COUNT(*) FROM tb_pre_build_temp_bags", null);
            cs.moveToFirst();
            long count = cs.getLong(0);
            return (int) count;
        } catch (Exception e) {
            Log.e(TAG, "getWaybillCount : exception --> " + e);
        } finally {
            CloseUtils.closeQuitely(cs);
            readWriteLock.readLock().unlock();
        }
        return 0;
    }

    // 获取单包限制量
    public int getCountLimit() {
        Cursor cs = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            // Reads countLimit from whichever row SQLite returns first. With no rows, moveToFirst
            // is false and getLong throws. That exception is caught and 0 is returned.
            cs = db.rawQuery("SELECT countLimit FROM tb_pre_build_temp_bags limit 1", null);
            cs.moveToFirst();
            long count = cs.getLong(0);
            return (int) count;
        } catch (Exception e) {
            Log.e(TAG, "getWaybillCount : exception --> " + e);
        } finally {
            CloseUtils.closeQuitely(cs);
            readWriteLock.readLock().unlock();
        }
        return 0;
    }

    public void removeWaybill(String waybillNo) {
        try {
            readWriteLock.writeLock().lock();
            StringBuilder sql = new StringBuilder();
            sql.append("delete from tb_pre_build_temp_bags")
                    .append(" where waybillNo = ?");
            Log.i("DbresTag", "PrebuildTempBagsManager # removeWaybill() sql=" + sql.toString());
            SQLiteDatabase db = this.getSqlDb();
            // The waybill number is bound as an argument; a null becomes the text "null", as in
            // getBagInfo.
            db.execSQL(sql.toString(), new Object[]{String.valueOf(waybillNo)});
        } catch (SQLException e) {
            Log.e("DbresTag", "PrebuildTempBagsManager--removeWaybill e: " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Both arguments are pasted verbatim inside an IN (...) list, so each must already be a
     * comma-separated SQL value list. For example, "1,2,3" gives "where gridNo in (1,2,3)".
     */
    public void clearSelectedGrids(String gridNoSql, String destCodeSql) {
        try {
            StringBuilder sql = new StringBuilder();
            Log.i("DbresTag", "PrebuildTempBagsManager # clearSelectedGrids()");
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = this.getSqlDb();
            // gridNoSql takes priority. destCodeSql is used only when gridNoSql is null.
            if (null != gridNoSql) {
                sql.append("delete from tb_pre_build_temp_bags")
                        .append(" where gridNo in ").append("(").append(gridNoSql).append(")");
            } else if (null != destCodeSql) {
                sql.append("delete from tb_pre_build_temp_bags")
                        .append(" where destCode in ").append("(").append(destCodeSql).append(")");
            } else {
                Log.i("DbresTag", "PrebuildTempBagsManager--clearSelectedGrids fail");
                // Returning here still runs finally, so the write lock is released even though no
                // delete ran.
                return;
            }
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            Log.e("DbresTag", "PrebuildTempBagsManager--clearSelectedGrids e: " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    public void clearAllData() {
        try {
            Log.i("DbresTag", "PrebuildTempBagsManager # clearAllData()");
            readWriteLock.writeLock().lock();
            // Removes every temporary bag row. Errors are logged, and the finally block releases
            // the write lock.
            String sql = "delete from tb_pre_build_temp_bags";
            SQLiteDatabase db = this.getSqlDb();
            db.execSQL(sql);
        } catch (SQLException e) {
            Log.e("DbresTag", "PrebuildTempBagsManager--clearAllData e: " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

}
