/*
 * Stores special bag-routing rules in the special_build_unit table and answers which bag
 * destination applies to a waybill at the current moment. insertMulti writes rules with their
 * destination codes wrapped in commas. The lookups load every row once into a static list shared
 * by all instances, skip rules whose weekday and time window exclude now, and match a
 * comma-wrapped key by substring. insertMulti and deleteSpecialData leave that list alone;
 * clearSpecialTableList drops it so the next lookup reloads from the table. Writes hold the
 * inherited write lock and reads the read lock.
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
import com.sf.leafnet.dbres.entity.SpecialBuildUnitEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SpecialBuildUnitManager extends LeafnetDao {
    /**
     * Rule cache filled lazily by the two-argument acquireWaybillBagNo from queryAll. Being
     * static, every instance sees the same rows until clearSpecialTableList nulls it.
     */
    private static List<SpecialBuildUnitEntity> specialBuildUnitEntityList;
    public SpecialBuildUnitManager(Context context) {
        super(context);
    }

    /**
     * Inserts all records in one transaction under the write lock; null or empty input returns
     * without touching the database. Any exception is logged and swallowed.
     * setTransactionSuccessful is then never reached, so endTransaction rolls back every row of
     * the batch, not only the failing one.
     */
    public void insertMulti(List<SpecialBuildUnitEntity> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        SQLiteDatabase sq = null;
        SQLiteStatement videoStatement = null;
        try {
        	readWriteLock.writeLock().lock();
            sq = getSqlDb();
            sq.beginTransaction();
            String sql = "insert into special_build_unit (work_day ,begin_time,end_time," +
                    "bag_dest_no,waybill_dest_hub_code ," +
                    "waybill_dest_dept_code,waybill_dest_team_code) values (?,?,?,?,?,?,?)";
            // Compiled once and reused for each record; clearBindings after each execute keeps one
            // record's values from carrying into the next.
            videoStatement = sq.compileStatement(sql);
            for (int i = 0; i < records.size(); i++) {

                SpecialBuildUnitEntity specialBuildUnitEntity = records.get(i);

              String waybillDestHubCode =  specialBuildUnitEntity.getWaybillDestHubCode();
              String waybillDestDeptCode =  specialBuildUnitEntity.getWaybillDestDeptCode();
              String waybillDestLocationAreaCode =  specialBuildUnitEntity.getWaybillDestLocationAreaCode();

                // Android's bindString rejects null, so a null workday, begin time, end time or
                // bag destination throws here and the whole batch is rolled back.
                videoStatement.bindString(1,specialBuildUnitEntity.getWorkday());
                videoStatement.bindString(2, specialBuildUnitEntity.getBeginTime());
                videoStatement.bindString(3, specialBuildUnitEntity.getEndTime());
                videoStatement.bindString(4, specialBuildUnitEntity.getBagDestDeptCode());
                /*
                  匹配规则前后要有逗号，避免吗出现包含问题
                 */
                videoStatement.bindString(5, TextUtils.isEmpty(waybillDestHubCode)? "":","+ waybillDestHubCode +",");
                // Same wrapping as the hub code: dept code 123 is stored as ,123, so the lookup
                // key ,12, cannot match it. An empty or null code is stored as an empty string,
                // which no key matches.
                videoStatement.bindString(6, TextUtils.isEmpty(waybillDestDeptCode)? "":","+ waybillDestDeptCode +",");
                // The location-area code goes into the waybill_dest_team_code column; queryAll
                // reads that column back into the same field.
                videoStatement.bindString(7, TextUtils.isEmpty(waybillDestLocationAreaCode)? "":","+ waybillDestLocationAreaCode +",");

                videoStatement.execute();
                videoStatement.clearBindings();
            }
            sq.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("DbresTag", "SpecialBuildUnitManager insertMulti error:" + e);
        } finally {
            if (videoStatement != null) {
                videoStatement.close();
            }
            if (sq !=null) {
                sq.endTransaction();
            }
        	// Released only after endTransaction, so no other reader or writer sees the table
        	// before the batch is committed or rolled back.
        	readWriteLock.writeLock().unlock();
        }

    }

    /**
     * Falls back from the most specific code to the least: location area (type 1), then department
     * (type 2), then hub (type 3). It returns the first non-blank result, or an empty string. Each
     * argument is wrapped in commas to match the stored format.
     */
    public String acquireWaybillBagNo(String waybillDestLocationAreaCodeStr,String waybillDestDeptCodeStr,String waybillDestHubCodeStr){

        String waybillDestLocationAreaCode =  waybillDestLocationAreaCodeStr==null?"":","+ waybillDestLocationAreaCodeStr+",";
        String waybillDestDeptCode =waybillDestDeptCodeStr==null?"":","+ waybillDestDeptCodeStr+",";
        String waybillDestHubCode = waybillDestHubCodeStr==null?"":","+ waybillDestHubCodeStr+",";

        String bagNo;
        // A length above 2 means at least one character between the commas. A null argument
        // becomes an empty key and an empty string becomes ,, of length 2, so both are skipped.
        if (waybillDestLocationAreaCode.length()>2){
           bagNo =    acquireWaybillBagNo(waybillDestLocationAreaCode,"1");
            if (StringUtil.isNotBlank(bagNo)){
                return  bagNo;
            }
        }
        if (waybillDestDeptCode.length()>2){
            bagNo = acquireWaybillBagNo(waybillDestDeptCode,"2");
            if (StringUtil.isNotBlank(bagNo)){
                return  bagNo;
            }
        }
        if (waybillDestHubCode.length()>2){
            bagNo = acquireWaybillBagNo(waybillDestHubCode,"3");
            if (StringUtil.isNotBlank(bagNo)){
                return  bagNo;
            }
        }
        return "";
    }

    /**
     * Reads every row under the read lock into new entities, in cursor order. On an exception the
     * error is logged and the rows read so far are returned. An empty table gives an empty list,
     * not null.
     */
    public List<SpecialBuildUnitEntity> queryAll() {
        List<SpecialBuildUnitEntity> results = new ArrayList<>();
        Cursor cursor = null;
        try {
        	readWriteLock.readLock().lock();
            SQLiteDatabase sq = getSqlDb();

            cursor = sq.rawQuery("SELECT * FROM special_build_unit", null);
            if (cursor.moveToFirst()) {
                do {

                    SpecialBuildUnitEntity specialBuildUnitEntity=new SpecialBuildUnitEntity();

                    specialBuildUnitEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    specialBuildUnitEntity.setWorkday(cursor.getString(cursor.getColumnIndex("work_day" )));
                    specialBuildUnitEntity.setBeginTime(cursor.getString(cursor.getColumnIndex("begin_time"  )));
                    specialBuildUnitEntity.setEndTime(cursor.getString(cursor.getColumnIndex("end_time"   )));
                    specialBuildUnitEntity.setBagDestDeptCode(cursor.getString(cursor.getColumnIndex("bag_dest_no" )));
                    specialBuildUnitEntity.setWaybillDestHubCode(cursor.getString(cursor.getColumnIndex("waybill_dest_hub_code" )));
                    specialBuildUnitEntity.setWaybillDestDeptCode(cursor.getString(cursor.getColumnIndex("waybill_dest_dept_code" )));
                    specialBuildUnitEntity.setWaybillDestLocationAreaCode(cursor.getString(cursor.getColumnIndex("waybill_dest_team_code" )));

                    results.add(specialBuildUnitEntity);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.e("DbresTag", "SpecialBuildUnitManager queryAll error:" + e);
        } finally {
            if (cursor != null) {
                CloseUtils.closeQuitely(cursor);
            }
        	readWriteLock.readLock().unlock();
        }
        return results;
    }

    /**
     * Scans the cached rules in the order queryAll returned them. It returns the bag destination
     * of the first rule that is active now and whose column for the given type (1 area, 2
     * department, 3 hub) contains the key. Example: key ,B, matches a stored hub value ,A,B, for
     * type 3. Returns an empty string when nothing matches or the type is not 1, 2 or 3.
     */
    public String acquireWaybillBagNo(String locationAreaCode,String waybillDestLocationAreaType) {
        // An empty cache is reloaded as well, so with an empty table every call queries the
        // database again.
        if (specialBuildUnitEntityList==null|| specialBuildUnitEntityList.isEmpty()){
            specialBuildUnitEntityList = queryAll();
        }
        for (int i = 0; i < specialBuildUnitEntityList.size(); i++) {
            SpecialBuildUnitEntity specialBuildUnitEntity =  specialBuildUnitEntityList.get(i);
            String workday = specialBuildUnitEntity.getWorkday();
            String beginTime = specialBuildUnitEntity.getBeginTime();
            String endTime = specialBuildUnitEntity.getEndTime();

            String waybillDestLocationAreaCode = specialBuildUnitEntity.getWaybillDestLocationAreaCode();
            String waybillDestDeptCode = specialBuildUnitEntity.getWaybillDestDeptCode();
            String waybillDestHubCode =specialBuildUnitEntity.getWaybillDestHubCode();
            String bagDestDeptCode = specialBuildUnitEntity.getBagDestDeptCode();

            // The time check runs first, so an inactive rule never wins even when its code
            // matches.
            if (!checkTheTime(workday,beginTime,endTime))
                continue;

            if ( waybillDestLocationAreaType.equals("1") && StringUtil.isNotBlank(waybillDestLocationAreaCode) && waybillDestLocationAreaCode.contains(locationAreaCode )){
                // Only the rule's bag destination is returned, after splitCode reduces a
                // comma-separated value to one code.
                return splitCode(bagDestDeptCode) ;
            } else if (waybillDestLocationAreaType.equals("2") && StringUtil.isNotBlank(waybillDestDeptCode) && waybillDestDeptCode.contains(locationAreaCode)){
                return splitCode(bagDestDeptCode) ;
            }else if(waybillDestLocationAreaType.equals("3") && StringUtil.isNotBlank(waybillDestHubCode) && waybillDestHubCode.contains(locationAreaCode)){
                return splitCode(bagDestDeptCode) ;
            }

        }
        return "";
    }

    /**
     * 检测当前时间在参数是否在有效时间范围内
     */
    public static  boolean  checkTheTime(String workday,String beginTime,String endTime){
        // Uses the default time zone through Calendar.getInstance, and only the current weekday,
        // hour and minute.
        Calendar c = Calendar.getInstance();
        int dayForWeek = 0;

        // Calendar numbers Sunday 1 to Saturday 7. Subtracting 1 and mapping 0 to 7 gives Monday 1
        // through Sunday 7, the numbering matched against workday.
        dayForWeek = (c.get(Calendar.DAY_OF_WEEK) - 1);
        if (dayForWeek == 0) {
            dayForWeek = 7;
        }
        int hourInt = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        /**
         * 防止bug
         */
        if (TextUtils.isEmpty(workday)||TextUtils.isEmpty(beginTime)||TextUtils.isEmpty(endTime)||
                !beginTime.contains(":")||!endTime.contains(":"))
            return  false;


        // Example: workday 1,3,5 on a Wednesday looks for 3 and passes; on a Sunday it looks for 7
        // and fails.
        if (!checkTheWorkDay(workday,String.valueOf(dayForWeek)))
            return  false;

        /**
         * 检查是否过期
         * 先处理一下代码，比较好比较校验时间
         */
        int beigintimeinit = Integer.parseInt(beginTime.split(":")[0]) * 60 + Integer.parseInt(beginTime.split(":")[1]);
        // Both times must be H:MM with numeric parts. Each becomes minutes since midnight, e.g.
        // 08:30 gives 510.
        int endtimeinit = Integer.parseInt(endTime.split(":")[0]) * 60 + Integer.parseInt(endTime.split(":")[1]);

        int nowtime = hourInt * 60 + minute;

        /**
         * 1. 结束时间大于开始时间 就是当前时间 > 开始时间 && < 结束时间 的情况
         * 2. 结束时间小于开始时间， 就是 < 结束时间  || > 开始时间
         */
        if (beigintimeinit > endtimeinit) {
            // Overnight window: the end moves into the next day, and a current time before the
            // start counts as after midnight. Example: 22:00 to 06:00 gives 1320 to 1800. At
            // 02:00, now is 120, below 1320, so it becomes 1560 and passes. At 12:00, now 720
            // becomes 2160 and fails.
            endtimeinit += 24 * 60;
            if (nowtime < beigintimeinit) {
                nowtime += 24 * 60;
            }
        }
        // Both ends are inclusive, so a window 08:00 to 08:00 matches only during that minute.
        if (beigintimeinit <= nowtime && nowtime <= endtimeinit) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 检测周几在空规则范围
     */
    public static  boolean  checkTheWorkDay(String workday,String dayForWeek){

        // A plain substring test: the digit passes wherever it appears in workday, whatever
        // separator is used. workday must be non-null; checkTheTime checks it before calling.
        if (workday.contains(dayForWeek+"")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns the second comma-separated piece when the value contains a comma, e.g. ,X, gives X
     * and X,Y gives Y. A value without a comma is returned as is, and null becomes an empty
     * string.
     */
    private static   String splitCode(String waybillDestLocationAreaCode){
       return  StringUtil.isNotBlank(waybillDestLocationAreaCode)? (waybillDestLocationAreaCode.contains(",")?waybillDestLocationAreaCode.split(",")[1]:waybillDestLocationAreaCode): (waybillDestLocationAreaCode==null?"":waybillDestLocationAreaCode) ;
    }

    /**
     * 删除表格数据
     */
    public void deleteSpecialData(){
        // Empties the table under the write lock. The static cache keeps the old rules until
        // clearSpecialTableList is called.
        try {
        	readWriteLock.writeLock().lock();
            SQLiteDatabase sq = getSqlDb();
            String sql = "delete from special_build_unit";
            sq.execSQL(sql);
        } catch (SQLException e) {
            Log.e("DbresTag", "SpecialBuildUnitManager deleteSpecialData error:" + e);
        } finally {
        	readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Drops the cache so the next lookup reloads from the table. An already empty list is left in
     * place, which the lookup reloads anyway.
     */
    public void clearSpecialTableList() {
        if (specialBuildUnitEntityList!=null&& !specialBuildUnitEntityList.isEmpty()){
            specialBuildUnitEntityList.clear();
            specialBuildUnitEntityList = null;
        }
    }

    public int getSpecialDbSize() {
        // The row count is narrowed from long to int on return; after an exception it stays 0.
        long count = 0;
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase sq = getSqlDb();
            cursor = sq.rawQuery("SELECT COUNT(*) FROM special_build_unit", null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            Log.e("DbresTag", "SpecialBuildUnitManager getSpecialDbSize error:" + e);
        } finally {
            if (cursor != null) {
                CloseUtils.closeQuitely(cursor);
            }
            readWriteLock.readLock().unlock();
        }
        return (int) count;
    }



}
