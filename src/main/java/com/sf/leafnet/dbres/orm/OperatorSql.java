/*
 * Data-access helper on top of LeafnetDao's database: it reads rows from two sort tables into
 * model objects and writes lists of annotated objects with one generated REPLACE INTO statement.
 * On the write path, getReplaceIntoSql yields the table and column list from the first object's
 * class, and replaceIntoValue yields one quoted value tuple per object. Both walk the declared
 * fields in the same order and skip @Id, so values line up with columns. Writes hold the
 * class-wide write lock, and errors are logged, not rethrown.
 */
package com.sf.leafnet.dbres.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.SortNewModelEntity;
import com.sf.leafnet.dbres.entity.SortShangHaiNewMode;
import com.sf.leafnet.dbres.orm.annotation.Entity;
import com.sf.leafnet.dbres.orm.annotation.FieldName;
import com.sf.leafnet.dbres.orm.annotation.Id;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OperatorSql extends LeafnetDao {

    private static final String TAG = "OperatorSql";
    /**
     * Static, so one lock is shared by every OperatorSql instance and subclass; only the two
     * writing methods here take its write lock.
     */
    protected static ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    public OperatorSql(Context context) {
        super(context);
    }

    public SortShangHaiNewMode queryData(String bagDestCode, String bagOrgCode) {
        SortShangHaiNewMode sortShangHaiNewMode = null;
        try {
            SQLiteDatabase db = getSqlDb();
            String sql = "select * from tb_shanghai_new_mode where bag_dest_code = ? and bag_org_code = ?  ";
            Cursor cursor = db.rawQuery(sql, new String[]{bagDestCode, bagOrgCode});
            // Only the first matching row is read; the method returns null when no row matches or
            // the query fails.
            if (cursor.moveToNext()) {
                String bag_dest_code = cursor.getString(cursor.getColumnIndex("bag_dest_code"));
                String bag_org_code = cursor.getString(cursor.getColumnIndex("bag_org_code"));
                String sort_schedule_name = cursor.getString(cursor.getColumnIndex("sort_schedule_name"));
                String waybill_dests = cursor.getString(cursor.getColumnIndex("waybill_dests"));
                String cabinet_no = cursor.getString(cursor.getColumnIndex("cabinet_no"));
                String cell_no = cursor.getString(cursor.getColumnIndex("cell_no"));
                String plan_type = cursor.getString(cursor.getColumnIndex("plan_type"));
                String opm_info = cursor.getString(cursor.getColumnIndex("opm_info"));
                sortShangHaiNewMode = new SortShangHaiNewMode(bag_dest_code, bag_org_code, waybill_dests, cabinet_no, cell_no, sort_schedule_name, plan_type, opm_info);
                cursor.close();
                return sortShangHaiNewMode;
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "queryData :" + e);
        }
        return sortShangHaiNewMode;
    }

    /**
     * The argument is matched against bag_org_code; the returned list is never null and is empty
     * when nothing matches or the query fails.
     */
    public List<SortNewModelEntity> querySortInfo(String schedule) {
        List<SortNewModelEntity> sortNewModelEntities = new ArrayList<>();
        try {
            SQLiteDatabase db = getSqlDb();
            String sql = "select * from tb_same_city_sort where bag_org_code = ? ";
            Cursor cursor = db.rawQuery(sql, new String[]{schedule});
            while (cursor.moveToNext()) {
                SortNewModelEntity sortNewModelEntitie = new SortNewModelEntity();
                sortNewModelEntitie.setCabinetNo(cursor.getString(cursor.getColumnIndex("cabinet_no")));
                sortNewModelEntitie.setCellNo(cursor.getString(cursor.getColumnIndex("cell_no")));
                sortNewModelEntitie.setPickupBatchCode(cursor.getString(cursor.getColumnIndex("sc_batch")));
                sortNewModelEntitie.setPickupBeginTm(cursor.getString(cursor.getColumnIndex("batch_start_time")));
                sortNewModelEntitie.setPickupEndTm(cursor.getString(cursor.getColumnIndex("batch_end_time")));
                sortNewModelEntitie.setBagDestDeptCode(cursor.getString(cursor.getColumnIndex("bag_dest_code")));
                sortNewModelEntitie.setDeliverBatchCode(cursor.getString(cursor.getColumnIndex("pc_batch")));
                sortNewModelEntitie.setWaybillDestDeptCode(cursor.getString(cursor.getColumnIndex("bag_dest_codes")));
                sortNewModelEntitie.setProductCode(cursor.getString(cursor.getColumnIndex("limit_code")));
                // reject_flag and data_src are read as integers, and all other columns as strings.
                sortNewModelEntitie.setRejectFlag(cursor.getInt(cursor.getColumnIndex("reject_flag")));
                sortNewModelEntitie.setWaybillWeight(cursor.getString(cursor.getColumnIndex("waybill_weight")));
                sortNewModelEntitie.setSource(cursor.getInt(cursor.getColumnIndex("data_src")));

                sortNewModelEntities.add(sortNewModelEntitie);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "querySortInfo :" + e);
        }
        return sortNewModelEntities;
    }


    /**
     * 用一条 replace into 语句批量写入对象列表
     */
    public <T> void replaceIntoListData(List<T> objects) {
        // A null list is a no-op; the column list is built from the first element's class, so
        // every element must share that class and its field order.
        if(objects == null){
            return;
        }
        SQLiteDatabase db = getSqlDb();
        try {
            readWriteLock.writeLock().lock();
            StringBuilder builder = new StringBuilder();
            String sql;
            for (int i = 0; i < objects.size(); i++) {
                T obj = objects.get(i);
                if (i == 0) {
                    sql = getReplaceIntoSql(obj.getClass());
                    builder.append(sql);
                    builder.append(" values ");
                }
                //取此对象的数值
                String objValue = replaceIntoValue(obj);
                // An empty tuple means replaceIntoValue failed, so that object is skipped; commas
                // follow each index but the last, e.g. three objects give values
                // (...),(...),(...).
                if (!StringUtil.isTextEmpty(objValue)) {
                    builder.append(objValue);
                    if (i != objects.size() - 1) {
                        builder.append(',');
                    }
                }
            }
            // All rows go in one statement, so a failing row rejects the whole batch, and the
            // error is only logged.
            db.execSQL(builder.toString());
        } catch (Exception e) {
            Log.e(TAG, " replaceIntoListData e ：" + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }


    private static <T> String replaceIntoValue(T object) {
        StringBuilder builder = new StringBuilder();
        Class cls = object.getClass();
        builder.append('(');
        String pre_value = "";
        try {
            for (int i = 0; i < cls.getDeclaredFields().length; i++) {
                Field field = cls.getDeclaredFields()[i];
                Id id = field.getAnnotation(Id.class);
                //id自增主键自动更新
                if (id != null) {
                    continue;
                }
                // Lets private fields be read.
                field.setAccessible(true);
                //取属性值
                Object value = field.get(object);
                if (value == null) {
                    value = "";
                }
                // 单引号转义，防止拼接的 SQL 被破坏
                String text = String.valueOf(value).replace("'", "''");
                builder.append("'").append(text).append("'");
                // 判断是不是最后一个属性
                if (i != cls.getDeclaredFields().length - 1) {
                    // 处理除最后一个属性的其他属性
                    builder.append(',');
                }
            }
        } catch (Exception e) {
            Log.e(TAG, " inertValue :" + e);
            return pre_value;
        }
        // A comma follows every field except the last index, so when the last declared field is
        // @Id the tuple ends in a comma, which is removed here.
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append(')');
        return builder.toString();
    }

    /**
     * Deletes every row of the named table under the write lock; the name is concatenated into the
     * SQL, and only SQLException is caught.
     */
    public void deleteTableData(String tableName) {
        try {
            readWriteLock.writeLock().lock();
            getSqlDb().execSQL("delete from " + tableName);
        } catch (SQLException e) {
            Log.e(TAG, "--deleteSortScheduleData " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    private static <T> String getReplaceIntoSql(Class<T> cls) {
        StringBuilder builder = new StringBuilder();
        builder.append("replace into ");
        Entity entity = cls.getAnnotation(Entity.class);
        String className = cls.getSimpleName();
        String tableName = entity == null ? className : entity.tableName();
        builder.append(tableName).append('(');
        for (int i = 0; i < cls.getDeclaredFields().length; i++) {
            Field field = cls.getDeclaredFields()[i];
            FieldName fieldName = field.getAnnotation(FieldName.class);
            String name = "";
            Id id = field.getAnnotation(Id.class);
            //id自增主键自动更新
            if (id != null) {
                continue;
            }
            if (fieldName != null) {
                name = fieldName.fieldName();
                builder.append(name);
            }
            //没有注解名的直接拼接属性名
            if (StringUtil.isTextEmpty(name)) {
                builder.append(field.getName());
            }
            // 判断是不是最后一个属性
            if (i != cls.getDeclaredFields().length - 1) {
                // 处理除最后一个属性的其他属性
                builder.append(',');
            }
        }
        // Same trailing-comma trim as in replaceIntoValue, needed when the last declared field is
        // @Id.
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append(')');
        return builder.toString();
    }


}
