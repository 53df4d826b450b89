/*
 * Stores activity page records in table_active_page, keyed by an integer id, and maps rows to and
 * from ActivePageEntity. insert works as an upsert: it looks the id up with getActivePageByID and
 * either hands the entity to update or inserts a new row. queryAll, getActivePageByEffectDate and
 * getActivePageByID read rows back, and getLastLoadDate reports the newest loadDate. insert,
 * update, queryAll and getLastLoadDate take the read side of readWriteLock inherited from
 * LeafnetDao, while getActivePageByEffectDate, getActivePageByID and deleteAll query without it.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.ActivePageEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivePageManager extends LeafnetDao {

    public ActivePageManager(Context context) {
        super(context);
    }

    /**
     * 更新或者插入对象
     */
    public boolean insert(ActivePageEntity entity) {
        // The class-level monitor makes the lookup and the insert one step for all insert callers
        // across instances, so two callers with the same id cannot both see no row and both
        // insert.
        synchronized (ActivePageManager.class) {

        // 存在就更新
        if (getActivePageByID(entity.getId()) != null) {
            // update takes and releases its own read lock; this return happens before the lock
            // below is taken, so nothing is held here.
            return update(entity);
        }
        readWriteLock.readLock().lock();
        // 否则插入
        SQLiteDatabase sqldb =  getSqlDb();
        ContentValues cv = new ContentValues();
        // The id is written explicitly here, whereas update uses it only in the WHERE clause.
        cv.put("id",entity.getId());
        cv.put("activeStatus",entity.getActiveStatus());
        cv.put("activeHref",entity.getActiveHref());
        cv.put("activeName",entity.getActiveName());
        cv.put("activeType",entity.getActiveType());
        cv.put("priority",entity.getPriority());
        cv.put("effectiveDate",entity.getEffectiveDate());
        cv.put("failureDate",entity.getFailureDate());
        cv.put("loadDate",entity.getLoadDate());
        cv.put("content",entity.getContent());
        cv.put("subhead",entity.getSubhead());


        long rowid = sqldb.insert("table_active_page",null,cv);
        readWriteLock.readLock().unlock();
        return rowid != -1L;
        }
    }


    /**
     * Deletes every row and then reads the table back through queryAll; returns true when no rows
     * remain. Because queryAll returns an empty list after a query exception, that case also
     * yields true.
     */
    public boolean deleteAll() {
        getSqlDb().delete("table_active_page",null,null);
       return  queryAll().size() <= 0;
    }



    /**
     * Writes all fields except id onto the row whose id matches the entity; returns false for a
     * null entity.
     */
    public boolean update(ActivePageEntity entity) {
        if (entity == null) {
            return false;
        }
        boolean insert = false;
        readWriteLock.readLock().lock();
        try {
            SQLiteDatabase sqldb =  getSqlDb();
            ContentValues cv = new ContentValues();
            cv.put("activeStatus",entity.getActiveStatus());
            cv.put("activeHref",entity.getActiveHref());
            cv.put("activeName",entity.getActiveName());
            cv.put("activeType",entity.getActiveType());
            cv.put("priority",entity.getPriority());
            cv.put("effectiveDate",entity.getEffectiveDate());
            cv.put("failureDate",entity.getFailureDate());
            cv.put("loadDate",entity.getLoadDate());
            cv.put("content",entity.getContent());
            cv.put("subhead",entity.getSubhead());


            sqldb.update("table_active_page", cv, "id = ?", new String[]{String.valueOf(entity.getId())});
            // The flag becomes true whenever the update call returns without throwing; the count
            // of changed rows is not checked, so an id with no row still yields true.
            insert = true;
        } catch (Exception e) {

        } finally {
            readWriteLock.readLock().unlock();
        }

        Log.i("LeafnetDao","update activepage \uff1a" +insert);

        return insert;
    }

    /**
     * Returns every row in table order with no sorting; on an exception it logs and returns the
     * rows collected before the failure.
     */
    public List<ActivePageEntity> queryAll() {

        Cursor c = null;

        readWriteLock.readLock().lock();
        List<ActivePageEntity> list = new ArrayList<>();


        try {
            c = getSqlDb().query("table_active_page", null, null ,null,null,null,null);
            if (c == null) {
                // The finally block still runs on this early return, releasing the lock taken
                // above.
                return list;
            }
            while (c.moveToNext()) {
                ActivePageEntity  entity = new ActivePageEntity();
                int id =  c.getInt(c.getColumnIndex("id"));
                int priority = c.getInt(c.getColumnIndex("priority"));
                int activeType = c.getInt(c.getColumnIndex("activeType"));
                int activeStatus = c.getInt(c.getColumnIndex("activeStatus"));
                long effectiveDate = c.getLong(c.getColumnIndex("effectiveDate"));
                long failureDate = c.getLong(c.getColumnIndex("failureDate"));
                long loadDate = c.getLong(c.getColumnIndex("loadDate"));
                String activeHref = c.getString(c.getColumnIndex("activeHref"));
                String activeName = c.getString(c.getColumnIndex("activeName"));
                String content = c.getString(c.getColumnIndex("content"));
                String subhead = c.getString(c.getColumnIndex("subhead"));
                entity.setId(id);
                entity.setPriority(priority);
                entity.setActiveType(activeType);
                entity.setActiveStatus(activeStatus);
                entity.setEffectiveDate(effectiveDate);
                entity.setFailureDate(failureDate);
                entity.setActiveHref(activeHref);
                entity.setActiveName(activeName);
                entity.setContent(content);
                entity.setLoadDate(loadDate);
                entity.setSubhead(subhead);
                list.add(entity);
            }

        } catch (Exception e) {
            Log.e("LeafnetDao", " queryAll :"+e);
        } finally {
            // The cursor is closed and the read lock released in finally, so both happen on normal
            // return, early return and exception alike.
            if (c!=null) {
                c.close();
            }
            readWriteLock.readLock().unlock();
        }

        return list;
    }


    /**
     * Returns the rows of the given activeType with activeStatus 1 whose effectiveDate to
     * failureDate range covers date, lowest priority value first. Both bounds are inclusive: for
     * date 1000, a row with effectiveDate 900 and failureDate 1000 is returned, while failureDate
     * 999 excludes it.
     */
    public List<ActivePageEntity> getActivePageByEffectDate(long date,int type){
        List<ActivePageEntity> list = new ArrayList<>();

        Cursor cursor  = getSqlDb().query("table_active_page", null, "activeStatus = 1 and activeType = "+type+" and effectiveDate <=" + date+" and failureDate >=" + date, null, null, null, "priority");
        if (cursor == null) return list;

        while (cursor.moveToNext()){
            ActivePageEntity  market = new ActivePageEntity();

            int id =  cursor.getInt(cursor.getColumnIndex("id"));
            int priority = cursor.getInt(cursor.getColumnIndex("priority"));
            int activeType = cursor.getInt(cursor.getColumnIndex("activeType"));
            int activeStatus = cursor.getInt(cursor.getColumnIndex("activeStatus"));
            long effectiveDate = cursor.getLong(cursor.getColumnIndex("effectiveDate"));
            long failureDate = cursor.getLong(cursor.getColumnIndex("failureDate"));
            long loadDate = cursor.getLong(cursor.getColumnIndex("loadDate"));
            String activeHref = cursor.getString(cursor.getColumnIndex("activeHref"));
            String activeName = cursor.getString(cursor.getColumnIndex("activeName"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String subhead = cursor.getString(cursor.getColumnIndex("subhead"));
            market.setId(id);
            market.setPriority(priority);
            market.setActiveType(activeType);
            market.setActiveStatus(activeStatus);
            market.setEffectiveDate(effectiveDate);
            market.setFailureDate(failureDate);
            market.setActiveHref(activeHref);
            market.setActiveName(activeName);
            market.setContent(content);
            market.setLoadDate(loadDate);
            market.setSubhead(subhead);
            list.add(market);
        }

        cursor.close();
        return list;
    }

    /**
     * Looks up the row with this id, ordered by priority and limited to one result; returns null
     * when no row matches.
     */
    public ActivePageEntity getActivePageByID(int id) {
        List<ActivePageEntity> list = new ArrayList<>();
        Cursor cursor  = getSqlDb().query("table_active_page", null, " id = "+String.valueOf(id), null, null, null, "priority","1");
        if (cursor == null) return null;

        while (cursor.moveToNext()){
            ActivePageEntity  market = new ActivePageEntity();
            // The value read here is discarded; the entity's id comes from the parameter below,
            // which equals the stored id because the WHERE clause matched on it.
            cursor.getInt(cursor.getColumnIndex("id"));
            int priority = cursor.getInt(cursor.getColumnIndex("priority"));
            int activeType = cursor.getInt(cursor.getColumnIndex("activeType"));
            int activeStatus = cursor.getInt(cursor.getColumnIndex("activeStatus"));
            long effectiveDate = cursor.getLong(cursor.getColumnIndex("effectiveDate"));
            long failureDate = cursor.getLong(cursor.getColumnIndex("failureDate"));
            long loadDate = cursor.getLong(cursor.getColumnIndex("loadDate"));
            String activeHref = cursor.getString(cursor.getColumnIndex("activeHref"));
            String activeName = cursor.getString(cursor.getColumnIndex("activeName"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String subhead = cursor.getString(cursor.getColumnIndex("subhead"));
            market.setId(id);
            market.setPriority(priority);
            market.setActiveType(activeType);
            market.setActiveStatus(activeStatus);
            market.setEffectiveDate(effectiveDate);
            market.setFailureDate(failureDate);
            market.setActiveHref(activeHref);
            market.setActiveName(activeName);
            market.setContent(content);
            market.setLoadDate(loadDate);
            market.setSubhead(subhead);
            list.add(market);
        }

        cursor.close();

        // An empty list means no row had this id, which insert treats as the signal to insert
        // rather than update.
        if (list.size() == 0){
            return null;
        }
        return list.get(0);
    }


    /**
     * Returns the largest loadDate in the table as a decimal string, or an empty string when the
     * table is empty or the query throws.
     */
    public String getLastLoadDate() {
        String code = "";
        Cursor cursor = null;
        try {
            // The lock is taken inside try, so the finally block releases it on every path once
            // the lock is held.
            readWriteLock.readLock().lock();
            cursor = getSqlDb().rawQuery("select loadDate from table_active_page  order by loadDate desc ", null);
            if (cursor != null && cursor.getCount() > 0) {
                // Rows are sorted by loadDate descending, so the first row holds the maximum and
                // the loop stops after it.
                while (cursor.moveToNext()) {
                    code =  String.valueOf(cursor.getLong(cursor.getColumnIndex("loadDate")));
                    break;
                }

            }

        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--getHubCodeByDeptCode "+ e);
        } finally {
            // The cursor is closed before the lock is released.
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return code;
    }
}
