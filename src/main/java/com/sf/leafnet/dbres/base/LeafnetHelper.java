/*
 * Defines the schema of the local SQLite file leafnet.db at version 83 and hands out one shared
 * SQLiteOpenHelper for it. When the file is first created, onCreate runs the CREATE statements
 * held in the string constants and then has CreateTableSql build two more tables from entity
 * classes. On any version increase, onUpgrade drops every table it names and calls onCreate again,
 * so stored rows are not migrated. Downgrades are accepted without changing the schema.
 */
package com.sf.leafnet.dbres.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sf.leafnet.dbres.entity.SortNewModelEntity;
import com.sf.leafnet.dbres.entity.SortShangHaiNewMode;
import com.sf.leafnet.dbres.orm.CreateTableSql;

public class LeafnetHelper extends SQLiteOpenHelper {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile LeafnetHelper mInstance;
    private Context context;

    /**
     * Public, so callers such as LeafnetDao.restoreSql can build a separate helper on the same
     * file, which does its own open instead of using the singleton's cached connection.
     */
    public LeafnetHelper(Context context) {
        // Raising 83 makes devices with an older file run onUpgrade, which wipes and recreates the
        // tables; lowering it makes them run onDowngrade.
        super(context, "leafnet.db", null, 83);
        this.context = context;
    }

    /**
     * The first call's context is kept; contexts passed later are ignored.
     */
    public static LeafnetHelper getInstance(Context context) {
        if (mInstance == null){
            synchronized (LeafnetHelper.class){
                if (mInstance == null){
                    mInstance = new LeafnetHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs when leafnet.db does not exist yet, and again at the end of onUpgrade. Only
     * CREATE_PREBUILD_TEMP_BAG_TABLE uses IF NOT EXISTS, so every other statement fails if its
     * table is still present. Declared types only set SQLite column affinity: varchar(10) in
     * tb_account stores longer text without truncating it, BIGINT gets integer affinity, and LONG,
     * which contains no INT, gets numeric affinity.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BASICS_CONFIG);
        db.execSQL(CREATE_SPECIAL_BUILD_UNIT);
        db.execSQL(CREATE_SORT_SCHEDULE);
        // table_bt_lock keys rows by a unique mac. table_back_warehouse_offline,
        // table_district_address and tb_pre_build_temp_bags also have UNIQUE columns, so a plain
        // insert of a repeated value fails instead of adding a row.
        db.execSQL(CREATE_BLU_LOCK);
        db.execSQL(CREATE_BACK_WAREHOUSE);
        db.execSQL(CREATE_DISTRICT_ADDRESS);
        db.execSQL(CREATE_PUSH_MESSAGE);
        db.execSQL(CREATE_ACCOUNT_TABLE);
        db.execSQL(CREATE_NS_CONFIG_TABLE);
        db.execSQL(CREATE_OL_OPERATE_TABLE);
        db.execSQL(CREATE_CG_DEPT_INFO_TABLE);
        db.execSQL(CREATE_CMS_DEPT_INFO_TABLE);
        db.execSQL(CREATE_PREBUILD_RULE_TABLE);
        db.execSQL(CREATE_PACKAGE_TEMP_TABLE);
        db.execSQL(CREATE_PREBUILD_DISTANCE_RULE_TABLE);
        db.execSQL(CREATE_PREBUILD_TEMP_BAG_TABLE);
        db.execSQL(CREATE_TASK_MSG_TABLE);
        // table_active_page declares its id without the INTEGER type, so it is not a rowid alias
        // and is not auto-assigned; its values come from the inserts.
        db.execSQL(CREATE_ACTIVE_PAGE_TABLE);
        db.execSQL(CREATE_STORAGE_CAGE_TABLE);
        db.execSQL(CREATE_TABLE_OL_TASK);

        // The table names and columns for these two come from how CreateTableSql reads the entity
        // classes.
        CreateTableSql.createTable(db, SortShangHaiNewMode.class);
        CreateTableSql.createTable(db, SortNewModelEntity.class);
    }

    /**
     * oldVersion and newVersion are ignored, so any step, such as 82 to 83 or 70 to 83, drops the
     * listed tables, rebuilds the full schema and discards their data. A table that onCreate makes
     * without IF NOT EXISTS must also be dropped here, or the onCreate call at the end fails
     * because the table still exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS basics_config");
        db.execSQL("DROP TABLE IF EXISTS special_build_unit");
        db.execSQL("DROP TABLE IF EXISTS sort_schedule");
        db.execSQL("DROP TABLE IF EXISTS table_bt_lock");
        db.execSQL("DROP TABLE IF EXISTS table_back_warehouse_offline");
        db.execSQL("DROP TABLE IF EXISTS table_district_address");
        db.execSQL("DROP TABLE IF EXISTS push_message");
        db.execSQL("DROP TABLE IF EXISTS tb_account");
        db.execSQL("DROP TABLE IF EXISTS tb_ns_config");
        db.execSQL("DROP TABLE IF EXISTS tb_off_line_operate");
        db.execSQL("DROP TABLE IF EXISTS tb_cg_dept_info");
        db.execSQL("DROP TABLE IF EXISTS tb_cms_dept_info");
        db.execSQL("DROP TABLE IF EXISTS tb_pre_build_rule");
        db.execSQL("DROP TABLE IF EXISTS tb_offline_package_temp");
        db.execSQL("DROP TABLE IF EXISTS tb_pre_build_distance_rule");
        db.execSQL("DROP TABLE IF EXISTS tb_pre_build_temp_bags");
        db.execSQL("DROP TABLE IF EXISTS tb_shanghai_new_mode");
        db.execSQL("DROP TABLE IF EXISTS tb_task_market_message");
        db.execSQL("DROP TABLE IF EXISTS tb_same_city_sort");
        db.execSQL("DROP TABLE IF EXISTS table_active_page");
        db.execSQL("DROP TABLE IF EXISTS tb_storage_cage_rule");
        db.execSQL("DROP TABLE IF EXISTS tb_off_line_task");
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws; this empty override lets an older build open
     * a newer file and keep its tables as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //基础配置信息
    private static final String CREATE_BASICS_CONFIG = "CREATE TABLE basics_config (id INTEGER PRIMARY KEY AUTOINCREMENT, city_code TEXT, transit_code TEXT, hub_code TEXT, dept_code TEXT,joint_code TEXT,team_code TEXT)";
    //个性化场地配置表
    private static final String CREATE_SPECIAL_BUILD_UNIT = "CREATE TABLE special_build_unit (id INTEGER PRIMARY KEY AUTOINCREMENT,  work_day TEXT, begin_time TEXT, end_time TEXT,  bag_dest_no TEXT, waybill_dest_hub_code TEXT, waybill_dest_dept_code TEXT, waybill_dest_team_code) ";
    //分拣计划
    private static final String CREATE_SORT_SCHEDULE = "CREATE TABLE sort_schedule (id INTEGER PRIMARY KEY AUTOINCREMENT, bag_dest_code TEXT, waybill_dests TEXT, cabinet_no TEXT, bag_org_code TEXT, grid_no TEXT, plan_type TEXT, sort_schedule_name TEXT, opm_info TEXT ,reject_flag TEXT, cage_bag_flag TEXT )";

    //蓝牙锁
    private static final String CREATE_BLU_LOCK = "CREATE TABLE table_bt_lock (id INTEGER PRIMARY KEY AUTOINCREMENT, mac TEXT UNIQUE,lockCode TEXT,scanCode TEXT,openStatus TEXT) ";
    //后退仓离线
    private static final String CREATE_BACK_WAREHOUSE = "CREATE TABLE table_back_warehouse_offline (id INTEGER PRIMARY KEY AUTOINCREMENT, waybillNo TEXT UNIQUE,exceptionCode TEXT,exceptionReason TEXT,exceptionType TEXT,cacheTime TEXT,productType TEXT,remark TEXT,orderResult TEXT,scanTime TEXT,time TEXT,vasListJson TEXT,backWarehouseType TEXT) ";
    //行政区域
    private static final String CREATE_DISTRICT_ADDRESS = "CREATE TABLE table_district_address (id INTEGER PRIMARY KEY AUTOINCREMENT, distId TEXT UNIQUE,distCode TEXT,distCnName TEXT,distAlias TEXT,distEnName TEXT,typeCode TEXT,distTypeCn TEXT,distTypeEn TEXT,parentDistCode TEXT,distCityCode TEXT,countryCode TEXT,provinceCode TEXT,cityCodez TEXT,areaCode TEXT,validFla TEXT,createdTm TEXT,modifiedTm TEXT,parentDistId TEXT) ";
    //推送消息
    private static final String CREATE_PUSH_MESSAGE = "CREATE TABLE push_message (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_title TEXT,msg_content TEXT,msg_type TEXT,msg_state TEXT,msg_date_time TEXT,msg_from TEXT,msg_prompt_mod TEXT,MSG_ISS_MSGID TEXT,msg_extend_1 TEXT,msg_extend_2 TEXT,msg_extend_3 TEXT) ";
    //账号表
    private static final String CREATE_ACCOUNT_TABLE = "CREATE TABLE tb_account (" +
            "id varchar(10),nation_code varchar(10),region_code varchar(10),city_code varchar(10)," +
            "transit_code varchar(10),hub_code varchar(10),org_code varchar(10),dept_code varchar(10)," +
            "dept_name varchar(10),joint_code varchar(10),team_code varchar(10),emp_code varchar(10)," +
            "user_name varchar(10),token varchar(40),longitude varchar(10),latitude varchar(10)," +
            "post_desc varchar(10),emp_mobile varchar(10),emp_position varchar(10),wareDistAgentAuth varchar(10))";

    //nsCode表体系
    private static final String CREATE_NS_CONFIG_TABLE = "CREATE TABLE tb_ns_config (id INTEGER PRIMARY KEY AUTOINCREMENT, ns_code TEXT,ns_type_code TEXT,extend TEXT,check_code_rule TEXT) ";

    //离线货件扫描表体系
    private static final String CREATE_OL_OPERATE_TABLE = "CREATE TABLE tb_off_line_operate (id INTEGER PRIMARY KEY AUTOINCREMENT, olo_scan_code TEXT NOT NULL,olo_type TEXT NOT NULL," +
            "olo_body TEXT,olo_update INTEGER,olo_time BIGINT,olo_user TEXT,olo_ext1 TEXT,olo_ext2 TEXT) ";

    /**
     * tb_cg_dept_info and tb_cms_dept_info have no id column and no key, so identical rows can be
     * stored more than once; both code columns are NOT NULL.
     */
    private static final String CREATE_CG_DEPT_INFO_TABLE = "CREATE TABLE tb_cg_dept_info (cg_dept_info TEXT NOT NULL,cg_city_code TEXT NOT NULL," +
            "cg_ext1 TEXT,cg_ext2 TEXT) ";

    private static final String CREATE_CMS_DEPT_INFO_TABLE = "CREATE TABLE tb_cms_dept_info (cms_dept_code TEXT NOT NULL,cms_city_code TEXT NOT NULL," +
            "cms_ext1 TEXT,cms_ext2 TEXT) ";

    //预建包规则表
    private static final String CREATE_PREBUILD_RULE_TABLE = "CREATE TABLE tb_pre_build_rule (id INTEGER PRIMARY KEY AUTOINCREMENT, planName TEXT,projectId TEXT," +
            "bagDestCode TEXT,bagDest TEXT,bagLimitTypeCode TEXT,bagNoMark TEXT,waybillLimitTypeCode TEXT," +
            "waybillDest TEXT,bagMapCode TEXT,waybillType INTEGER) ";

    //离线包裹临时表
    private static final String CREATE_PACKAGE_TEMP_TABLE = "CREATE TABLE tb_offline_package_temp (packageNo TEXT,destCode TEXT,fBoxNo TEXT,waybillNo TEXT," +
            "operatorNo TEXT,orgCode TEXT,scanTime TEXT,insertTime TEXT) ";

    //距离规则表
    private static final String CREATE_PREBUILD_DISTANCE_RULE_TABLE = "CREATE TABLE tb_pre_build_distance_rule (id INTEGER PRIMARY KEY AUTOINCREMENT, srcCityCode TEXT,destCityCode TEXT,provinceFlag TEXT," +
            "buildBagReference TEXT,mergeProduct TEXT) ";

    //暂存包TEMP表
    private static final String CREATE_PREBUILD_TEMP_BAG_TABLE = "CREATE TABLE IF NOT EXISTS tb_pre_build_temp_bags (id INTEGER PRIMARY KEY AUTOINCREMENT, waybillNo TEXT NOT NULL UNIQUE," +
            "bagNo TEXT,orgCode TEXT,destCode TEXT,limitTypeCode TEXT,bagNoMark TEXT,bagStatus TEXT,operateEmpCode TEXT," +
            "originalDestCode TEXT,projectName TEXT,baseRuleFlag TEXT,gridNo INTEGER,countLimit INTEGER,ext1 TEXT,ext2 TEXT) ";

    //任务消息表
    private static final String CREATE_TASK_MSG_TABLE = "CREATE TABLE tb_task_market_message (id INTEGER PRIMARY KEY AUTOINCREMENT, read_state INTEGER,task_id TEXT," +
            "task_state INTEGER,msg_content TEXT,dept_code TEXT,task_type INTEGER,msg_time LONG)";

    //活动页表
    private static final String CREATE_ACTIVE_PAGE_TABLE = "CREATE TABLE table_active_page (id PRIMARY KEY , activeStatus INTEGER," +
            "activeHref TEXT,activeName TEXT,activeType INTERGER,priority INTERGER,effectiveDate LONG,failureDate LONG,loadDate LONG,subhead TEXT," +
            "content TEXT)";

    /**
     * Like the other tables without an id column, rows here have only SQLite's implicit rowid, so
     * updating or deleting one rule means matching on its column values.
     */
    private static final String CREATE_STORAGE_CAGE_TABLE = "CREATE TABLE tb_storage_cage_rule (cageDestCode TEXT," +
            "waybillLimitTypeCode TEXT," +
            "waybillDest TEXT," +
            "extend_1 TEXT," +
            "extend_2 TEXT)";

    //离线任务表
    private static final String CREATE_TABLE_OL_TASK = "CREATE TABLE tb_off_line_task (olo_type TEXT," +
            "olo_body TEXT," +
            "olo_dept TEXT," +
            "olo_ext1 TEXT," +
            "olo_ext2 TEXT)";

}
