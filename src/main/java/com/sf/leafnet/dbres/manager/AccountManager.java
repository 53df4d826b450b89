/*
 * Keeps one signed-in user's profile in the tb_account table through the database handle from
 * getSqlDb in LeafnetDao. saveUserInfo empties the table and inserts a single row, getUserInfo
 * maps the stored row back into a UserBean, and deleteAll empties the table again. Because every
 * save deletes first, the table holds at most one row written by saveUserInfo, and a save always
 * replaces the previous profile rather than adding to it.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.UserBean;

public class AccountManager extends LeafnetDao {

    public AccountManager(Context context) {
        super(context);
    }

    /**
     * 插入用户信息（先清空已有记录）
     */
    public boolean saveUserInfo(String id, String nationCode, String regionCode,
                                String cityCode, String transitCode,
                                String hubCode, String orgCode,
                                String deptCode, String deptName, String jointCode,
                                String teamCode, String empCode,
                                String userName, String token, String longitude, String latitude,String postDesc,String empMobile,String empPosition,String wareDistAgentAuth) {
        SQLiteDatabase db = getSqlDb();
        // The delete runs before the insert and outside any transaction, so if the insert then
        // fails the table is left empty and getUserInfo will return null.
        db.execSQL("DELETE FROM tb_account");
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("nation_code", nationCode);
        cv.put("region_code", regionCode);
        cv.put("city_code", cityCode);
        cv.put("transit_code", transitCode);
        cv.put("hub_code", hubCode);
        cv.put("org_code", orgCode);
        cv.put("dept_code", deptCode);
        cv.put("dept_name", deptName);
        cv.put("joint_code", jointCode);
        cv.put("team_code", teamCode);
        cv.put("emp_code", empCode);
        cv.put("user_name", userName);
        cv.put("token", token);
        cv.put("longitude", longitude);
        cv.put("latitude", latitude);
        cv.put("post_desc", postDesc);
        cv.put("emp_mobile", empMobile);
        cv.put("emp_position", empPosition);
        // This column name is camelCase unlike the others, and getUserInfo must look it up with
        // exactly the same spelling.
        cv.put("wareDistAgentAuth", wareDistAgentAuth);

        // SQLiteDatabase.insert returns the new row id, or -1 on error, which is the only value
        // treated as failure.
        long row = db.insert("tb_account", null, cv);
        return row != -1;
    }

    /**
     * 获取用户信息
     */
    public UserBean getUserInfo() {
        // Stays null when the cursor has no rows, which is how callers learn no user is saved.
        UserBean userBean = null;
        Cursor cursor = getSqlDb().query("tb_account", null, null, null, null, null, null);
        if (cursor == null) return null;
        // A new bean is built for each row, so if several rows existed the last one read is the
        // one returned.
        while (cursor.moveToNext()) {
            userBean = new UserBean();

            String id = cursor.getString(cursor.getColumnIndex("id"));
            String nationCode = cursor.getString(cursor.getColumnIndex("nation_code"));
            String regionCode = cursor.getString(cursor.getColumnIndex("region_code"));
            String cityCode = cursor.getString(cursor.getColumnIndex("city_code"));
            String transitCode = cursor.getString(cursor.getColumnIndex("transit_code"));
            String hubCode = cursor.getString(cursor.getColumnIndex("hub_code"));
            String orgCode = cursor.getString(cursor.getColumnIndex("org_code"));
            String deptCode = cursor.getString(cursor.getColumnIndex("dept_code"));
            String deptName = cursor.getString(cursor.getColumnIndex("dept_name"));
            String jointCode = cursor.getString(cursor.getColumnIndex("joint_code"));
            String teamCode = cursor.getString(cursor.getColumnIndex("team_code"));
            String empCode = cursor.getString(cursor.getColumnIndex("emp_code"));
            String userName = cursor.getString(cursor.getColumnIndex("user_name"));
            String token = cursor.getString(cursor.getColumnIndex("token"));
            String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
            String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
            String postDesc = cursor.getString(cursor.getColumnIndex("post_desc"));
            String empMobile = cursor.getString(cursor.getColumnIndex("emp_mobile"));
            String empPosition = cursor.getString(cursor.getColumnIndex("emp_position"));
            String wareDistAgentAuth = cursor.getString(cursor.getColumnIndex("wareDistAgentAuth"));

            userBean.setId(id);
            userBean.setNationCode(nationCode);
            userBean.setRegionCode(regionCode);
            userBean.setCityCode(cityCode);
            userBean.setTransitCode(transitCode);
            userBean.setHubCode(hubCode);
            userBean.setOrgCode(orgCode);
            userBean.setDeptCode(deptCode);
            userBean.setDeptName(deptName);
            userBean.setJointCode(jointCode);
            userBean.setTeamCode(teamCode);
            userBean.setEmpCode(empCode);
            userBean.setUserName(userName);
            userBean.setToken(token);
            userBean.setLongitude(longitude);
            userBean.setLatitude(latitude);
            userBean.setPostDesc(postDesc);
            userBean.setEmpMobile(empMobile);
            userBean.setEmpPosition(empPosition);
            userBean.setWareDistAgentAuth(wareDistAgentAuth);
        }
        // The cursor is closed only on this normal path; the early return above happens before any
        // cursor was opened.
        cursor.close();
        return userBean;
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        // Afterwards getUserInfo returns null until saveUserInfo is called again.
        getSqlDb().execSQL("DELETE FROM tb_account");
    }
}
