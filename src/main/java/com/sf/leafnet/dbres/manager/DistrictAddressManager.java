/*
 * Stores and reads rows of table_district_address, each an eighteen-column district record mapped
 * to DistrictAddressEntity. A batch insert fills the table in one transaction, and two query
 * overloads select rows by country or parent code plus typeCode. One method counts the rows and
 * one empties the table. Writers hold the write lock of the inherited readWriteLock and readers
 * its read lock; the insert is also synchronized on the instance and the count on the class
 * object. The entity's cityCode is written to and read from the column named cityCodez, so the
 * insert and both readers must change together.
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.DistrictAddressEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域管理类
 */
public class DistrictAddressManager extends LeafnetDao {
    public DistrictAddressManager(Context context) {
        super(context);
    }

    /**
     * Binds the eighteen getters of each entity in column order to one compiled statement, then
     * executes and clears the bindings for each row. bindString rejects null, so every getter must
     * return non-null. That failure is not an SQLException and leaves the method, but finally
     * still closes the statement, rolls back and unlocks.
     */
    public synchronized void insertDistrictList(List<DistrictAddressEntity> districtList) {
        if (districtList == null || districtList.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getSqlDb();
        String sql = "insert into table_district_address(distId,distCode,distCnName,distAlias,distEnName," +
                "typeCode,distTypeCn,distTypeEn,parentDistCode,distCityCode,countryCode,provinceCode,cityCodez," +
                "areaCode,validFla,createdTm,modifiedTm,parentDistId) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = null;
        try {
            readWriteLock.writeLock().lock();
            db.beginTransaction();
            statement = db.compileStatement(sql);
            for (int i = 0; i < districtList.size(); i++) {
                DistrictAddressEntity districtAddressEntity = districtList.get(i);

                statement.bindString(1, districtAddressEntity.getDistId());
                statement.bindString(2, districtAddressEntity.getDistCode());
                statement.bindString(3, districtAddressEntity.getDistCnName());
                statement.bindString(4, districtAddressEntity.getDistAlias());
                statement.bindString(5, districtAddressEntity.getDistEnName());
                statement.bindString(6, districtAddressEntity.getTypeCode());
                statement.bindString(7, districtAddressEntity.getDistTypeCn());
                statement.bindString(8, districtAddressEntity.getDistTypeEn());
                statement.bindString(9, districtAddressEntity.getParentDistCode());
                statement.bindString(10, districtAddressEntity.getDistCityCode());
                statement.bindString(11, districtAddressEntity.getCountryCode());
                statement.bindString(12, districtAddressEntity.getProvinceCode());
                statement.bindString(13, districtAddressEntity.getCityCode());
                statement.bindString(14, districtAddressEntity.getAreaCode());
                statement.bindString(15, districtAddressEntity.getValidFla());
                statement.bindString(16, districtAddressEntity.getCreatedTm());
                statement.bindString(17, districtAddressEntity.getModifiedTm());
                statement.bindString(18, districtAddressEntity.getParentDistId());

                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DbresTag", "DistrictAddressManager insertDistrictList error:" + e);
        } finally {
            // Marked successful only after every row is inserted, so an SQLException rolls
            // back the whole batch.
            if (statement != null) {
                // statement is still null if the lock, beginTransaction or compileStatement threw,
                // hence the check.
                statement.close();
            }
            db.endTransaction();
            readWriteLock.writeLock().unlock();
        }
    }


    /**
     * The flag picks the filter column. True matches countryCode and false matches parentDistCode,
     * both against the same code value and typeCode "2". Rows come back in the order SQLite
     * returns them. An exception is logged, and the rows added before it are returned, so the
     * result is never null.
     */
    public List<DistrictAddressEntity> getProvinceList(boolean isSearchData) {
        SQLiteDatabase db = getSqlDb();
        Cursor cursor = null;
        List<DistrictAddressEntity> districtList = new ArrayList<>();
        String sql = "";
        String[] conditionArray = null;
        if (isSearchData) {
            sql = "SELECT * FROM table_district_address where countryCode = ? and typeCode = ?";
            conditionArray = new String[]{"A000086000", "2"};
        } else {
            sql = "SELECT * FROM table_district_address where parentDistCode = ? and typeCode = ?";
            conditionArray = new String[]{"A000086000", "2"};
        }
        try {
            readWriteLock.readLock().lock();

            cursor = db.rawQuery(sql, conditionArray);

            // A null or empty cursor leaves the list empty; the cursor is still closed in finally.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DistrictAddressEntity entity = new DistrictAddressEntity();
                    // Columns are found by name, so the table's column order does not matter. A
                    // failed read goes through the catch, and the rows already added are kept.
                    entity.setDistId(cursor.getString(cursor.getColumnIndex("distId")));
                    entity.setDistCode(cursor.getString(cursor.getColumnIndex("distCode")));
                    entity.setDistCnName(cursor.getString(cursor.getColumnIndex("distCnName")));
                    entity.setDistAlias(cursor.getString(cursor.getColumnIndex("distAlias")));
                    entity.setDistEnName(cursor.getString(cursor.getColumnIndex("distEnName")));
                    entity.setTypeCode(cursor.getString(cursor.getColumnIndex("typeCode")));
                    entity.setDistTypeCn(cursor.getString(cursor.getColumnIndex("distTypeCn")));
                    entity.setDistTypeEn(cursor.getString(cursor.getColumnIndex("distTypeEn")));
                    entity.setParentDistCode(cursor.getString(cursor.getColumnIndex("parentDistCode")));
                    entity.setDistCityCode(cursor.getString(cursor.getColumnIndex("distCityCode")));
                    entity.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
                    entity.setProvinceCode(cursor.getString(cursor.getColumnIndex("provinceCode")));
                    entity.setCityCode(cursor.getString(cursor.getColumnIndex("cityCodez")));
                    entity.setAreaCode(cursor.getString(cursor.getColumnIndex("areaCode")));
                    entity.setValidFla(cursor.getString(cursor.getColumnIndex("validFla")));
                    entity.setCreatedTm(cursor.getString(cursor.getColumnIndex("createdTm")));
                    entity.setModifiedTm(cursor.getString(cursor.getColumnIndex("modifiedTm")));
                    entity.setParentDistId(cursor.getString(cursor.getColumnIndex("parentDistId")));
                    districtList.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "DistrictAddressManager getProvinceList error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return districtList;

    }

    /**
     * Selects the rows whose parentDistCode equals provinceCode; isSearchData chooses typeCode "3"
     * when true and "4" when false. For example, provinceCode "P1" with true matches rows that
     * have parentDistCode "P1" and typeCode "3". The row mapping and error handling match the
     * other overload.
     */
    public List<DistrictAddressEntity> getProvinceList(String provinceCode, boolean isSearchData) {
        SQLiteDatabase db = getSqlDb();
        Cursor cursor = null;
        List<DistrictAddressEntity> districtList = new ArrayList<>();
        String sql = "SELECT * FROM table_district_address where parentDistCode = ? and typeCode = ?";
        String[] conditionArray = null;
        if (isSearchData) {
            conditionArray = new String[]{provinceCode, "3"};
        } else {
            conditionArray = new String[]{provinceCode, "4"};
        }
        try {
            readWriteLock.readLock().lock();

            cursor = db.rawQuery(sql, conditionArray);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DistrictAddressEntity entity = new DistrictAddressEntity();
                    entity.setDistId(cursor.getString(cursor.getColumnIndex("distId")));
                    entity.setDistCode(cursor.getString(cursor.getColumnIndex("distCode")));
                    entity.setDistCnName(cursor.getString(cursor.getColumnIndex("distCnName")));
                    entity.setDistAlias(cursor.getString(cursor.getColumnIndex("distAlias")));
                    entity.setDistEnName(cursor.getString(cursor.getColumnIndex("distEnName")));
                    entity.setTypeCode(cursor.getString(cursor.getColumnIndex("typeCode")));
                    entity.setDistTypeCn(cursor.getString(cursor.getColumnIndex("distTypeCn")));
                    entity.setDistTypeEn(cursor.getString(cursor.getColumnIndex("distTypeEn")));
                    entity.setParentDistCode(cursor.getString(cursor.getColumnIndex("parentDistCode")));
                    entity.setDistCityCode(cursor.getString(cursor.getColumnIndex("distCityCode")));
                    entity.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
                    entity.setProvinceCode(cursor.getString(cursor.getColumnIndex("provinceCode")));
                    entity.setCityCode(cursor.getString(cursor.getColumnIndex("cityCodez")));
                    entity.setAreaCode(cursor.getString(cursor.getColumnIndex("areaCode")));
                    entity.setValidFla(cursor.getString(cursor.getColumnIndex("validFla")));
                    entity.setCreatedTm(cursor.getString(cursor.getColumnIndex("createdTm")));
                    entity.setModifiedTm(cursor.getString(cursor.getColumnIndex("modifiedTm")));
                    entity.setParentDistId(cursor.getString(cursor.getColumnIndex("parentDistId")));
                    districtList.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "DistrictAddressManager getProvinceList error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return districtList;

    }

    /**
     * table_district_address 表的总记录数
     */
    public long getDistrictListCount() {
        // count stays 0 when the query throws, so 0 means either an empty table or a failed query.
        long count = 0;
        // Locking on the class object serializes counts across all instances; it is a different
        // monitor from the instance lock taken by insertDistrictList.
        synchronized (DistrictAddressManager.class) {
            SQLiteDatabase db = getSqlDb();
            Cursor c = null;
            try {
                readWriteLock.readLock().lock();
                String sql = "SELECT COUNT(*) FROM table_district_address";
                c = db.rawQuery(sql, null);
                // COUNT(*) yields exactly one row, so the first column of the first row holds the
                // total.
                c.moveToFirst();
                count = c.getLong(0);
            } catch (Exception e) {
                Log.e("DbresTag", "DistrictAddressManager getDistrictListCount error:" + e);

            } finally {
                CloseUtils.closeQuitely(c);
                readWriteLock.readLock().unlock();
            }
        }
        return count;
    }


    /**
     * 清空数据
     */
    public void clearTableData() {
        // Deletes every row but keeps the table. Any exception is logged and swallowed, so the
        // caller cannot tell whether the clear succeeded.
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = getSqlDb();
            db.execSQL("delete from table_district_address");
        } catch (Exception e) {
            Log.e("DbresTag", "DistrictAddressManager clearTableData error:" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

}
