/*
 * Static registry that hands out one lazily created instance of each database manager, each built
 * with the context stored by init. Each getter creates its manager on the first call and returns
 * that same object afterwards, so init must run first. A getter called before init builds its
 * manager with a null context and keeps it. clearAllTableData reaches four of these managers
 * through the same getters, creating any not yet built.
 */
package com.sf.leafnet.dbres.utils;

import android.content.Context;

import com.sf.leafnet.dbres.manager.AccountManager;
import com.sf.leafnet.dbres.manager.ActivePageManager;
import com.sf.leafnet.dbres.manager.BasicsConfigManager;
import com.sf.leafnet.dbres.manager.BtLockManager;
import com.sf.leafnet.dbres.manager.CGDeptInfoManager;
import com.sf.leafnet.dbres.manager.CMSDeptInfoManager;
import com.sf.leafnet.dbres.manager.DistrictAddressManager;
import com.sf.leafnet.dbres.manager.NsConfigManager;
import com.sf.leafnet.dbres.manager.OLOperateManager;
import com.sf.leafnet.dbres.manager.OLTaskManager;
import com.sf.leafnet.dbres.manager.OfflineBackWarehouseManager;
import com.sf.leafnet.dbres.manager.OfflinePackageTempManager;
import com.sf.leafnet.dbres.manager.PrebuildDistanceRuleManager;
import com.sf.leafnet.dbres.manager.PrebuildRuleManager;
import com.sf.leafnet.dbres.manager.PrebuildTempBagsManager;
import com.sf.leafnet.dbres.manager.PushMessageManager;
import com.sf.leafnet.dbres.manager.SFSiteRelationManager;
import com.sf.leafnet.dbres.manager.SortScheduleManager;
import com.sf.leafnet.dbres.manager.SpecialBuildUnitManager;
import com.sf.leafnet.dbres.manager.StorageCageDestManager;
import com.sf.leafnet.dbres.orm.OperatorSql;

public class DaoUtils {

    private static final String TAG = "DaoUtils";
    /**
     * Set by init and passed to every manager constructor; replacing it later does not affect
     * managers already created.
     */
    private static Context mContext;
    /**
     * Cached instances, each null until its getter first runs and never reset to null by this
     * class.
     */
    private static BasicsConfigManager mBasicsConfigManager;
    private static SpecialBuildUnitManager mSpecialBuildUnitManager;
    private static SortScheduleManager mSortScheduleManager;
    private static BtLockManager blueLockManager;
    private static PushMessageManager pushMessageManager;
    private static SFSiteRelationManager sfSiteRelationManager;
    private static AccountManager sAccountManager;
    private static NsConfigManager nsConfigManager;
    private static OLOperateManager offlineOperateManager;
    private static CGDeptInfoManager cgDeptInfoManager;
    private static CMSDeptInfoManager cmsDeptInfoManager;
    private static PrebuildRuleManager prebuildRuleManager;
    private static OfflinePackageTempManager offlinePackageTempManager;
    private static PrebuildDistanceRuleManager prebuildDistanceRuleManager;
    private static PrebuildTempBagsManager prebuildTempBagsManager;
    private static OfflineBackWarehouseManager offlineWarehouseManager;
    private static DistrictAddressManager districtAddressManager;
    private static ActivePageManager activePageManager;
    /**
     * Unlike the other fields, this holds the SQL helper from the orm package rather than a
     * manager.
     */
    private static OperatorSql operatorSql;
    private static StorageCageDestManager storageCageDestManager;
    private static OLTaskManager olTaskManager;

    /**
     * Only stores the context and creates no manager; calling it again after managers exist
     * changes only those created afterwards.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Pattern shared by every getter below: the static field is checked for null, filled on first
     * use with the current mContext, and then returned on every later call.
     */
    public static BasicsConfigManager getBasicsConfigManager() {
        if(mBasicsConfigManager == null){
            mBasicsConfigManager = new BasicsConfigManager(mContext);
        }
        return mBasicsConfigManager;
    }

    public static SpecialBuildUnitManager getSpecialBuildUnitManager() {
        if(mSpecialBuildUnitManager == null){
            mSpecialBuildUnitManager = new SpecialBuildUnitManager(mContext);
        }
        return mSpecialBuildUnitManager;
    }

    public static SortScheduleManager getSortScheduleManager() {
        if(mSortScheduleManager == null){
            mSortScheduleManager = new SortScheduleManager(mContext);
        }
        return mSortScheduleManager;
    }

    public static BtLockManager getBlueLockManager() {
        if(blueLockManager == null){
            blueLockManager = new BtLockManager(mContext);
        }
        return blueLockManager;
    }
    /**
     * 离线回仓 manager
     * @return
     */
    public static OfflineBackWarehouseManager getOfflineBackWarehouseManager() {
        // The cached instance lives in offlineWarehouseManager, whose name differs from the
        // getter's, so a change to one must be matched in the other.
        if (offlineWarehouseManager == null) {
            offlineWarehouseManager = new OfflineBackWarehouseManager(mContext);
        }
        return offlineWarehouseManager;
    }
    public static DistrictAddressManager getDistrictAddressManager() {
        if (districtAddressManager == null) {
            districtAddressManager = new DistrictAddressManager(mContext);
        }
        return districtAddressManager;
    }
    /**
     * 多场地关系数据
     * @return
     */
    public static SFSiteRelationManager getSfSiteRelationManager() {
        if(sfSiteRelationManager == null){
            sfSiteRelationManager = new SFSiteRelationManager(mContext);
        }
        return sfSiteRelationManager;
    }
    /**
     * 推送消息
     * @return
     */
    public static PushMessageManager getPushMessageManager() {
        if(pushMessageManager == null){
            pushMessageManager = new PushMessageManager(mContext);
        }
        return pushMessageManager;
    }

    /**
     * 账号管理
     * @return
     */
    public static AccountManager getAccountManager() {
        if (sAccountManager == null) {
            sAccountManager = new AccountManager(mContext);
        }
        return sAccountManager;
    }

    /**
     * NS配置相关
     * @return
     */
    public static NsConfigManager getNsConfigManager() {
        if (nsConfigManager == null) {
            nsConfigManager = new NsConfigManager(mContext);
        }
        return nsConfigManager;
    }
    /**
     * 离线操作server
     * @return
     */
    public static OLOperateManager getOfflineOperateManager() {
        if (offlineOperateManager == null) {
            offlineOperateManager = new OLOperateManager(mContext);
        }
        return offlineOperateManager;
    }

    /**
     * CG数据操作 manager
     * @return
     */
    public static CGDeptInfoManager getCGDpetInfoManager() {
        if (cgDeptInfoManager == null) {
            cgDeptInfoManager = new CGDeptInfoManager(mContext);
        }
        return cgDeptInfoManager;
    }

    /**
     * CMS数据操作 manager.
     * @return
     */
    public static CMSDeptInfoManager getCMSDeptInfoManager() {
        if (cmsDeptInfoManager == null) {
            cmsDeptInfoManager = new CMSDeptInfoManager(mContext);
        }
        return cmsDeptInfoManager;
    }
    /**
     * 离线预建规则数据库操作类.
     * @return
     */
    public static PrebuildRuleManager getPrebuildRuleManager() {
        if (prebuildRuleManager == null) {
            prebuildRuleManager = new PrebuildRuleManager(mContext);
        }
        return prebuildRuleManager;
    }

    public static OfflinePackageTempManager getOfflinePackageTempManager() {
        if (offlinePackageTempManager == null) {
            offlinePackageTempManager = new OfflinePackageTempManager(mContext);
        }
        return offlinePackageTempManager;
    }

    /**
     * 包件预建距离规则
     * @return
     */
    public static PrebuildDistanceRuleManager getPrebuildDistanceRuleManager() {
        if (prebuildDistanceRuleManager == null) {
            prebuildDistanceRuleManager = new PrebuildDistanceRuleManager(mContext);
        }
        return prebuildDistanceRuleManager;
    }
    /**
     * 临时包数据库操作类
     * @return
     */
    public static PrebuildTempBagsManager getPrebuildTempBagsManager() {
        if (prebuildTempBagsManager == null) {
            prebuildTempBagsManager = new PrebuildTempBagsManager(mContext);
        }
        return prebuildTempBagsManager;
    }
    /**
     * Cached OperatorSql for callers that use this registry; any other OperatorSql instance still
     * shares its static write lock.
     */
    public static OperatorSql getOperatorSql() {
        if (operatorSql == null) {
            operatorSql = new OperatorSql(mContext);
        }
        return operatorSql;
    }

    public static ActivePageManager getActivePageManager() {
        if (activePageManager == null) {
            activePageManager = new ActivePageManager(mContext);
        }
        return activePageManager;
    }

    public static StorageCageDestManager getStorageCageDestManager() {
        if (storageCageDestManager == null) {
            storageCageDestManager = new StorageCageDestManager(mContext);
        }
        return storageCageDestManager;
    }

    public static OLTaskManager getOlTaskManager() {
        if (olTaskManager == null) {
            olTaskManager = new OLTaskManager(mContext);
        }
        return olTaskManager;
    }

    /**
     * 清空表数据(注意表的删除操作)
     */
    public static void clearAllTableData() {
        // Runs four deletes in sequence, creating any of these managers not yet built; tables of
        // the other managers are left untouched. An exception escaping one call stops the calls
        // after it.
        DaoUtils.getBasicsConfigManager().deleteBasicsData();
        DaoUtils.getSpecialBuildUnitManager().deleteSpecialData();
        DaoUtils.getSortScheduleManager().deleteSortScheduleData();
        DaoUtils.getSfSiteRelationManager().deleteSFSiteData();
    }
}
