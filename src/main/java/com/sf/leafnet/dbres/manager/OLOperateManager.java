/*
 * Stores and manages offline operation records in the SQLite table tb_off_line_operate, using the
 * database and read/write lock inherited from LeafnetDao. Every insert, update, delete and clear
 * holds the write lock, and every query holds the read lock. Each row's state is kept in two
 * columns. olo_update is raised by one on each updateFailList call, and once it is above 3 and the
 * row is old enough, clearDataByTime removes the row. olo_ext1 is set to NEW plus the type by
 * updateSuccessList, which decides whether getOLOperateList or getOLOperateNewList returns the
 * row. Batch writes run in one transaction, so a failure rolls back the whole batch.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sf.baseutils.DateUtil;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OLOperateManager extends LeafnetDao {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000). Because it is a long, multiplying it by an
     * int day count in clearDataByTime is done in long arithmetic and does not overflow int.
     */
    public static final long ONE_DATE = 86400000L;

    public OLOperateManager(Context context) {
        super(context);
    }

    /**
     * Inserts one record and returns true when SQLite gives back a positive row id; insert returns
     * -1 on failure, and an exception is logged and also gives false. A null entity or an empty
     * body is refused before the lock is taken.
     */
    public boolean insertOLOperate(OffLineOperateEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getBody())) {
            return false;
        }
        boolean success = false;
        readWriteLock.writeLock().lock();
        try {
            SQLiteDatabase db = getSqlDb();
            ContentValues values = new ContentValues();
            values.put("olo_scan_code", entity.getScanCode());
            values.put("olo_type", entity.getType());
            values.put("olo_body", entity.getBody());
            values.put("olo_update", entity.getUpdate());
            // A time of 0 means unset, so the current wall-clock time in milliseconds is stored;
            // any other value is kept as given.
            values.put("olo_time", entity.getTime() == 0 ? System.currentTimeMillis() : entity.getTime());
            values.put("olo_user", entity.getUser());
            values.put("olo_ext1", entity.getExt1());
            values.put("olo_ext2", entity.getExt2());
            success = db.insert("tb_off_line_operate", null, values) > 0;
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # insertOLOperate error:" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
        return success;
    }

    /**
     * Inserts many records in one transaction with a single precompiled statement reused for each
     * row. Returns true only when every row was written; on any exception endTransaction rolls
     * back and no row of the batch is kept.
     */
    public boolean insertOLOperateList(List<OffLineOperateEntity> offLineOperateEntities) {
        if (offLineOperateEntities == null || offLineOperateEntities.isEmpty()) {
            return false;
        }

        // Entries with an empty body are removed from the caller's own list, so the list is
        // changed by this call. If every entry is removed, the loop below runs zero times and the
        // method still returns true.
        for (Iterator<OffLineOperateEntity> iterator = offLineOperateEntities.iterator(); iterator.hasNext(); ) {
            OffLineOperateEntity operateEntity = iterator.next();
            if (TextUtils.isEmpty(operateEntity.getBody())) {
                iterator.remove();
            }
        }
        SQLiteDatabase db = getSqlDb();
        boolean success = false;
        try {
            readWriteLock.writeLock().lock();
            db.beginTransaction();  //手动设置开始事务
            SQLiteStatement stat = db.compileStatement("insert into tb_off_line_operate"
                    + "(olo_scan_code,olo_type,olo_body,olo_update,olo_time,olo_user,olo_ext1,olo_ext2) values (?,?,?,?,?,?,?,?)");
            Log.i("DbresTag", "LeafnetDaoOLOperateManager # insertOLOperateList size= " + offLineOperateEntities.size() + " & start");
            for (int i = 0; i < offLineOperateEntities.size(); i++) {
                OffLineOperateEntity oLOperate = offLineOperateEntities.get(i);
                // bindString rejects null, so every string field of each entity must be non-null;
                // a null scan code, type, user or extension throws, is caught below, and rolls
                // back the whole batch.
                stat.bindString(1, oLOperate.getScanCode());
                stat.bindString(2, oLOperate.getType());
                stat.bindString(3, oLOperate.getBody());
                stat.bindLong(4, oLOperate.getUpdate());
                stat.bindLong(5, oLOperate.getTime() == 0 ? System.currentTimeMillis() : oLOperate.getTime());
                stat.bindString(6, oLOperate.getUser());
                stat.bindString(7, oLOperate.getExt1());
                stat.bindString(8, oLOperate.getExt2());
                stat.execute();
                // Bindings are cleared so no value from this row can carry into the next execution
                // of the reused statement.
                stat.clearBindings();
            }
            // endTransaction in finally commits only when this point was reached after the last
            // row.
            db.setTransactionSuccessful();
            success = true;
        } catch (SQLException e) {
            Log.e("DbresTag", "LeafnetDaoOLOperateManager # insertOLOperateList SQLException: " + e);
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDaoOLOperateManager # insertOLOperateList error: " + e);
        } finally {
            // endTransaction runs before the lock is released, so the commit or rollback is
            // complete before another thread can take the lock.
            db.endTransaction();
            readWriteLock.writeLock().unlock();
            Log.i("DbresTag", "LeafnetDaoOLOperateManager # insertOLOperateList end!");
        }
        return success;
    }

    public List<OffLineOperateEntity> getOLOperateList() {
        // -1 for all three arguments disables the limit and both update bounds, leaving only the
        // olo_ext1 filter.
        return getOLOperateList(-1, -1, -1);
    }

    /**
     * 获取离线数据列表
     *
     * @param limit:           返回项数
     * @param maxUpdate：返回满足olo_update <= maxUpdate项（优先使用）
     * @param minUpdate：返回满足olo_update > minUpdate项（maxUpdate为-1时使用）
     */
    public List<OffLineOperateEntity> getOLOperateList(int limit, int maxUpdate, int minUpdate) {
        List<OffLineOperateEntity> offLineOperateEntities = new ArrayList<>();
        SQLiteDatabase db = getSqlDb();
        Cursor cursor = null;
        String condition = "";
        // maxUpdate wins when it is 0 or more; minUpdate is used only when maxUpdate is exactly
        // -1, so a maxUpdate of -2 leaves out both bounds.
        if (maxUpdate > -1) {
            condition = " where olo_update <= " + maxUpdate;
        } else if (maxUpdate == -1 && minUpdate > -1) {
            condition = " where olo_update > " + minUpdate;
        }
        // The status filter is always added, joined with where or and depending on whether an
        // update bound was set. Rows whose olo_ext1 is NULL are also left out, because NOT IN
        // against NULL is never true in SQL.
        condition += (condition.isEmpty() ? " where " : " and ") + "olo_ext1 not in ('NEW', 'NEW44') ";
        // A limit of 0 or less adds no LIMIT clause. Example: limit 10, maxUpdate 2 gives SELECT *
        // FROM tb_off_line_operate where olo_update <= 2 and olo_ext1 not in ('NEW', 'NEW44')
        // limit 10.
        String sql = "SELECT * FROM tb_off_line_operate" + (limit > 0 ? condition + " limit " + limit : condition);

        try {
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, null);
            // An empty result leaves the list empty, so the method never returns null; on an
            // exception it logs and returns the rows read so far.
            if (cursor != null && cursor.getCount() > 0) {
                int i = 0;
                while (cursor.moveToNext()) {
                    // The counter also caps the list at limit rows, matching the LIMIT already in
                    // the SQL.
                    if (limit > 0 && i >= limit) {
                        break;
                    }
                    OffLineOperateEntity entity = new OffLineOperateEntity();
                    entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    entity.setScanCode(cursor.getString(cursor.getColumnIndex("olo_scan_code")));
                    entity.setType(cursor.getString(cursor.getColumnIndex("olo_type")));
                    entity.setBody(cursor.getString(cursor.getColumnIndex("olo_body")));
                    entity.setUpdate(cursor.getInt(cursor.getColumnIndex("olo_update")));
                    entity.setTime(cursor.getLong(cursor.getColumnIndex("olo_time")));
                    entity.setUser(cursor.getString(cursor.getColumnIndex("olo_user")));
                    entity.setExt1(cursor.getString(cursor.getColumnIndex("olo_ext1")));
                    entity.setExt2(cursor.getString(cursor.getColumnIndex("olo_ext2")));
                    offLineOperateEntities.add(entity);
                    i++;
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # getOLOperateList error:" + e);
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return offLineOperateEntities;
    }


    /**
     * 获取离线数据列表
     *
     * @param limit:           返回项数
     * @param maxUpdate：返回满足olo_update <= maxUpdate项（优先使用）
     * @param minUpdate：返回满足olo_update > minUpdate项（maxUpdate为-1时使用）
     */
    public List<OffLineOperateEntity> getOLOperateNewList(int limit, int maxUpdate, int minUpdate) {
        // Builds the query the same way as getOLOperateList, but keeps only rows whose olo_ext1 is
        // exactly NEW, as written by updateSuccessList with an empty type. A row marked NEW44
        // appears in neither list, while a row marked NEW with any other suffix stays in
        // getOLOperateList.
        List<OffLineOperateEntity> offLineOperateEntities = new ArrayList<>();
        SQLiteDatabase db = getSqlDb();
        Cursor cursor = null;
        String condition = "";
        if (maxUpdate > -1) {
            condition = " where olo_update <= " + maxUpdate;
        } else if (maxUpdate == -1 && minUpdate > -1) {
            condition = " where olo_update > " + minUpdate;
        }
        // Example: limit 0, maxUpdate -1, minUpdate 3 gives SELECT * FROM tb_off_line_operate
        // where olo_update > 3 and olo_ext1 = 'NEW' with no LIMIT.
        condition += (condition.isEmpty() ? " where " : " and ") + "olo_ext1 = 'NEW' ";
        String sql = "SELECT * FROM tb_off_line_operate" + (limit > 0 ? condition + " limit " + limit : condition);

        try {
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                int i = 0;
                while (cursor.moveToNext()) {
                    if (limit > 0 && i >= limit) {
                        break;
                    }
                    OffLineOperateEntity entity = new OffLineOperateEntity();
                    entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    entity.setScanCode(cursor.getString(cursor.getColumnIndex("olo_scan_code")));
                    entity.setType(cursor.getString(cursor.getColumnIndex("olo_type")));
                    entity.setBody(cursor.getString(cursor.getColumnIndex("olo_body")));
                    entity.setUpdate(cursor.getInt(cursor.getColumnIndex("olo_update")));
                    entity.setTime(cursor.getLong(cursor.getColumnIndex("olo_time")));
                    entity.setUser(cursor.getString(cursor.getColumnIndex("olo_user")));
                    entity.setExt1(cursor.getString(cursor.getColumnIndex("olo_ext1")));
                    entity.setExt2(cursor.getString(cursor.getColumnIndex("olo_ext2")));
                    offLineOperateEntities.add(entity);
                    i++;
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # getOLOperateNewList error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return offLineOperateEntities;
    }

    /**
     * Looks up one row by id. A non-positive id returns a new empty entity without touching the
     * database. A positive id with no matching row, or a failed query, returns null, so callers
     * must handle both outcomes.
     */
    public OffLineOperateEntity getOLOperateById(int dbId) {
        if (dbId <= 0) {
            return new OffLineOperateEntity();
        }
        SQLiteDatabase db = getSqlDb();
        Cursor cursor = null;
        OffLineOperateEntity olOperateEntity = null;
        try {
            readWriteLock.readLock().lock();
            String sql = "SELECT * FROM tb_off_line_operate where id = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(dbId)});
            if (cursor != null && cursor.getCount() > 0) {
                // If several rows matched, each would overwrite the entity and the last one read
                // would be returned.
                while (cursor.moveToNext()) {
                    olOperateEntity = new OffLineOperateEntity();
                    olOperateEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    olOperateEntity.setScanCode(cursor.getString(cursor.getColumnIndex("olo_scan_code")));
                    olOperateEntity.setType(cursor.getString(cursor.getColumnIndex("olo_type")));
                    olOperateEntity.setBody(cursor.getString(cursor.getColumnIndex("olo_body")));
                    olOperateEntity.setUpdate(cursor.getInt(cursor.getColumnIndex("olo_update")));
                    olOperateEntity.setTime(cursor.getLong(cursor.getColumnIndex("olo_time")));
                    olOperateEntity.setUser(cursor.getString(cursor.getColumnIndex("olo_user")));
                    olOperateEntity.setExt1(cursor.getString(cursor.getColumnIndex("olo_ext1")));
                    olOperateEntity.setExt2(cursor.getString(cursor.getColumnIndex("olo_ext2")));
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # getOLOperateById error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return olOperateEntity;
    }


    /**
     * Filters by any mix of scan code, type and user, each compared for equality and skipped when
     * empty. Unlike the list methods, this query applies no olo_ext1 or olo_update filter. Only
     * when all three are empty does it fall back to getOLOperateList, which does apply the
     * olo_ext1 filter.
     */
    public List<OffLineOperateEntity> getOLOperateListByCondition(String scanCode, String type, String user) {
        if (TextUtils.isEmpty(scanCode) && TextUtils.isEmpty(type) && TextUtils.isEmpty(user)) {
            return getOLOperateList();
        }
        SQLiteDatabase db = getSqlDb();
        List<OffLineOperateEntity> offLineOperateEntities = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM tb_off_line_operate where ";
            // Arguments are appended in the same order as their placeholders, which keeps each
            // value bound to its own column.
            List<String> selectionArgs = new ArrayList<>();
            if (!TextUtils.isEmpty(scanCode)) {
                sql = sql + "olo_scan_code =? ";
                selectionArgs.add(scanCode);
            }
            if (!TextUtils.isEmpty(type)) {
                // Every clause added so far ends in " =? ", so finding that text means an earlier
                // condition exists and this one must be joined with and. Example: empty scan code,
                // type A, user U gives where olo_type =?  and olo_user =? with arguments [A, U].
                if (sql.contains(" =? ")) {
                    sql = sql + " and olo_type =? ";
                } else {
                    sql = sql + "olo_type =? ";
                }
                selectionArgs.add(type);
            }
            if (!TextUtils.isEmpty(user)) {
                if (sql.contains(" =? ")) {
                    sql = sql + " and olo_user =? ";
                } else {
                    sql = sql + "olo_user =? ";
                }
                selectionArgs.add(user);
            }
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, selectionArgs.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    OffLineOperateEntity entity = new OffLineOperateEntity();
                    entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    entity.setScanCode(cursor.getString(cursor.getColumnIndex("olo_scan_code")));
                    entity.setType(cursor.getString(cursor.getColumnIndex("olo_type")));
                    entity.setBody(cursor.getString(cursor.getColumnIndex("olo_body")));
                    entity.setUpdate(cursor.getInt(cursor.getColumnIndex("olo_update")));
                    entity.setTime(cursor.getLong(cursor.getColumnIndex("olo_time")));
                    entity.setUser(cursor.getString(cursor.getColumnIndex("olo_user")));
                    entity.setExt1(cursor.getString(cursor.getColumnIndex("olo_ext1")));
                    entity.setExt2(cursor.getString(cursor.getColumnIndex("olo_ext2")));
                    offLineOperateEntities.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # getOLOperateListByCondition error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return offLineOperateEntities;
    }

    /**
     * Returns rows whose olo_type equals type, with no olo_ext1 filter; an empty type returns
     * getOLOperateList instead. After the guard, type is never empty, so the inner check always
     * passes and the single placeholder is always bound.
     */
    public List<OffLineOperateEntity> getOLOperateListByCondition(String type) {
        if (TextUtils.isEmpty(type)) {
            return getOLOperateList();
        }
        SQLiteDatabase db = getSqlDb();
        List<OffLineOperateEntity> offLineOperateEntities = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM tb_off_line_operate where ";
            String[] selectionArgs = new String[1];
            if (!TextUtils.isEmpty(type)) {
                sql = sql + "olo_type =? ";
                selectionArgs[0] = type;
            }
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    OffLineOperateEntity entity = new OffLineOperateEntity();
                    entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    entity.setScanCode(cursor.getString(cursor.getColumnIndex("olo_scan_code")));
                    entity.setType(cursor.getString(cursor.getColumnIndex("olo_type")));
                    entity.setBody(cursor.getString(cursor.getColumnIndex("olo_body")));
                    entity.setUpdate(cursor.getInt(cursor.getColumnIndex("olo_update")));
                    entity.setTime(cursor.getLong(cursor.getColumnIndex("olo_time")));
                    entity.setUser(cursor.getString(cursor.getColumnIndex("olo_user")));
                    entity.setExt1(cursor.getString(cursor.getColumnIndex("olo_ext1")));
                    entity.setExt2(cursor.getString(cursor.getColumnIndex("olo_ext2")));
                    offLineOperateEntities.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # getOLOperateListByCondition error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return offLineOperateEntities;
    }

    /**
     * Returns true only if at least one row was removed; an id with no row, or an exception, gives
     * false.
     */
    public boolean deleteById(int dbId) {
        boolean delete = false;
        SQLiteDatabase db = getSqlDb();
        try {
            readWriteLock.writeLock().lock();
            int count = db.delete("tb_off_line_operate", "id =? ", new String[]{String.valueOf(dbId)});
            if (count > 0) {
                delete = true;
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # deleteById error:" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
        return delete;
    }

    /**
     * Returns true when at least one row matches every non-empty filter: type against olo_type,
     * empCode against olo_ext2 and waybill against olo_scan_code. With all three empty, it returns
     * true whenever the table holds any row. An exception is logged and gives false.
     */
    public boolean queryByTypeEmpCodeWaybill(String type, String empCode, String waybill) {
        SQLiteDatabase db = getSqlDb();
        Cursor cursor = null;
        boolean has = false;
        try {
            // where 1=1 is always true, so each optional filter can be appended with and without
            // tracking whether it is the first.
            String sql = "SELECT * FROM tb_off_line_operate where 1=1 ";
            List<String> selectionArgs = new ArrayList<>();
            if (!TextUtils.isEmpty(type)) {
                sql = sql + " and olo_type =? ";
                selectionArgs.add(type);
            }
            if (!TextUtils.isEmpty(empCode)) {
                sql = sql + " and olo_ext2 =? ";
                selectionArgs.add(empCode);
            }
            if (!TextUtils.isEmpty(waybill)) {
                sql = sql + " and olo_scan_code =? ";
                selectionArgs.add(waybill);
            }
            readWriteLock.readLock().lock();
            cursor = db.rawQuery(sql, selectionArgs.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
                has = true;
            }
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # getOLOperateListByCondition error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return has;
    }

    /**
     * Deletes the listed ids in one transaction but keeps any row whose olo_type equals type, even
     * when listed. Rows whose olo_type is NULL are kept too, since != against NULL is not true in
     * SQL. A null or empty list returns true with nothing done. Any exception, including a null
     * type rejected by bindString, rolls back every delete and returns false.
     */
    public boolean deleteByIdList(List<Long> dbIds, String type) {
        if (dbIds == null || dbIds.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = getSqlDb();

        try {
            readWriteLock.writeLock().lock();
            db.beginTransaction();
            SQLiteStatement stat = db.compileStatement("delete from tb_off_line_operate where id = ? and olo_type != ? ");
            Log.i("DbresTag", "LeafnetDaoOLOperateManager # insertOLOperateList size= " + dbIds.size() + " & start");
            for (int i = 0; i < dbIds.size(); i++) {
                stat.bindLong(1, dbIds.get(i));
                stat.bindString(2, type);
                stat.execute();
                stat.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # deleteById error:" + e);
            // The return here still runs finally, where endTransaction rolls back because
            // setTransactionSuccessful was not reached.
            return false;
        } finally {
            db.endTransaction();
            readWriteLock.writeLock().unlock();
        }
        return true;
    }

    /**
     * Deletes every listed id in one transaction with no type check. It returns true even when
     * some ids have no row, and returns false with a full rollback on any exception.
     */
    public boolean deleteByIdList(List<Long> dbIds) {
        if (dbIds == null || dbIds.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = getSqlDb();

        try {
            readWriteLock.writeLock().lock();
            db.beginTransaction();
            SQLiteStatement stat = db.compileStatement("delete from tb_off_line_operate where id = ?");
            Log.i("DbresTag", "LeafnetDaoOLOperateManager # insertOLOperateList size= " + dbIds.size() + " & start");
            for (int i = 0; i < dbIds.size(); i++) {
                stat.bindLong(1, dbIds.get(i));
                stat.execute();
                stat.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("DbresTag", "OLOperateManager # deleteById error:" + e);
            return false;
        } finally {
            db.endTransaction();
            readWriteLock.writeLock().unlock();
        }
        return true;
    }


    /**
     * Sets olo_ext1 to NEW followed by type, only on rows where both id and olo_type match, in one
     * transaction. Returns true once the batch commits, even if no row matched; an empty list
     * returns false, unlike deleteByIdList.
     */
    public boolean updateSuccessList(List<Long> dbIds, String type) {
        if (dbIds == null || dbIds.isEmpty()) {
            return false;
        }
        boolean result = false;
        SQLiteDatabase db = getSqlDb();
        try {
            readWriteLock.writeLock().lock();
            db.beginTransaction();  //手动设置开始事务
            SQLiteStatement stat = db.compileStatement("update tb_off_line_operate set olo_ext1 = ? where id = ? and olo_type = ?");
            Log.i("DbresTag", "LeafnetDaoOLOperateManager # updateSuccessList size= " + dbIds.size() + " & start");
            for (int i = 0; i < dbIds.size(); i++) {
                // Example: type 44 writes NEW44, which removes the row from both getOLOperateList
                // and getOLOperateNewList; an empty type writes NEW, which moves the row into
                // getOLOperateNewList.
                stat.bindString(1, "NEW" + type);
                stat.bindLong(2, dbIds.get(i));
                stat.bindString(3, type);
                stat.execute();
                stat.clearBindings();
            }
            db.setTransactionSuccessful();
            result = true;
        } catch (SQLException e) {
            Log.e("DbresTag", "LeafnetDaoOLOperateManager # updateSuccessList SQLException: " + e);
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDaoOLOperateManager # updateSuccessList error: " + e);
        } finally {
            db.endTransaction();
            readWriteLock.writeLock().unlock();
            Log.i("DbresTag", "LeafnetDaoOLOperateManager # updateSuccessList end!");
        }
        return result;
    }

    /**
     * Records one failed attempt per entity by writing its update count plus one into olo_update,
     * all in one transaction.
     */
    public boolean updateFailList(List<OffLineOperateEntity> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        boolean result = false;
        SQLiteDatabase db = getSqlDb();
        try {
            readWriteLock.writeLock().lock();
            db.beginTransaction();  //手动设置开始事务
            SQLiteStatement stat = db.compileStatement("update tb_off_line_operate set olo_update = ? where id = ?");
            Log.i("DbresTag", "LeafnetDaoOLOperateManager # updateFailList size= " + list.size() + " & start");
            for (int i = 0; i < list.size(); i++) {
                OffLineOperateEntity entity = list.get(i);
                // The new count comes from the entity in memory, not from the stored row. Example:
                // an entity read with update 2 writes 3, and passing that same entity again writes
                // 3 again rather than 4.
                stat.bindLong(1, entity.getUpdate() + 1);
                stat.bindLong(2, entity.getId());
                stat.execute();
                stat.clearBindings();
            }
            db.setTransactionSuccessful();
            result = true;
        } catch (SQLException e) {
            Log.e("DbresTag", "LeafnetDaoOLOperateManager # updateFailList SQLException: " + e);
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDaoOLOperateManager # updateFailList error: " + e);
        } finally {
            db.endTransaction();
            readWriteLock.writeLock().unlock();
            Log.i("DbresTag", "LeafnetDaoOLOperateManager # updateFailList end!");
        }
        return result;
    }


    /**
     * 清除早于指定天数且重试次数大于3的离线数据
     */
    public void clearDataByTime(int day) {
        SQLiteDatabase db = getSqlDb();
        long currentTime = DateUtil.getCurrentTime();
        // The cutoff is now minus the given number of days in milliseconds. Example: day 7
        // subtracts 7 × 86400000 = 604800000, and day 0 uses the current time as the cutoff.
        currentTime = currentTime - day * ONE_DATE;
        try {
            readWriteLock.writeLock().lock();
            // Only rows older than the cutoff and with olo_update above 3 are deleted; a row
            // inserted with count 0 reaches 4 on its fourth updateFailList call. Newer rows and
            // rows with fewer failures stay.
            db.execSQL("delete from tb_off_line_operate where olo_time < '" + currentTime + "' and olo_update > 3");
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDaoOLOperateManager # --clearDataByTime " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * 清除离线数据表中的所有数据
     */
    public void clearOLOperateData() {
        // Deletes every row of the table in one statement. Only SQLException is caught, so any
        // other exception reaches the caller after finally releases the lock.
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = getSqlDb();
            db.execSQL("delete from tb_off_line_operate");
        } catch (SQLException e) {
            Log.e("DbresTag", "LeafnetDaoOLOperateManager # --clearOLOperateData " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

}
