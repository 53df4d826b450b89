/*
 * Stores prebuilt bag-building rules in the SQLite table tb_pre_build_rule and queries them, using
 * the database handle and read/write lock it inherits from LeafnetDao. insertRules empties the
 * table and bulk-inserts a new rule set in one transaction under the write lock. Each query takes
 * the read lock, runs a raw SELECT, copies rows column by column into PrebuildRuleEntity objects
 * or simpler values, and closes the cursor and releases the lock in a finally block. Queries log
 * failures and return null, an empty collection or zero instead of throwing, so callers cannot
 * tell a failure from no match.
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
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method that runs SQL takes the inherited lock itself, the write lock for changes and the
 * read lock for queries, so callers need no locking of their own.
 */
public class PrebuildRuleManager extends LeafnetDao {

    /**
     * Database setup is left to LeafnetDao; the context is passed straight through.
     */
    public PrebuildRuleManager(Context context) {
        super(context);
    }

    /**
     * Replaces all stored rules with the given list. Null or empty input returns false and leaves
     * the existing rows untouched.
     */
    public boolean insertRules(List<PrebuildRuleEntity> prebuildRuleList) {
        if (prebuildRuleList== null || prebuildRuleList.isEmpty()){
            Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # insertRules with empty args");
            return false;
        }

        // Runs before the transaction below and takes and releases the write lock on its own, so
        // the delete is already applied when the inserts start and the rollback in finally covers
        // only the inserts.
        clearPrebuildRules();
        SQLiteDatabase sql = getSqlDb();
        // REPLACE overwrites an older row that collides on a unique key of the table instead of
        // aborting the batch. The ten placeholders map in order to bind indexes 1 to 10 below.
        String sql_insert = "replace into tb_pre_build_rule(planName,projectId,bagDestCode,bagDest,bagLimitTypeCode,bagNoMark,waybillLimitTypeCode,waybillDest,bagMapCode,waybillType) values (?,?,?,?,?,?,?,?,?,?)";
        try {
            readWriteLock.writeLock().lock();
            sql.beginTransaction();
            // The statement is compiled once and reused for every entry; only its bindings change
            // per row.
            SQLiteStatement stat = sql.compileStatement(sql_insert);
            Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # insertRules size= " + prebuildRuleList.size() + " & start");
            for (int i = 0; i < prebuildRuleList.size(); i++) {
                PrebuildRuleEntity e = prebuildRuleList.get(i);
                // Android's bindString rejects null, so each missing text field is stored as an
                // empty string, and queries read back "" rather than null for these columns.
                stat.bindString(1, e.getPlanName() == null ? "" : e.getPlanName());
                stat.bindString(2, e.getProjectId()== null ? "" : e.getProjectId());
                stat.bindString(3, e.getBagDestCode()== null ? "" : e.getBagDestCode());
                stat.bindString(4, e.getBagDest()== null ? "" : e.getBagDest());
                stat.bindString(5, e.getBagLimitTypeCode()== null ? "" : e.getBagLimitTypeCode());
                stat.bindString(6, e.getBagNoMark()== null ? "" : e.getBagNoMark());
                stat.bindString(7, e.getWaybillLimitTypeCode()== null ? "" : e.getWaybillLimitTypeCode());
                stat.bindString(8, e.getWaybillDest()== null ? "" : e.getWaybillDest());
                stat.bindString(9, e.getBagMapCode()== null ? "" : e.getBagMapCode());
                // waybillType is the only numeric column and is bound as a long, matching the
                // getLong reads in the queries.
                stat.bindLong(10,e.getWaybillType());
                stat.execute();
                // Clearing after each execute stops values bound for one entry from carrying over
                // to the next.
                stat.clearBindings();
            }
            sql.setTransactionSuccessful();
            // true means every entry was executed; exceptions roll the batch back and make the
            // method return false.
            return true;

        } catch (SQLException e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager # insertRules SQLException: " + e);
            return false;
        } catch (Exception e) {
            // Non-SQL exceptions fall out of this catch to the final return false, the same result
            // as the SQLException branch.
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager # insertRules error: " + e);
        } finally {
            // Runs on every path, including the return true above: it commits only if the
            // transaction was marked successful and otherwise rolls it back. The write lock is
            // released after it, so readers that take the read lock see the table only after the
            // commit or rollback.
            sql.endTransaction();
            readWriteLock.writeLock().unlock();
            Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # insertRules end!");
        }
        return false;
    }

    /**
     * Returns the first rule in planName that matches either a waybill (destCode and limitCode) or
     * a bag (bagDestCode and bagLimitTypeCode). Returns null when neither pair is complete,
     * nothing matches, or the query fails.
     */
    public PrebuildRuleEntity getRuleForBagOrWaybill(String destCode, String limitCode,
                                                     String bagDestCode, String bagLimitTypeCode,
                                                     String planName) {
        boolean isWaybill = false;
        // Waybill mode wins when destCode and limitCode are both non-empty. Otherwise the bag pair
        // must be complete: for example, destCode "A1" with an empty limitCode and a full bag pair
        // falls back to bag mode.
        if (StringUtil.isTextEmpty(destCode) || TextUtils.isEmpty(limitCode)) {
            if (StringUtil.isTextEmpty(bagDestCode) || TextUtils.isEmpty(bagLimitTypeCode)) {
                return null;
            }
        } else {
            isWaybill = true;
        }
        String sql = "";
        String[] args;
        if (isWaybill) {//运单
            sql = "SELECT * FROM tb_pre_build_rule where waybillDest like ?" + " and " + "waybillLimitTypeCode like ? and planName = ?";//填充sql语句，将条件填入
            // The LIKE patterns only pre-filter, because "%75%" also returns rows listing 755, so
            // the exact match is redone in Java below. String.valueOf turns a null planName into
            // the text "null", which is then compared literally.
            args = new String[]{"%" + destCode + "%", "%" + limitCode + "%", String.valueOf(planName)};
        } else {
            // The bagDestCode argument is compared against the bagDest column, not bagDestCode.
            // Both bag values must match exactly, and no Java post-filter follows.
            sql = "SELECT * FROM tb_pre_build_rule where bagDest = ? and " + "bagLimitTypeCode = ? and planName = ?";
            args = new String[]{bagDestCode, bagLimitTypeCode, String.valueOf(planName)};
        }

        Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # getRuleForBagOrWaybill() sql=" + sql);
        SQLiteDatabase sqldb = getSqlDb();
        Cursor c = null;
        PrebuildRuleEntity rule = null;
        try {
            readWriteLock.readLock().lock();
            c = sqldb.rawQuery(sql, args);
            if (c != null && c.getCount() > 0) {
                // Rows are scanned in whatever order SQLite returns them, since there is no ORDER
                // BY, and the first row that passes the check below wins.
                while (c.moveToNext()) {//指向对象全为第一条符合要求的数据
                    boolean destMatch = true;
                    boolean limitMatch = true;
                    // Bag-mode rows skip this check and keep both flags true, so the first bag row
                    // returned is taken.
                    if (isWaybill) {
                        String tmpDestCode = c.getString(c.getColumnIndex("waybillDest"));
                        String tmpLimitCode = c.getString(c.getColumnIndex("waybillLimitTypeCode"));
                        // Worked case: destCode "75" against waybillDest "755,020" passes the LIKE
                        // filter, but the value splits into "755" and "020", neither equal to
                        // "75", so the row is skipped.
                        destMatch = isWaybillDestOrLimitMatch(destCode, tmpDestCode);
                        limitMatch = isWaybillDestOrLimitMatch(limitCode, tmpLimitCode);
                    }
                    if (destMatch && limitMatch) {
                        rule = new PrebuildRuleEntity();
                        rule.setPlanName(c.getString(c.getColumnIndex("planName")));
                        rule.setProjectId(c.getString(c.getColumnIndex("projectId")));
                        rule.setBagDestCode(c.getString(c.getColumnIndex("bagDestCode")));
                        rule.setBagDest(c.getString(c.getColumnIndex("bagDest")));
                        rule.setBagLimitTypeCode(c.getString(c.getColumnIndex("bagLimitTypeCode")));
                        rule.setBagNoMark(c.getString(c.getColumnIndex("bagNoMark")));
                        rule.setWaybillLimitTypeCode(c.getString(c.getColumnIndex("waybillLimitTypeCode")));
                        rule.setWaybillDest(c.getString(c.getColumnIndex("waybillDest")));
                        rule.setBagMapCode(c.getString(c.getColumnIndex("bagMapCode")));
                        rule.setWaybillType(c.getLong(c.getColumnIndex("waybillType")));
                        // Stops at the first match. If no row passes, rule stays null and the
                        // cursor is still closed in finally.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getRuleForBagOrWaybill error: " + e);
        } finally {
            // The cursor is closed before the read lock is released, on both the normal and the
            // exception path.
            CloseUtils.closeQuitely(c);
            readWriteLock.readLock().unlock();
        }
        return rule;

    }


    /**
     * 获取打袋规则，运单查询时额外按 waybillType 筛选
     *
     * @param destCode 运单目的地码
     */
    public PrebuildRuleEntity getRuleForBagOrWaybillEx(String destCode, String limitCode,
                                                     String bagDestCode, String bagLimitTypeCode,
                                                     String planName,long bagType) {
        // Uses the same selection as getRuleForBagOrWaybill, but in waybill mode rows must also
        // have waybillType equal to bagType. In bag mode bagType is ignored.
        boolean isWaybill = false;
        if (StringUtil.isTextEmpty(destCode) || TextUtils.isEmpty(limitCode)) {
            if (StringUtil.isTextEmpty(bagDestCode) || TextUtils.isEmpty(bagLimitTypeCode)) {
                return null;
            }
        } else {
            isWaybill = true;
        }
        String sql = "";
        String[] args;
        if (isWaybill) {//运单
            // bagType is a long, so it is appended as a numeric literal instead of being bound.
            // With bagType 2, the clause reads "waybillType = 2".
            sql = "SELECT * FROM tb_pre_build_rule where waybillDest like ?" + " and " + "waybillLimitTypeCode like ? and waybillType = "+bagType +" and planName = ?";//填充sql语句，将条件填入
            args = new String[]{"%" + destCode + "%", "%" + limitCode + "%", String.valueOf(planName)};
        } else {
            sql = "SELECT * FROM tb_pre_build_rule where bagDest = ? and " + "bagLimitTypeCode = ? and planName = ?";
            args = new String[]{bagDestCode, bagLimitTypeCode, String.valueOf(planName)};
        }

        Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # getRuleForBagOrWaybill() sql=" + sql);
        SQLiteDatabase sqldb = getSqlDb();
        Cursor c = null;
        PrebuildRuleEntity rule = null;
        try {
            readWriteLock.readLock().lock();
            c = sqldb.rawQuery(sql, args);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {//指向对象全为第一条符合要求的数据
                    boolean destMatch = true;
                    boolean limitMatch = true;
                    if (isWaybill) {
                        String tmpDestCode = c.getString(c.getColumnIndex("waybillDest"));
                        String tmpLimitCode = c.getString(c.getColumnIndex("waybillLimitTypeCode"));
                        destMatch = isWaybillDestOrLimitMatch(destCode, tmpDestCode);
                        limitMatch = isWaybillDestOrLimitMatch(limitCode, tmpLimitCode);
                    }
                    if (destMatch && limitMatch) {
                        rule = new PrebuildRuleEntity();
                        rule.setPlanName(c.getString(c.getColumnIndex("planName")));
                        rule.setProjectId(c.getString(c.getColumnIndex("projectId")));
                        rule.setBagDestCode(c.getString(c.getColumnIndex("bagDestCode")));
                        rule.setBagDest(c.getString(c.getColumnIndex("bagDest")));
                        rule.setBagLimitTypeCode(c.getString(c.getColumnIndex("bagLimitTypeCode")));
                        rule.setBagNoMark(c.getString(c.getColumnIndex("bagNoMark")));
                        rule.setWaybillLimitTypeCode(c.getString(c.getColumnIndex("waybillLimitTypeCode")));
                        rule.setWaybillDest(c.getString(c.getColumnIndex("waybillDest")));
                        rule.setBagMapCode(c.getString(c.getColumnIndex("bagMapCode")));
                        rule.setWaybillType(c.getLong(c.getColumnIndex("waybillType")));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getRuleForBagOrWaybill error: " + e);
        } finally {
            CloseUtils.closeQuitely(c);
            readWriteLock.readLock().unlock();
        }
        return rule;

    }

    /**
     * Lists every rule with the given bagLimitTypeCode under projectId, with no further filtering
     * and in query order. An empty list means no rows or a logged failure.
     */
    public List<PrebuildRuleEntity> getBagDestByBagLimit(String limitCode,String projectId) {
        List<PrebuildRuleEntity> list = new ArrayList<>();
        String sql = "";
            sql = "SELECT * FROM tb_pre_build_rule where bagLimitTypeCode = ? and projectId = ?";

        Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # getBagDestByBagLimit() sql=" + sql);
        SQLiteDatabase sqldb = getSqlDb();
        Cursor c = null;
        try {
            readWriteLock.readLock().lock();
            // String.valueOf turns null arguments into the text "null" rather than SQL NULL, so a
            // null limitCode or projectId only matches rows that store that literal.
            c = sqldb.rawQuery(sql, new String[]{String.valueOf(limitCode), String.valueOf(projectId)});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    PrebuildRuleEntity rule = new PrebuildRuleEntity();
                    rule.setPlanName(c.getString(c.getColumnIndex("planName")));
                    rule.setProjectId(c.getString(c.getColumnIndex("projectId")));
                    rule.setBagDestCode(c.getString(c.getColumnIndex("bagDestCode")));
                    rule.setBagDest(c.getString(c.getColumnIndex("bagDest")));
                    rule.setBagLimitTypeCode(c.getString(c.getColumnIndex("bagLimitTypeCode")));
                    rule.setBagNoMark(c.getString(c.getColumnIndex("bagNoMark")));
                    rule.setWaybillLimitTypeCode(c.getString(c.getColumnIndex("waybillLimitTypeCode")));
                    rule.setWaybillDest(c.getString(c.getColumnIndex("waybillDest")));
                    rule.setBagMapCode(c.getString(c.getColumnIndex("bagMapCode")));
                    rule.setWaybillType(c.getLong(c.getColumnIndex("waybillType")));
                    list.add(rule);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getRuleForBagOrWaybill error: " + e);
        } finally {
            CloseUtils.closeQuitely(c);
            readWriteLock.readLock().unlock();
        }
        return list;

    }

    /**
     * 获取规则列表
     */
    public List<PrebuildRuleEntity> getRulesByPlanName(String planName) {
        // Returns every rule stored for planName as a full entity, empty when none match or the
        // query fails.
        List<PrebuildRuleEntity> list = new ArrayList<>();
        String sql = "";
        sql = "SELECT * FROM tb_pre_build_rule where planName = ?";

        Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # getRulesByPlanName() sql=" + sql);
        SQLiteDatabase sqldb = getSqlDb();
        Cursor c = null;
        try {
            readWriteLock.readLock().lock();
            // A null planName becomes the text "null" here, as in the other queries.
            c = sqldb.rawQuery(sql, new String[]{String.valueOf(planName)});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    PrebuildRuleEntity rule = new PrebuildRuleEntity();
                    rule.setPlanName(c.getString(c.getColumnIndex("planName")));
                    rule.setProjectId(c.getString(c.getColumnIndex("projectId")));
                    rule.setBagDestCode(c.getString(c.getColumnIndex("bagDestCode")));
                    rule.setBagDest(c.getString(c.getColumnIndex("bagDest")));
                    rule.setBagLimitTypeCode(c.getString(c.getColumnIndex("bagLimitTypeCode")));
                    rule.setBagNoMark(c.getString(c.getColumnIndex("bagNoMark")));
                    rule.setWaybillLimitTypeCode(c.getString(c.getColumnIndex("waybillLimitTypeCode")));
                    rule.setWaybillDest(c.getString(c.getColumnIndex("waybillDest")));
                    rule.setBagMapCode(c.getString(c.getColumnIndex("bagMapCode")));
                    rule.setWaybillType(c.getLong(c.getColumnIndex("waybillType")));
                    list.add(rule);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getRulesByPlanName error: " + e);
        } finally {
            CloseUtils.closeQuitely(c);
            readWriteLock.readLock().unlock();
        }
        return list;

    }


    /**
     * 获取规则列表
     */
    public List<PrebuildRuleEntity> getRulesByBagDestCodeAndWaybillType(String planName,String bagDestCode,long waybillType) {
        // Lists the rules for one bagDestCode within planName whose waybillType equals the given
        // value. Here the bagDestCode column itself is compared, unlike the bag mode of
        // getRuleForBagOrWaybill.
        List<PrebuildRuleEntity> list = new ArrayList<>();
        String sql = "";
        // waybillType is concatenated as a numeric literal, so only the two string values are
        // passed as bind arguments below.
        sql = "SELECT * FROM tb_pre_build_rule where planName = ? and bagDestCode = ? and waybillType = "+waybillType;
        Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # getRulesByBagDestCodeAndWaybillType() sql=" + sql);
        SQLiteDatabase sqldb = getSqlDb();
        Cursor c = null;
        try {
            readWriteLock.readLock().lock();
            c = sqldb.rawQuery(sql, new String[]{String.valueOf(planName), String.valueOf(bagDestCode)});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    PrebuildRuleEntity rule = new PrebuildRuleEntity();
                    rule.setPlanName(c.getString(c.getColumnIndex("planName")));
                    rule.setProjectId(c.getString(c.getColumnIndex("projectId")));
                    rule.setBagDestCode(c.getString(c.getColumnIndex("bagDestCode")));
                    rule.setBagDest(c.getString(c.getColumnIndex("bagDest")));
                    rule.setBagLimitTypeCode(c.getString(c.getColumnIndex("bagLimitTypeCode")));
                    rule.setBagNoMark(c.getString(c.getColumnIndex("bagNoMark")));
                    rule.setWaybillLimitTypeCode(c.getString(c.getColumnIndex("waybillLimitTypeCode")));
                    rule.setWaybillDest(c.getString(c.getColumnIndex("waybillDest")));
                    rule.setBagMapCode(c.getString(c.getColumnIndex("bagMapCode")));
                    rule.setWaybillType(c.getLong(c.getColumnIndex("waybillType")));
                    list.add(rule);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getRulesByPlanName error: " + e);
        } finally {
            CloseUtils.closeQuitely(c);
            readWriteLock.readLock().unlock();
        }
        return list;

    }


    /**
     * 获取方案下的运单类型列表
     */
    public List<String> getWaybillTypeByPlanName(String planName) {
        // Lists each distinct waybillType stored for planName as text. For example, rows with
        // types 1, 1 and 2 yield "1" and "2"; the order is whatever SQLite returns.
        List<String> list = new ArrayList<>();
        String sql = "";
        sql = "SELECT DISTINCT waybillType FROM tb_pre_build_rule where planName = ?";
        Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # getRulesByBagDestCodeAndWaybillType() sql=" + sql);
        SQLiteDatabase sqldb = getSqlDb();
        Cursor c = null;
        try {
            readWriteLock.readLock().lock();
            c = sqldb.rawQuery(sql, new String[]{String.valueOf(planName)});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    // getString on the numeric column yields its decimal text. A NULL value gives
                    // null, which the empty check below drops.
                    String waybillType = c.getString(0);
                    if (!TextUtils.isEmpty(waybillType)){
                        list.add(waybillType);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getWaybillTypeByPlanName error: " + e);
        } finally {
            CloseUtils.closeQuitely(c);
            readWriteLock.readLock().unlock();
        }
        return list;

    }


    /**
     * 运单规则 筛选规则时需多传入projectId
     */
    public PrebuildRuleEntity getRuleForWaybillWithProId(String destCode, String limitCode, String dbProId) {
        // Shorthand with no bag destination filter; passing null skips the extra bagDest clause.
        return getRuleForWaybillWithProId(destCode,limitCode,dbProId,null);
    }

    /**
     * Waybill-only lookup scoped by projectId instead of planName. Returns the first row whose
     * comma lists contain destCode and limitCode exactly, or null.
     */
    public PrebuildRuleEntity getRuleForWaybillWithProId(String destCode, String limitCode, String dbProId,String bagDesCode) {
        if (StringUtil.isTextEmpty(destCode) || TextUtils.isEmpty(limitCode)) {
            return null;
        }

        // projectId is required here; an empty one returns null before the database is touched.
        if (TextUtils.isEmpty(dbProId)){
            return null;
        }
        String sql = "SELECT * FROM tb_pre_build_rule where waybillDest like ?" + " and " + "waybillLimitTypeCode like ? and projectId = ?";//填充sql语句，将条件填入
        String[] args = new String[]{"%" + destCode + "%", "%" + limitCode + "%", dbProId};
        if (!TextUtils.isEmpty(bagDesCode)){
            sql += " and bagDest = ?";
            // The args array is rebuilt with a fourth entry so that the number and order of bind
            // values match the placeholders.
            args = new String[]{args[0], args[1], args[2], bagDesCode};
        }

        Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # getRuleForWaybillWithProId() sql=" + sql);
        SQLiteDatabase sqldb = getSqlDb();
        Cursor c = null;
        PrebuildRuleEntity rule = null;
        try {
            readWriteLock.readLock().lock();
            c = sqldb.rawQuery(sql, args);
            if (c != null && c.getCount() > 0) {
                // Applies the same exact-token post-filter as getRuleForBagOrWaybill, since LIKE
                // '%x%' also matches longer codes that contain x.
                while (c != null && c.moveToNext()) {//指向对象全为第一条符合要求的数据
                    String tmpDestCode = c.getString(c.getColumnIndex("waybillDest"));
                    String tmpLimitCode = c.getString(c.getColumnIndex("waybillLimitTypeCode"));
                    boolean destMatch = isWaybillDestOrLimitMatch(destCode, tmpDestCode);
                    boolean limitMatch = isWaybillDestOrLimitMatch(limitCode, tmpLimitCode);
                    if (destMatch && limitMatch) {
                        rule = new PrebuildRuleEntity();
                        rule.setPlanName(c.getString(c.getColumnIndex("planName")));
                        rule.setProjectId(c.getString(c.getColumnIndex("projectId")));
                        rule.setBagDestCode(c.getString(c.getColumnIndex("bagDestCode")));
                        rule.setBagDest(c.getString(c.getColumnIndex("bagDest")));
                        rule.setBagLimitTypeCode(c.getString(c.getColumnIndex("bagLimitTypeCode")));
                        rule.setBagNoMark(c.getString(c.getColumnIndex("bagNoMark")));
                        rule.setWaybillLimitTypeCode(c.getString(c.getColumnIndex("waybillLimitTypeCode")));
                        rule.setWaybillDest(c.getString(c.getColumnIndex("waybillDest")));
                        rule.setBagMapCode(c.getString(c.getColumnIndex("bagMapCode")));
                        rule.setWaybillType(c.getLong(c.getColumnIndex("waybillType")));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getRuleForBagOrWaybill error: " + e);
        } finally {
            CloseUtils.closeQuitely(c);
            readWriteLock.readLock().unlock();
        }
        return rule;

    }

    /**
     * Returns true when tmpCode equals one comma-separated entry of destOrLimit exactly. Entries
     * are not trimmed, so "020" does not match the " 020" from "755, 020", and split drops
     * trailing empty entries.
     */
    private boolean isWaybillDestOrLimitMatch(String tmpCode, String destOrLimit) {
        String[] list = destOrLimit.split(",");
        boolean match = false;
        for (String code : list) {
            if (TextUtils.equals(code, tmpCode)) {
                match = true;
                break;
            }

        }
        return match;
    }

    /**
     * 获取规则表中的记录条数
     */
    public int getRlueCount() {
        // Counts all rows in the table. Returns 0 if the query fails, because count starts at 0.
        String sql = "SELECT COUNT(*) FROM tb_pre_build_rule";
        Cursor cursor = null;
        long count = 0;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            cursor = db.rawQuery(sql, null);
            // COUNT(*) yields exactly one row, so the single moveToFirst is not checked.
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            Log.e("LeafnetDao", "getRlueCount : exception --> " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        // The long read from SQLite is narrowed to int by this cast.
        return (int) count;
    }

    /**
     * Maps each planName in the table to a projectId by reading every row. When several rows share
     * a planName, the projectId of the last row read replaces the earlier ones.
     */
    public Map<String, String> getAllPlans() {
        String sql = "SELECT * FROM tb_pre_build_rule";
        Log.i("DbresTag", "LeafnetDao PrebuildRuleManager # getAllPlans() sql=" + sql);
        SQLiteDatabase sqldb = getSqlDb();
        Cursor c = null;
        Map<String, String> planMap = new HashMap<>();
        try {
            readWriteLock.readLock().lock();
            c = sqldb.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    // The HashMap keeps one entry per key, collapsing the many rule rows of a plan
                    // into a single entry.
                    planMap.put(c.getString(c.getColumnIndex("planName")), c.getString(c.getColumnIndex("projectId")));
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao PrebuildRuleManager getAllPlans error: " + e);
        } finally {
            CloseUtils.closeQuitely(c);
            readWriteLock.readLock().unlock();
        }
        return planMap;

    }

    /**
     * 清理预建包规则
     */
    public void clearPrebuildRules() {
        // Deletes every row with a plain DELETE under the write lock. Only SQLException is caught
        // and logged; other exceptions reach the caller after the lock is released.
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase sql = getSqlDb();
            sql.execSQL("delete from tb_pre_build_rule");
        } catch (SQLException e) {
            Log.e("DbresTag", "LeafnetDao--clearPrebuildRules e: " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

}
