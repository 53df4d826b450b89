/*
 * Shared constants for the Bluetooth lock flow: intent and result keys, lock status and version
 * codes, operator task flags, upload lock flags and relative server paths. The module
 * implementations append the URL_ paths to BuildConfigUtils.getHandoverUrl() to form full request
 * addresses. Status codes overlap across pairs: load and close are both 1, and unload and open are
 * both 2. A status value therefore only has meaning together with the pair it is read against.
 */
package com.sf.leafnet.electroniclock.constant;

/**
 * 蓝牙锁标识等相关常量配置
 */
public class BtLockerConstant {

    /**
     * 判断是开锁还是关锁
     */
    public static final String BTLOCKER_CLOSE_OR_OPEN_TAG = "btlocker_close_or_open_tag";
    public static final String BTLOCKER_OPEN_LOCK_SUCCESS_OR_FAILE_TAG = "btlocker_open_lock_success_or_faile_tag";

    /**
     * 锁状态配置
     */
    //载货状态
    public static final int BTLOCKER_STATUS_LOAD = 1;
    //解锁状态
    public static final int BTLOCKER_STATUS_UNLOAD = 2;
    //上锁状态
    public static final int BTLOCKER_STATUS_CLOSE = 1;
    //开锁状态
    public static final int BTLOCKER_STATUS_OPEN = 2;

    /**
     * 执行任务标识
     */
    //OMCS装车人
    public static final int BTLOCKER_OMCS = 1;
    //DDS装车人
    public static final int BTLOCKER_DDS = 2;

    /**
     * 上传上锁标识 0
     */
    public static final String BTLOCKER_UPLOAD_CLOSE_LOCK = "0";
    /**
     * 上传开锁标识 1
     */
    public static final String BTLOCKER_UPLOAD_OPEN_LOCK = "1";

    /**
     * CloseLockImpl.uploadLockStatus posts a single lock's status to this path.
     */
    public static final String URL_BTLOCKER_BLUTOOTH = "lockInfo/maintainVirtualLock";
    /**
     * 完成揽件上传锁操作
     */
    public static final String URL_BTLOCKER_COMPLETE = "lockInfo/completeLockUnlock";

    /**
     * GetBtInfoImpl.unbindLockAndCar posts to this path.
     */
    public static final String URL_UNBIND_LOCK_AND_CAR = "lockInfo/unbindLockAndCar";

    /**
     * GetBtInfoImpl.getBtInfo posts lockCode, parentTaskNo and an optional jointPointCode to this
     * path.
     */
    public static final String URL_LOCK_INFO = "lockInfo/checkIfLockAvailable";

    /**
     * 离线装车完成配载任务
     */
    public static final String URL_BTLOCKER_COMPLETE_OMCS_TASK = "handover/uploadOMCSTaskFinishedV2";


    //虚拟锁包含已锁定的锁
    public static final String VIRTUAL_LOCK_CONTAINS_LOCKED_LOCK_ERROR_CODE = "30509318";

    /**
     * GetBtInfoImpl.verifyCloseLock posts to this path.
     */
    public static final String URL_QUERY_STATUS_AND_BIND_LOCKS = "lockInfo/queryStatusAndBindLocks";

    public static final String URL_QUERY_VIRTUAL_LOCK_BY_REAL_LOCK = "lockInfo/queryVirtualLockByRealLock";

    /**
     * GetBtInfoImpl.recoveryLock posts to this path.
     */
    public static final String URL_RECOVERY_LOCK = "lockInfo/recoveryLock";

    public static final String KEY_FROM = "key_from";

    //走到离线开锁逻辑
    public static final String FROM_OFFLINE_OPEN_LOCK = "from_offline_open_lock";

    public static final int REQUEST_OPEN_LOCK_OFFLINE = 1;

    //开锁结果或是从哪里过来
    public static final String RESULT_FORCE_OPEN_SUCCESS = "result_force_open_success";

    public static final String RESULT_OPEN_LOCK_COMPLETE = "result_open_lock_complete";

    public static final String RESULT_OPEN_LOCK_CONTINUE = "result_open_lock_continue";

    public static final String RESULT_OPEN_SUCCESS = "result_open_success";

    public static final String KEY_STATUS = "key_status";

    public static final String KEY_LOCK_VERSION = "key_lock_version";

    public static final String KEY_OPERATOR = "key_operator";

    /**
     * 旧锁
     */
    public static final int LOCK_VERSION_1 = 1;

    /**
     * 新锁
     */
    public static final int LOCK_VERSION_2 = 2;

    /**
     * 未知锁型号
     */
    public static final int LOCK_VERSION_UNKNOW = -1;

    public static final String BTLOCK_INTENT_FROM_BT_PRT_DIS_ACTIVITY = "btlock_intent_from_bt_prt_dis_activity";

    public static final String BTLOCK_INTENT_KEY_FROM = "btlock_intent_key_from";
}
