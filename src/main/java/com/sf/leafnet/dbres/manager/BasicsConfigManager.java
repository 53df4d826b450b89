/*
 * Reads and writes the basics_config table, whose rows tie a city code to transit, hub, dept,
 * joint and team codes. Bulk loads run as one transaction under the write half of the
 * readWriteLock inherited from LeafnetDao. Each lookup holds the read half only for its query and
 * releases it, together with its cursor, in finally. Lookups resolve or classify a code by which
 * column it appears in, and getDestCodeBagStatus turns that into one of the DEST_TYPE values. Most
 * readers log and swallow exceptions and return their default: false, an empty string, 0 or a
 * fresh entity.
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class BasicsConfigManager extends LeafnetDao {

    public BasicsConfigManager(Context context){
        super(context);
    }

    /**
     * These are the values getDestCodeBagStatus returns: 1 to 4 mean destCode was found in the
     * hub, dept, team/joint or transit columns, and 5 means it was found in none of them.
     */
    public static String DEST_TYPE_HUB = "1";//内部
    public static String DEST_TYPE_DEPT = "2";//内部
    public static String DEST_TYPE_TEAM = "3";//内部
    public static String DEST_TYPE_TRANSIT = "4";//内部
    public static String DEST_TYPE_OTHER = "5";//外部

    /**
     * 批量插入基础配置数据
     * @param basicsConfigList BasicsConfigEntity list
     */
    public void insertMulti(List<BasicsConfigEntity> basicsConfigList){
        // A null or empty list skips both the lock and the database.
        if(null != basicsConfigList && basicsConfigList.size() > 0){
            Log.i("MainAppTag", "LeafnetDao--requestSpecialBuildUnitTable:BasicsConfigEntity "+basicsConfigList.size());
            SQLiteDatabase db = getSqlDb();

            try{
                // The write lock keeps readers in this class from querying a half-loaded table,
                // and the single transaction makes the whole batch commit or roll back together.
                readWriteLock.writeLock().lock();
                db.beginTransaction();
                String sql = "insert into basics_config(city_code,transit_code,hub_code,dept_code,joint_code,team_code) values (?,?,?,?,?,?)";
                // The statement is compiled once and reused for every row. clearBindings after
                // each execute keeps a row from inheriting the previous row's values. bindString
                // does not accept null, so every getter must return a non-null string.
                SQLiteStatement sqLiteStatement = db.compileStatement(sql);
                for(int i = 0 ; i < basicsConfigList.size(); i++){
                    BasicsConfigEntity basicsConfig = basicsConfigList.get(i);
                    sqLiteStatement.bindString(1,basicsConfig.getCityCode());
                    sqLiteStatement.bindString(2,basicsConfig.getTransitCode());
                    sqLiteStatement.bindString(3,basicsConfig.getHubCode());
                    sqLiteStatement.bindString(4,basicsConfig.getDeptCode());
                    sqLiteStatement.bindString(5,basicsConfig.getJointCode());
                    sqLiteStatement.bindString(6,basicsConfig.getDeliveryTeamCode());
                    sqLiteStatement.execute();
                    sqLiteStatement.clearBindings();
                }
                // This is reached only after every row has executed. A SQLException inside the
                // loop skips it, so endTransaction in finally rolls back the whole batch and the
                // error is only logged.
                db.setTransactionSuccessful();

            }catch (SQLException e){
                Log.e("MainAppTag", "LeafnetDao--requestSpecialBuildUnitTable:BasicsConfigEntity insert error "+e);
            }finally{
                // The transaction ends before the lock is released, so the next reader to get the
                // lock sees either the committed batch or the rolled-back table.
                db.endTransaction();
                readWriteLock.writeLock().unlock();
            }
        }
    }
    
    /**
     * 删除表数据
     */
    public void deleteBasicsData(){
        try{
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = getSqlDb();
            // Removes every row under its own hold of the write lock. Because this is separate
            // from insertMulti, readers can run between a delete and a later insert and will see
            // an empty table.
            String sql = "delete from basics_config";
            db.execSQL(sql);

        }catch (SQLException e){
            Log.e("MainAppTag", "LeafnetDao--deleteBasicsData "+e);
        }finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * 判断代码是否不是 hub 代码
     *
     * @param deptCode 待检查的代码
     * @return 存在对应 hub 代码时返回 false，否则返回 true
     */
    public boolean checkDeptOrHubCode(String deptCode) {
        Cursor cursor = null;
        int count;
        try {
            readWriteLock.readLock().lock();
            // Returns false only when some row has this value in hub_code. A missing row leads to
            // true, and so does any exception, such as the one rawQuery throws for a null
            // deptCode. For example, a code present only in dept_code returns true.
            String sql = "SELECT * FROM basics_config WHERE hub_code = ? limit 1";
            cursor = getSqlDb().rawQuery(sql, new String[]{deptCode});
            count = cursor.getCount();
            if (count > 0) {
                return false;
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--checkDeptOrHubCode " + e);
        } finally {
            if (cursor != null) {
                CloseUtils.closeQuitely(cursor);
            }
            readWriteLock.readLock().unlock();
        }
        return true;
    }

    /**
     * 根据部门和单元区域获取
     */
    public BasicsConfigEntity queryByDeptAndUnit(String deptCode, String unitArea) {
        BasicsConfigEntity basicCodeEntity = new BasicsConfigEntity();
        Cursor cursor =null;
        //来源，0：末端查询团队区域对应的数据，1：末端查询部门对应的数据2:末端查询仓对应的数据
        int source = 0;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            String querySql = "select * from basics_config where team_code = ? limit 1";
            String queryBranchSql = "select * from basics_config where dept_code = ? limit 1";
            String queryHubSql = "select * from basics_config where hub_code = ? limit 1";
            String value;
            // 0 区域 非空判断
            boolean isUnitAreaNotEmpty = StringUtil.isNotBlank(unitArea);
            // Tries up to three lookups in order and stops at the first one that returns a row.
            // i=0 looks up team_code with unitArea and is skipped when unitArea is blank; i=1
            // looks up hub_code with deptCode; i=2 looks up dept_code with deptCode. source
            // records which lookup produced the cursor: 0 for team, 2 for hub, 1 for dept.
            for(int i = 0; i < 3; i++){
                if (i == 0 && isUnitAreaNotEmpty) {
                    value = unitArea;
                    source = 0;
                    // Each pass closes the previous cursor before replacing it, so only the latest
                    // lookup's cursor stays open. On the first pass cursor is still null.
                    CloseUtils.closeQuitely(cursor);
                    cursor = db.rawQuery(querySql, new String[]{value});
                    if(null == cursor || cursor.getCount() <= 0){
                        continue;
                    }
                } else if (i == 1) {
                    value = deptCode;
                    querySql = queryHubSql;
                    source = 2;
                    CloseUtils.closeQuitely(cursor);
                    cursor = db.rawQuery(querySql, new String[]{value});
                    if(null == cursor || cursor.getCount() <= 0){
                        continue;
                    }
                } else  if(i == 2){
                    value = deptCode;
                    querySql = queryBranchSql;
                    source = 1;
                    CloseUtils.closeQuitely(cursor);
                    cursor = db.rawQuery(querySql, new String[]{value});
                }
                // When unitArea is blank, the i=0 pass does nothing and cursor stays null, so
                // there is no break and the loop moves on to the hub lookup. After i=2 the loop
                // ends even if the dept lookup is empty, leaving an empty cursor.
                if (cursor != null && cursor.getCount() > 0){
                    break;
                }

            }
            // With limit 1 this loop runs at most once. A team match fills team, joint and dept
            // codes; a dept match fills dept; a hub match (source 2) fills neither. Every match
            // fills hub and city codes. Example: a blank unitArea and a deptCode found only as
            // dept_code give source 1, so the entity carries dept, hub and city codes. With no
            // match the entity is returned as constructed.
            if(cursor != null){
                while (cursor.moveToNext()) {
                    switch (source) {
                        case 0:
                            basicCodeEntity.setDeliveryTeamCode(cursor.getString(cursor.getColumnIndex("team_code")));
                            basicCodeEntity.setJointCode(cursor.getString(cursor.getColumnIndex("joint_code")));
                            basicCodeEntity.setDeptCode(cursor.getString(cursor.getColumnIndex("dept_code")));
                            break;
                        case 1:
                            basicCodeEntity.setDeptCode(cursor.getString(cursor.getColumnIndex("dept_code")));
                            break;
                    }
                    basicCodeEntity.setHubCode(cursor.getString(cursor.getColumnIndex("hub_code")));
                    basicCodeEntity.setCityCode(cursor.getString(cursor.getColumnIndex("city_code")));
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--queryByDeptAndUnit " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return basicCodeEntity;
    }

    /**
     * 获取 hub 代码
     *
     * @param code 部门代码或 hub 代码
     * @return hub 代码，未找到时为空字符串
     */

    public String getHubCodeByDeptCode(String code) {
        String hubCode = "";
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            // One query matches the code against dept_code or hub_code, so both kinds of code
            // resolve. limit 1 keeps only the first row SQLite returns, so the while loop runs at
            // most once. A NULL hub_code in that row yields null, not the empty default.
            String sql = "select * from basics_config where (dept_code = ? or hub_code = ?) " + " limit 1";
            cursor = db.rawQuery(sql, new String[]{code, code});
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        hubCode = cursor.getString(cursor.getColumnIndex("hub_code"));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--getHubCodeByDeptCode " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return hubCode;
    }

    /**
     * 根据单元区获取所属集中接驳点代码
     *
     * @param unitArea 单元区代码
     * @return 集中接驳点代码，未找到时为空字符串
     */
    public String getJointPointCodeByUnitArea(String unitArea) {
        String jointPintCode = "";
        // Blank input returns before the read lock is taken, so the unlock in finally never runs
        // without a matching lock.
        if (!StringUtil.isNotBlank(unitArea)) {
            return "";
        }
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            String sql = "select * from basics_config where  team_code = ? limit 1";
            cursor = getSqlDb().rawQuery(sql, new String[]{unitArea});
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        jointPintCode = cursor.getString(cursor.getColumnIndex("joint_code"));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--getJointPointCodeByUnitArea " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return jointPintCode;
    }

    /**
     * 查询团队区域代码是否存在
     * @param unitCode
     * 单元区编码
     */
    public boolean queryUnitCodeExist(String unitCode){
        Cursor cursor = null;
        boolean checkStatus = false;
        try{
            readWriteLock.readLock().lock();
            // There is no limit here, so the count covers every row with this team code, but only
            // whether it is above zero matters. A null unitCode makes rawQuery throw, which is
            // logged and gives false.
            String sql = "select * from basics_config where team_code  = ?";
            cursor = getSqlDb().rawQuery(sql,new String[]{unitCode});
            int cnt = cursor.getCount();
            checkStatus = cnt > 0;
        } catch (Exception ex) {
            Log.e("LeafnetDao", "query unit code count exception: " + "exception --> " + ex);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return checkStatus;
    }


    /**
     * 通过目的地代码判断是否为 hub 代码
     *
     * @param destCode 目的地代码
     */

    public boolean isHubCodeByDestCode(String destCode) {
        boolean isHubCode = false;
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            // True when destCode appears in hub_code of any row. Unlike checkDeptOrHubCode, an
            // exception here yields false.
            String sql = "select * from basics_config where hub_code = ? " + "limit 1";
            cursor = getSqlDb().rawQuery(sql, new String[]{destCode});
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    isHubCode = true;
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--isHubCodeByDestCode " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return isHubCode;
    }

    /**
     * 通过目的地代码判断是否为 区域代码/ 集中接驳点代码
     *
     * @param destCode 目的地代码
     */

    public boolean isUnitAreaOrJointPointCodeByDestCode(String destCode) {
        boolean isUnitAreaOrJointPointCode = false;
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            // destCode is bound to both placeholders, so a single query checks joint_code and
            // team_code.
            String sql = "select * from basics_config where (joint_code = ? or team_code = ?) limit 1";
            cursor = getSqlDb().rawQuery(sql, new String[]{destCode, destCode});
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    isUnitAreaOrJointPointCode = true;
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--isUnitAreaOrJointPointCodeByDestCode " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return isUnitAreaOrJointPointCode;
    }


    /**
     * 判断目的地代码是否为运输中心、hub、部门或团队区域代码之一
     *
     * @param destCode 目的地代码
     */
    public boolean isEmptyByBagDestCode(String destCode) {
        String transitCode = "transit_code";
        String hubCode = "hub_code";
        String deptCode = "dept_code";
        String unitCode = "team_code";
        // Matches destCode against the transit, hub, dept and team columns, with all four
        // placeholders bound to the same value. joint_code is not among them, so a code stored
        // only as a joint code returns false.
        String sql = "select * from " + "basics_config" + " where (" + transitCode +
                " = ? or " + hubCode + " = ? or " + deptCode +
                " = ? or " + unitCode + " = ? ) limit 1";
        boolean isEmptyBag = false;
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            cursor = getSqlDb().rawQuery(sql, new String[]{destCode, destCode, destCode, destCode});
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    isEmptyBag = true;
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--isEmptyByBagDestCode " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return isEmptyBag;
    }

    /**
     * 获取目的地代码属性，依次按运输中心、hub、部门、团队区域/集中接驳点匹配，均不匹配时为 DEST_TYPE_OTHER
     *
     * @param destCode 目的地代码
     */

    public String getDestCodeBagStatus(String destCode) {
        // Starts at DEST_TYPE_OTHER and is overwritten only on a match. An exception partway
        // through leaves whatever value was last assigned.
        String destCodeType = DEST_TYPE_OTHER;
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            // Columns are checked one at a time in priority order. A code stored as both hub_code
            // and dept_code therefore comes back as DEST_TYPE_HUB ("1"), not DEST_TYPE_DEPT. Each
            // new query closes the previous cursor first.
            String sql = "select * from basics_config where (transit_code = ? ) limit 1";
            cursor = db.rawQuery(sql, new String[]{destCode});
            if (null != cursor && cursor.getCount() > 0) {
                destCodeType = DEST_TYPE_TRANSIT;
            } else {
                sql = "select * from basics_config where (hub_code = ? ) limit 1";
                CloseUtils.closeQuitely(cursor);
                cursor = db.rawQuery(sql, new String[]{destCode});
                if (null != cursor && cursor.getCount() > 0) {
                    destCodeType = DEST_TYPE_HUB;
                } else {
                    sql = "select * from basics_config where (dept_code = ? ) limit 1";
                    CloseUtils.closeQuitely(cursor);
                    cursor = db.rawQuery(sql, new String[]{destCode});
                    if (null != cursor && cursor.getCount() > 0) {
                        destCodeType = DEST_TYPE_DEPT;
                    } else {
                        sql = "select * from basics_config where (joint_code = ? or team_code = ?) limit 1";
                        CloseUtils.closeQuitely(cursor);
                        cursor = db.rawQuery(sql, new String[]{destCode, destCode});
                        if (null != cursor && cursor.getCount() > 0) {
                            destCodeType = DEST_TYPE_TEAM;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--getDestCodeBagStatus " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return destCodeType;
    }

    public String getTransitCodeByOrgCode(String orgCode) {
        String tansitCode = "";
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            SQLiteDatabase db = getSqlDb();
            // Reads only transit_code from the first row whose hub_code or dept_code equals
            // orgCode. With no match the empty string is returned.
            String sql = "select transit_code from basics_config where ( hub_code = ? or dept_code = ? ) " + "limit 1";
            cursor = db.rawQuery(sql, new String[]{orgCode, orgCode});
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        tansitCode = cursor.getString(cursor.getColumnIndex("transit_code"));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "LeafnetDao--getTransitCodeByOrgCode " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return tansitCode;
    }

    /**
     * 查询基础字典表的数量
     * */
    public int getBasicsDbSize() {
        int cnt = 0;
        Cursor cursor = null;
        try {
            readWriteLock.readLock().lock();
            // COUNT(*) always yields exactly one row, so moveToFirst and column 0 are enough, and
            // the long is narrowed to int. Any failure is logged and reported as 0.
            String sql = "SELECT COUNT(*) FROM basics_config";
            cursor = getSqlDb().rawQuery(sql, null);
            cursor.moveToFirst();
            cnt = (int) cursor.getLong(0);
        } catch (Exception ex) {
            Log.e("LeafnetDao", "getBasicsDbSize : exception --> "+ex);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return cnt;
    }
}
