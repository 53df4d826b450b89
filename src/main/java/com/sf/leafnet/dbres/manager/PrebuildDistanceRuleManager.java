/*
 * Keeps a local table of prebuild distance rules and looks up one rule for a waybill or a bag.
 * insertRules swaps the whole rule set inside one transaction, getRuleForBagOrWaybill picks one of
 * three filter modes from whichever argument pair is filled, getRlueCount reports how many rules
 * are stored, and clearPrebuildRules empties the table. Every method guards the table with the
 * readWriteLock inherited from LeafnetDao: the write lock for changes and the read lock for
 * queries. Failures are logged, never thrown, and come back as false, null or 0.
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.PrebuildDistanceRuleEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * @description 异地预建包规则缓存
 */
public class PrebuildDistanceRuleManager extends LeafnetDao {

    public PrebuildDistanceRuleManager(Context context) {
        super(context);
    }

    /**
     * 插入异地预建包相关规则信息
     *
     * @param list 规则数据
     */
    public boolean insertRules(List<PrebuildDistanceRuleEntity> list) {
        // A null or empty list returns false before the table is touched, so the rules already
        // stored stay in place.
        if (null == list || list.isEmpty()) {
            Log.i("DbresTag", "LeafnetDao PrebuildDistanceRuleManager # insertRules with empty args");
            return false;
        }

        SQLiteDatabase db = this.getSqlDb();
        try {
            readWriteLock.writeLock().lock();
            // The delete and every insert share one transaction, so readers never see a
            // half-replaced rule set, and a failure part way through also undoes the delete.
            db.beginTransaction();
            db.execSQL("delete from tb_pre_build_distance_rule");

            // REPLACE lets a later row that collides on a unique constraint overwrite an earlier
            // row from the same list.
            String sql1 = "replace into tb_pre_build_distance_rule" +
                    "(srcCityCode,destCityCode,provinceFlag,buildBagReference,mergeProduct) " +
                    "values (?,?,?,?,?)";

            // One compiled statement is reused for each row; clearBindings after each execute
            // keeps the next row from inheriting old values.
            SQLiteStatement statement1 = db.compileStatement(sql1);

            Log.i("DbresTag", "LeafnetDao PrebuildDistanceRuleManager # insertRules size= " + list.size() + " & start");
            for (int i = 0; i < list.size(); i++) {
                PrebuildDistanceRuleEntity item = list.get(i);
                // Android's bindString rejects null, so missing fields are stored as empty strings
                // instead.
                statement1.bindString(1, item.getSrcCityCode() == null ? "" : item.getSrcCityCode());
                statement1.bindString(2, item.getDestCityCode() == null ? "" : item.getDestCityCode());
                statement1.bindString(3, item.getProvinceFlag() == null ? "" : item.getProvinceFlag());
                statement1.bindString(4, item.getBuildBagReference() == null ? "" : item.getBuildBagReference());
                statement1.bindString(5, item.getMergeProduct() == null ? "" : item.getMergeProduct());
                statement1.execute();
                statement1.clearBindings();
            }
            // Without this mark, endTransaction in finally rolls back every change, including the
            // delete.
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            Log.e("DbresTag", "LeafnetDao PrebuildDistanceRuleManager # insertRules SQLException: " + ex);
            return false;
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildDistanceRuleManager # insertRules error: " + e);
            return false;
        } finally {
            db.endTransaction();
            readWriteLock.writeLock().unlock();
            Log.i("DbresTag", "LeafnetDao PrebuildDistanceRuleManager # insertRules end!");
        }
        return true;
    }

    // 获取单号或者包相关包规则信息
    public PrebuildDistanceRuleEntity getRuleForBagOrWaybill(String destCityCode,
                                                             String waybillNo,
                                                             String destCode,
                                                             String limitTypeCode,
                                                             String provinceFlag,
                                                             String bagNoMark) {

        PrebuildDistanceRuleEntity result = null;
        StringBuilder sql = new StringBuilder();
        String[] args;
        boolean isWaybillLimit = false;
        // The modes are tried in a fixed order: the destCityCode plus waybillNo pair wins over the
        // destCode plus limitTypeCode pair, and that pair wins over the provinceFlag plus
        // bagNoMark pair.
        if (!StringUtil.isTextEmpty(destCityCode) && !TextUtils.isEmpty(waybillNo)) {
            isWaybillLimit = true;
            sql.append("SELECT * FROM tb_pre_build_distance_rule where mergeProduct like ? ").append("and destCityCode = ?");
            // LIKE '%no%' is only a coarse substring filter. Rows it lets through are checked
            // again with isWaybillLimitMatch.
            args = new String[]{"%" + waybillNo + "%", destCityCode};
        } else if (!StringUtil.isTextEmpty(destCode) && !TextUtils.isEmpty(limitTypeCode)) {
            sql.append("SELECT * FROM tb_pre_build_distance_rule where mergeProduct like ? ").append("and destCityCode = ?");
            args = new String[]{"%" + limitTypeCode + "%", destCode};
        } else if (!StringUtil.isTextEmpty(provinceFlag) && !TextUtils.isEmpty(bagNoMark)) {
            sql.append("SELECT * FROM tb_pre_build_distance_rule where mergeProduct like ? ").append("and provinceFlag = ? ").append("and buildBagReference = ?");
            args = new String[]{"%" + limitTypeCode + "%", provinceFlag, bagNoMark};
        } else {
            // If no pair has both values, no query runs.
            return null;
        }

        Log.i("DbresTag", "LeafnetDao PrebuildDistanceRuleManager # getRuleForBagOrWaybill() sql=" + sql.toString());
        SQLiteDatabase db = this.getSqlDb();
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql.toString(), args);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Only the waybill mode re-checks the row. The other two modes accept the
                    // first row that SQL returns.
                    if (isWaybillLimit) {
                        String mergeProduct = cursor.getString(cursor.getColumnIndex("mergeProduct"));
                        if (!isWaybillLimitMatch(waybillNo, mergeProduct)) {
                            continue;
                        }
                    }

                    result = new PrebuildDistanceRuleEntity();
                    result.setSrcCityCode(cursor.getString(cursor.getColumnIndex("srcCityCode")));
                    result.setDestCityCode(cursor.getString(cursor.getColumnIndex("destCityCode")));
                    result.setProvinceFlag(cursor.getString(cursor.getColumnIndex("provinceFlag")));
                    result.setBuildBagReference(cursor.getString(cursor.getColumnIndex("buildBagReference")));
                    result.setMergeProduct(cursor.getString(cursor.getColumnIndex("mergeProduct")));
                    return result;
                }
            }
        } catch (Exception e) {
            // Any error is logged and leaves result null, and finally still closes the cursor and
            // releases the read lock.
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getRuleForBagOrWaybill error: " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }

        return result;
    }

    /**
     * mergeProduct is split on commas with no trimming, and a whole element must equal the waybill
     * number. Example: for "SF1234,SF5678", the number "SF123" passes the LIKE filter but matches
     * no element, so that row is skipped. For "SF1, SF2", "SF2" fails because the element is "
     * SF2".
     */
    private boolean isWaybillLimitMatch(String waybillNo, String limitProduct) {
        String[] waybills = limitProduct.split(",");
        for (String waybill : waybills) {
            if (TextUtils.equals(waybill, waybillNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取库里规则数量
     */
    public int getRlueCount() {
        Cursor cs = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            // COUNT(*) always yields one row, even on an empty table, so moveToFirst succeeds and
            // 0 is read.
            cs = db.rawQuery("SELECT COUNT(*) FROM tb_pre_build_distance_rule", null);
            cs.moveToFirst();
            long count = cs.getLong(0);
            return (int) count;
        } catch (Exception e) {
            Log.e("LeafnetDao", "getRlueCount : exception --> " + e);
        } finally {
            CloseUtils.closeQuitely(cs);
            readWriteLock.readLock().unlock();
        }
        return 0;
    }

    /**
     * 清空表里所有规则数据
     */
    public void clearPrebuildRules() {
        // A failed delete is only logged. The finally block releases the write lock either way.
        try {
            readWriteLock.writeLock().lock();
            String sql = "delete from tb_pre_build_distance_rule";
            SQLiteDatabase db = this.getSqlDb();
            db.execSQL(sql);
        } catch (SQLException e) {
            Log.i("DbresTag", "LeafnetDao--clearPrebuildRules e: " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }


}
