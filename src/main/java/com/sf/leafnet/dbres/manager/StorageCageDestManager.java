/*
 * Keeps cage-destination rules in tb_storage_cage_rule. insertRules swaps the whole table for a
 * new rule list in one transaction. getAllRules reads rules back for one cageDestCode or for all
 * codes, and clearStorageCageDest empties the table. Writes hold the inherited write lock and
 * reads the read lock, so a reader never sees the table between the delete and the inserts.
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.StorageCageDestEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则相关数据操作
 *
 */
public class StorageCageDestManager extends LeafnetDao {
    public StorageCageDestManager(Context context) {
        super(context);
    }


    /**
     * Returns true only when the transaction committed. Null or empty input returns false and
     * leaves the table unchanged. Any exception returns false after finally ends the transaction
     * unsuccessfully, which rolls back the delete as well.
     */
    public boolean insertRules(List<StorageCageDestEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            Log.i("DbresTag", "LeafnetDao ERROR\uff1aStorageCageDestManager # insertRules with empty args");
            return false;
        }

        SQLiteDatabase db = getSqlDb();
        try {
            readWriteLock.writeLock().lock();
            db.beginTransaction();
            // The delete runs inside the insert transaction, so the old rows stay if the insert fails.
            db.execSQL("delete from tb_storage_cage_rule");
            // If the table declares a unique or primary key, replace into overwrites a clashing
            // row instead of failing, so a duplicate entry leaves one row rather than aborting the
            // batch.
            String sql = "replace into tb_storage_cage_rule(cageDestCode,waybillLimitTypeCode,waybillDest," +
                    "extend_1,extend_2) values (?,?,?,?,?)";
            // Only three parameters are ever bound, so extend_1 and extend_2 are inserted as NULL.
            SQLiteStatement videoStatement = db.compileStatement(sql);
            Log.i("DbresTag", "LeafnetDao StorageCageDestManager # insertRules size= " + entities.size() + " & start");
            for (int i = 0; i < entities.size(); i++) {

                StorageCageDestEntity StorageCageDestEntity = entities.get(i);
                // Null fields are stored as empty strings, since bindString does not accept null.
                videoStatement.bindString(1, StorageCageDestEntity.getCageDestCode() == null ? "" :
                        StorageCageDestEntity.getCageDestCode());
                videoStatement.bindString(2, StorageCageDestEntity.getLimitTypeCode() == null ? "" :
                        StorageCageDestEntity.getLimitTypeCode());
                videoStatement.bindString(3, StorageCageDestEntity.getWaybillDestCode() == null ? "" :
                        StorageCageDestEntity.getWaybillDestCode());
                videoStatement.execute();
                videoStatement.clearBindings();
            }
            db.setTransactionSuccessful();

        } catch (SQLException sqlException) {
            Log.e("DbresTag", "LeafnetDao StorageCageDestManager # insertRules SQLException: " + sqlException);
            return false;
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao StorageCageDestManager # insertRules error: " + e);
            return false;
        } finally {
            db.endTransaction();
            readWriteLock.writeLock().unlock();
            Log.i("DbresTag", "LeafnetDao StorageCageDestManager # insertRules end!");
        }
        return true;
    }

    /**
     * 根据cageDestCode获取存在表里的规则，为空时获取全部
     */
    public List<StorageCageDestEntity> getAllRules(String cageDestCode) {
        // An empty or null cageDestCode leaves out the WHERE clause and returns every rule;
        // otherwise the code is passed as a bound argument. Errors are logged and the rows read so
        // far are returned.
        List<StorageCageDestEntity> result = new ArrayList<>();
        String sql = "SELECT *" + " FROM " + "tb_storage_cage_rule";
        String[] args = null;
        if (!TextUtils.isEmpty(cageDestCode)){
            sql = sql +" where cageDestCode = ?";
            args = new String[]{cageDestCode};
        }
        Log.i("DbresTag", "LeafnetDao StorageCageDestManager # getRulesByPlanName() sql=" + sql);
        SQLiteDatabase db = getSqlDb();
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();

            cursor = db.rawQuery(sql, args);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    StorageCageDestEntity entity = new StorageCageDestEntity();
                    entity.setCageDestCode(cursor.getString(cursor.getColumnIndex("cageDestCode")));
                    entity.setLimitTypeCode(cursor.getString(cursor.getColumnIndex("waybillLimitTypeCode")));
                    entity.setWaybillDestCode(cursor.getString(cursor.getColumnIndex("waybillDest")));
                    // insertRules does not store the check flag, so every loaded rule starts
                    // unchecked.
                    entity.setCheck(false);
                    result.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao StorageCageDestManager getRulesByPlanName error: " + e);
        } finally {
            if (cursor != null) {
                CloseUtils.closeQuitely(cursor);
            }
            readWriteLock.readLock().unlock();
        }
        return result;
    }


    /**
     * Deletes every rule under the write lock; an SQLException is logged and swallowed.
     */
    public void clearStorageCageDest() {
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase sq = getSqlDb();
            String sql = "delete from tb_storage_cage_rule";
            sq.execSQL(sql);
        }catch (SQLException e){
            Log.e("DbresTag","LeafnetDao--clearStorageCageDest e: "+e);
        } finally {
            readWriteLock.writeLock().unlock();
        }

    }

}
