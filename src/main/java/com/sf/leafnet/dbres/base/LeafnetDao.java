/*
 * Writes rows into the local SQLite database that LeafnetHelper opens. A shared instance holds one
 * helper and a cached writable SQLiteDatabase. getSqlDb opens that database lazily and, if opening
 * fails, rebuilds the helper from the application context once. Each add method copies entity
 * getters into ContentValues, keyed by column names declared in LeafnetHelper, and inserts one
 * row. If closeSqlDb has cleared the cache, the add method reopens the database itself.
 */
package com.sf.leafnet.dbres.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.entity.SortScheduleEntity;
import com.sf.leafnet.dbres.entity.SpecialBuildUnitEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LeafnetDao {
    public static final String TAG = "LeafnetDao";

    private static LeafnetDao mLeafnetDao = null;
    protected Context context;
    public LeafnetHelper mHelper = null;
    private SQLiteDatabase mDb = null;
    protected ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * The first caller's context is kept; later calls return the same instance and ignore the
     * context they pass.
     */
    public static LeafnetDao getInstance(Context context) {
        if (mLeafnetDao == null) {
            mLeafnetDao = new LeafnetDao(context);
        }
        return mLeafnetDao;
    }

    /**
     * A null context is replaced by LeafnetAppContext.getAppContext() before the shared helper is
     * fetched.
     */
    public LeafnetDao(Context context) {
        Log.i(TAG, "LeafnetDao  :" + context);
        if (context == null) {
            this.context = LeafnetAppContext.getAppContext();
        } else {
            this.context = context;
        }
        mHelper = LeafnetHelper.getInstance(this.context);
    }

    /**
     * Returns the cached database, opening it on first use; synchronized so two threads cannot
     * both see mDb as null and open it twice. On failure restoreSql runs, and any exception thrown
     * there leaves this method unhandled.
     */
    public synchronized SQLiteDatabase getSqlDb() {
        if (mDb == null) {
            try {
                if (mHelper == null) {
                    mHelper = LeafnetHelper.getInstance(this.context);
                }
                mDb = mHelper.getWritableDatabase();
            } catch (Exception e) {
                Log.e(TAG, " getSqlDb : " + e);
                restoreSql();
            }
        }
        return mDb;
    }

    /**
     * Builds a new helper rather than reusing the shared singleton, so the database opened here
     * belongs to this new helper object.
     */
    private void restoreSql() {
        mHelper = new LeafnetHelper(LeafnetAppContext.getAppContext());
        mDb = mHelper.getWritableDatabase();
    }

    public void closeSqlDb() {
        if (mDb != null)
            CloseUtils.closeQuitely(mDb);
        // Clearing the field makes the next getSqlDb or add call reopen through the helper.
        mDb = null;
    }

    /**
     * 保存基础的配置信息
     */
    public void addBasicsConfig(BasicsConfigEntity basicsConfig) {
        // Opens straight through mHelper, without getSqlDb's synchronization or fallback helper.
        if (mDb == null)
            mDb = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("team_code", basicsConfig.getDeliveryTeamCode());
        values.put("joint_code", basicsConfig.getJointCode());
        values.put("city_code", basicsConfig.getCityCode());
        values.put("dept_code", basicsConfig.getDeptCode());
        values.put("transit_code", basicsConfig.getTransitCode());
        values.put("hub_code", basicsConfig.getHubCode());
        mDb.insert("basics_config", null, values);
    }

    public void addSpecialBuildUnit(SpecialBuildUnitEntity specialBuildUnit) {
        if (mDb == null)
            mDb = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("work_day", specialBuildUnit.getWorkday());
        values.put("begin_time", specialBuildUnit.getBeginTime());
        values.put("end_time", specialBuildUnit.getEndTime());
        values.put("bag_dest_no", specialBuildUnit.getBagDestDeptCode());
        values.put("waybill_dest_hub_code", specialBuildUnit.getWaybillDestHubCode());
        values.put("waybill_dest_dept_code", specialBuildUnit.getWaybillDestDeptCode());
        // Getter names and column names differ here and for bag_dest_no; this pairing must stay in
        // step with the special_build_unit table created in LeafnetHelper.
        values.put("waybill_dest_team_code", specialBuildUnit.getWaybillDestLocationAreaCode());
        mDb.insert("special_build_unit", null, values);
    }

    public void addSortSchedule(SortScheduleEntity sortSchedule) {
        if (mDb == null)
            mDb = mHelper.getWritableDatabase();
        // cabinet_no, plan_type, reject_flag and cage_bag_flag exist in sort_schedule but are not
        // set here, so they are stored as NULL.
        ContentValues values = new ContentValues();
        values.put("bag_dest_code", sortSchedule.getBagDestDeptcode());
        values.put("waybill_dests", sortSchedule.getWaybillDests());
        values.put("bag_org_code", sortSchedule.getBagSrcDeptcode());
        values.put("grid_no", sortSchedule.getCellNo());
        values.put("sort_schedule_name", sortSchedule.getFileName());
        values.put("opm_info", sortSchedule.getOpmInfo());
        mDb.insert("sort_schedule", null, values);
    }
}
