/*
 * Holds the logged-in user's profile as static fields that act as a cache in front of key-value
 * preferences. Each setter writes both the field and its preference key. Most getters return the
 * field unless it is null or empty, and in that case they read the preference, so values survive a
 * process restart even though the fields start empty. setLoginInfo fills the main profile in one
 * pass, and clearUserInfoCache nulls most fields and their stored entries. A few values live only
 * in memory, or have getters that never read storage.
 */
package com.sf.basebiz.constant;

import android.text.TextUtils;

import com.sf.baseutils.PreferenceUtils;
import com.tencent.mars.xlog.Log;

/**
 * Static-only holder: the private constructor at the end prevents instances, so all state here is
 * shared process-wide.
 */
public class UserInfo {

    /**
     * Preference keys, one per stored attribute. Changing a key string means values already saved
     * under the old string are no longer found.
     */
    private static final String SP_KEY_HIGH_VALUE_AUTH = "spKeyHighValueAuth";
    private static final String SP_KEY_ID = "spKeyID";
    private static final String SP_KEY_SEX = "spKeySEX";
    private static final String SP_KEY_LONGITUDE = "spKeyLon";
    private static final String SP_KEY_LATITUDE = "spKeyLat";
    private static final String SP_KEY_ORG_CODE = "spKeyOC";
    private static final String SP_KEY_USER_NAME = "spKeyUN";
    private static final String SP_KEY_CITY_CODE = "spKeyCC";
    private static final String SP_KEY_TRANSIT_CODE = "spKeyTC";
    private static final String SP_KEY_HUB_CODE = "spKeyHC";
    /**
     * Public so code outside this class can address the same stored entry; the private keys are
     * reachable only through the accessors here.
     */
    public static final String SP_KEY_DEPT_CODE = "spKeyDC";
    private static final String SP_KEY_JOINT_CODE = "spKeyJC";
    private static final String SP_KEY_TEAM_CODE = "spKeyTMC";
    public static final String SP_KEY_EMP_CODE = "spKeyEC";
    /**
     * Public like SP_KEY_DEPT_CODE; nothing in this class reads or writes this key or
     * SP_KEY_LOGIN_INFO.
     */
    public static final String SP_KEY_TOKEN_EXPIRE_TIME = "spKeyTokenExpireTime";
    private static final String SP_KEY_TOKEN = "spKeyToken";
    private static final String SP_KEY_POST_DESC = "spKeyPD";
    private static final String SP_KEY_DEPT_NAME = "spKeyDN";
    //登录的手机号码
    private static final String SP_KEY_EMP_MOBILE = "spKeyEM";
    private static final String SP_KEY_EMP_POSITION = "spKeyEP";
    //登录的区域
    private static final String SP_KEY_REGION_CODE = "spKeyRC";
    //国家
    private static final String SP_KEY_NATION_CODE = "spKeyNC";
    private static final String SP_KEY_TEMP_EMP_ID = "spKeyTEI";
    private static final String SP_KEY_TEMP_EMP_NAME = "spKeyTEN";
    //仓配货代权限
    private static final String SP_KEY_WARE_DIST_AGENT_AUTH = "spKeyWDAU";
    private static final String SP_KEY_DEPT_PROPERTY = "spKeyDeptProperty";
    private static final String SP_KEY_HQ_CODE = "spKeyHqCode";
    private static final String SP_KEY_ORG_DEPT_CODE = "spKeyOrgDeptCode";
    private static final String SP_KEY_SUB_INFO = "spKeySubInfo";
    private static final String SP_KEY_DIVISION_CODE = "spKeyDivisionCode";
    public static final String SP_KEY_LOGIN_INFO = "spKeyLoginInfo";
    private static final String SP_KEY_PARENT_DEPT = "spKeyParentDept";
    private static final String SP_KEY_TRAIN_STATUS = "spKeyTrainStatus";
    private static final String SP_KEY_ENFORCE_STATUS = "spKeyEnforceStatus";
    private static final String SP_KEY_PERMISSION = "spKeyPermission";

    /**
     * Used as the log tag and as the prefix of userinfoToString.
     */
    private static final String TAG = "UserInfo";
    //登录用户信息
    //登录的经度
    private static String longitude = "";
    //登录的纬度
    private static String latitude = "";
    //记录用户id
    private static String id = "";
    //记录用户性别
    private static String sex = "";
    //用户所属OrgCode
    private static String orgCode = "";
    //用户所属的UserName
    private static String userName = "";
    /**
     * Filled from the postDesc argument of setLoginInfo.
     */
    private static String postDesc = "";
    //登陆用户所在城市的CityCode信息
    private static String cityCode = "";
    //登陆用户中转场编码
    private static String transitCode = "";
    //登陆用户所在dc编码
    private static String hubCode = "";
    //登陆用户所在dept编码
    private static String deptCode = "";
    //登陆用户所在dept名称
    private static String deptName = "";
    //EmpCode信息
    private static String empCode = "";
    /**
     * Printed as *** by userinfoToString whenever it is non-empty, so log output does not carry
     * the value.
     */
    private static String token = "";
    //仓配TC_code信息
    private static String teamCode = "";
    //仓配JC_code信息
    private static String jointCode = "";
    //仓配永久订单员工Id
    private static String tempEmpID = "";
    //仓配永久订单员工名称
    private static String tempEmpName = "";
    //登录的相关手机号码
    private static String empMobile = "";
    //登录用户的岗位信息
    private static String empPosition = "";
    //登录用户的区域
    private static String regionCode = "";
    /**
     * Filled from the crCode argument of setLoginInfo.
     */
    private static String nationCode = "";
    //仓配货代权限
    private static String wareDistAgentAuth = "";
    //部门属性
    private static String deptProperty = "";
    //部门组织编码
    private static String orgDeptCode = "";
    //操作单号原生前端校验部门
    private static String hqCode = "";
    //部门规模
    private static String deptSizeType;
    //接口鉴权相关（单个）
    private static String permissions;

    /**
     * Read-through: falls back to the stored preference only when the field is null or empty, e.g.
     * right after a restart. The value read is not copied back into the field, so every call reads
     * storage again until setId runs. The other storage-backed getters follow the same pattern.
     */
    public static String getId() {
        return TextUtils.isEmpty(id) ? PreferenceUtils.getString(SP_KEY_ID) : id;
    }

    public static String getSex() {
        return TextUtils.isEmpty(sex) ? PreferenceUtils.getString(SP_KEY_SEX) : sex;
    }

    /**
     * Updates memory first, then storage. Every setter here keeps the same order, and a null
     * argument is passed on to storage as well.
     */
    public static void setId(String id) {
        UserInfo.id = id;
        PreferenceUtils.putString(SP_KEY_ID,id);
    }

    public static void setSex(String sex) {
        UserInfo.sex = sex;
        PreferenceUtils.putString(SP_KEY_SEX,sex);
    }

    /**
     * Coordinates are kept as text, like every other attribute here, so callers parse them
     * themselves.
     */
    public static String getLongitude() {
        return TextUtils.isEmpty(longitude) ? PreferenceUtils.getString(SP_KEY_LONGITUDE) : longitude;
    }

    public static void setLongitude(String longitude) {
        UserInfo.longitude = longitude;
        PreferenceUtils.putString(SP_KEY_LONGITUDE,longitude);
    }

    public static String getLatitude() {
        return TextUtils.isEmpty(latitude) ? PreferenceUtils.getString(SP_KEY_LATITUDE) : latitude;
    }

    public static void setLatitude(String latitude) {
        UserInfo.latitude = latitude;
        PreferenceUtils.putString(SP_KEY_LATITUDE,latitude);
    }

    /**
     * setLoginInfo writes the same value into orgDeptCode, so the two match right after login
     * unless setOrgDeptCode is called on its own.
     */
    public static String getOrgCode() {
        return TextUtils.isEmpty(orgCode) ? PreferenceUtils.getString(SP_KEY_ORG_CODE) : orgCode;
    }

    public static void setOrgCode(String orgCode) {
        UserInfo.orgCode = orgCode;
        PreferenceUtils.putString(SP_KEY_ORG_CODE,orgCode);
    }

    public static String getUserName() {
        return TextUtils.isEmpty(userName) ? PreferenceUtils.getString(SP_KEY_USER_NAME) : userName;
    }

    public static void setUserName(String userName) {
        UserInfo.userName = userName;
        PreferenceUtils.putString(SP_KEY_USER_NAME,userName);
    }

    public static String getCityCode() {
        return TextUtils.isEmpty(cityCode) ? PreferenceUtils.getString(SP_KEY_CITY_CODE) : cityCode;
    }

    public static void setCityCode(String cityCode) {
        UserInfo.cityCode = cityCode;
        PreferenceUtils.putString(SP_KEY_CITY_CODE,cityCode);
    }

    /**
     * setLoginInfo does not fill transitCode, hubCode, jointCode or teamCode. They keep their
     * previous values until their own setters run or clearUserInfoCache nulls them.
     */
    public static String getTransitCode() {
        return TextUtils.isEmpty(transitCode) ? PreferenceUtils.getString(SP_KEY_TRANSIT_CODE) : transitCode;
    }

    public static void setTransitCode(String transitCode) {
        UserInfo.transitCode = transitCode;
        PreferenceUtils.putString(SP_KEY_TRANSIT_CODE,transitCode);
    }

    public static String getHubCode() {
        return TextUtils.isEmpty(hubCode) ? PreferenceUtils.getString(SP_KEY_HUB_CODE) : hubCode;
    }

    public static void setHubCode(String hubCode) {
        UserInfo.hubCode = hubCode;
        PreferenceUtils.putString(SP_KEY_HUB_CODE, hubCode);
    }

    public static String getDeptCode() {
        return TextUtils.isEmpty(deptCode) ? PreferenceUtils.getString(SP_KEY_DEPT_CODE) : deptCode;
    }

    public static void setDeptCode(String deptCode) {
        UserInfo.deptCode = deptCode;
        PreferenceUtils.putString(SP_KEY_DEPT_CODE,deptCode);
    }

    public static String getJointCode() {
        return TextUtils.isEmpty(jointCode) ? PreferenceUtils.getString(SP_KEY_JOINT_CODE) : jointCode;
    }

    public static void setJointCode(String jointCode) {
        UserInfo.jointCode = jointCode;
        PreferenceUtils.putString(SP_KEY_JOINT_CODE,jointCode);
    }

    public static String getTeamCode() {
        return TextUtils.isEmpty(teamCode) ? PreferenceUtils.getString(SP_KEY_TEAM_CODE) : teamCode;
    }

    public static void setTeamCode(String teamCode) {
        UserInfo.teamCode = teamCode;
        PreferenceUtils.putString(SP_KEY_TEAM_CODE,teamCode);
    }

    public static String getEmpCode() {
        return TextUtils.isEmpty(empCode) ? PreferenceUtils.getString(SP_KEY_EMP_CODE) : empCode;
    }

    public static void setEmpCode(String empCode) {
        UserInfo.empCode = empCode;
        PreferenceUtils.putString(SP_KEY_EMP_CODE,empCode);
    }

    /**
     * SP_KEY_TOKEN_EXPIRE_TIME is not touched here, so replacing or clearing the token leaves any
     * stored expiry as it was.
     */
    public static String getToken() {
        return TextUtils.isEmpty(token) ? PreferenceUtils.getString(SP_KEY_TOKEN) : token;
    }

    public static void setToken(String token) {
        UserInfo.token = token;
        PreferenceUtils.putString(SP_KEY_TOKEN,token);
    }

    public static String getPostDesc() {
        return TextUtils.isEmpty(postDesc) ? PreferenceUtils.getString(SP_KEY_POST_DESC) : postDesc;
    }

    public static void setPostDesc(String postDesc) {
        UserInfo.postDesc = postDesc;
        PreferenceUtils.putString(SP_KEY_POST_DESC,postDesc);
    }

    public static String getDeptName() {
        return TextUtils.isEmpty(deptName) ?
            PreferenceUtils.getString(SP_KEY_DEPT_NAME) : deptName;
    }

    public static void setDeptName(String deptName) {
        UserInfo.deptName = deptName;
        PreferenceUtils.putString(SP_KEY_DEPT_NAME,deptName);
    }

    public static String getEmpMobile() {
        return TextUtils.isEmpty(empMobile)?PreferenceUtils.getString(SP_KEY_EMP_MOBILE):empMobile;
    }

    public static void setEmpMobile(String empMobile) {
        UserInfo.empMobile = empMobile;
        PreferenceUtils.putString(SP_KEY_EMP_MOBILE,empMobile);
    }

    public static String getEmpPosition() {
        return TextUtils.isEmpty(empPosition)?PreferenceUtils.getString(SP_KEY_EMP_POSITION):empPosition;
    }

    public static void setEmpPosition(String empPosition) {
        UserInfo.empPosition = empPosition;
        PreferenceUtils.putString(SP_KEY_EMP_POSITION,empPosition);
    }

    public static String getRegionCode() {
        return TextUtils.isEmpty(regionCode)?PreferenceUtils.getString(SP_KEY_REGION_CODE):regionCode;
    }

    public static void setRegionCode(String regionCode) {
        UserInfo.regionCode = regionCode;
        PreferenceUtils.putString(SP_KEY_REGION_CODE,regionCode);
    }

    public static String getNationCode() {
        return TextUtils.isEmpty(nationCode)?PreferenceUtils.getString(SP_KEY_NATION_CODE):nationCode;
    }

    public static void setNationCode(String nationCode) {
        UserInfo.nationCode = nationCode;
        PreferenceUtils.putString(SP_KEY_NATION_CODE,nationCode);
    }

    /**
     * Like tempEmpName, this is not part of setLoginInfo and must be set separately.
     */
    public static String getTempEmpID() {
        return TextUtils.isEmpty(tempEmpID)?PreferenceUtils.getString(SP_KEY_TEMP_EMP_ID):tempEmpID;
    }

    public static void setTempEmpID(String tempEmpID) {
        UserInfo.tempEmpID = tempEmpID;
        PreferenceUtils.putString(SP_KEY_TEMP_EMP_ID,tempEmpID);
    }

    public static String getTempEmpName() {
        return TextUtils.isEmpty(tempEmpName)?PreferenceUtils.getString(SP_KEY_TEMP_EMP_NAME):tempEmpName;
    }

    public static void setTempEmpName(String tempEmpName) {
        UserInfo.tempEmpName = tempEmpName;
        PreferenceUtils.putString(SP_KEY_TEMP_EMP_NAME,tempEmpName);
    }

    public static String getWareDistAgentAuth() {
        return TextUtils.isEmpty(wareDistAgentAuth)?PreferenceUtils.getString(SP_KEY_WARE_DIST_AGENT_AUTH):wareDistAgentAuth;
    }

    public static void setWareDistAgentAuth(String wareDistAgentAuth) {
        UserInfo.wareDistAgentAuth = wareDistAgentAuth;
        PreferenceUtils.putString(SP_KEY_WARE_DIST_AGENT_AUTH,wareDistAgentAuth);
    }

    public static String getDeptProperty() {
        return TextUtils.isEmpty(deptProperty)?PreferenceUtils.getString(SP_KEY_DEPT_PROPERTY):deptProperty;
    }

    public static void setDeptProperty(String deptProperty) {
        UserInfo.deptProperty = deptProperty;
        PreferenceUtils.putString(SP_KEY_DEPT_PROPERTY,deptProperty);
    }

    public static String getHqCode(){
        return TextUtils.isEmpty(hqCode)? PreferenceUtils.getString(SP_KEY_HQ_CODE):hqCode;
    }

    public static void setHqCode(String hqCode) {
        UserInfo.hqCode = hqCode;
        PreferenceUtils.putString(SP_KEY_HQ_CODE,hqCode);
    }

    public static String getOrgDeptCode() {
        return TextUtils.isEmpty(orgDeptCode)? PreferenceUtils.getString(SP_KEY_ORG_DEPT_CODE):orgDeptCode;
    }

    public static void setOrgDeptCode(String orgDeptCode) {
        UserInfo.orgDeptCode = orgDeptCode;
        PreferenceUtils.putString(SP_KEY_ORG_DEPT_CODE,orgDeptCode);
    }

    /*父部门编码*/
    private static String parentDeptCode = "";
    private static String divisionCode = "";

    /**
     * Returns only the in-memory field, unlike the read-through getters above. The value saved by
     * setDivisionCode is not consulted, so after a restart this yields the empty initial value
     * until the setter runs again.
     */
    public static String getDivisionCode() {
        return divisionCode;
    }

    public static void setDivisionCode(String divisionCode) {
        UserInfo.divisionCode = divisionCode;
        PreferenceUtils.putString(SP_KEY_DIVISION_CODE,divisionCode);

    }

    private static String subInfo = "";

    /**
     * Memory-only read, like getDivisionCode; the stored copy written by setSubInfo is not read
     * here.
     */
    public static String getSubInfo() {
        return subInfo;
    }

    public static void setSubInfo(String subInfo) {
        UserInfo.subInfo = subInfo;
        PreferenceUtils.putString(SP_KEY_SUB_INFO,subInfo);
    }

    /**
     * Memory-only read as well; the entry under SP_KEY_PARENT_DEPT is written but never read back
     * in this class.
     */
    public static String getParentDeptCode() {
        return parentDeptCode;
    }

    public static void setParentDeptCode(String parentDeptCode) {
        UserInfo.parentDeptCode = parentDeptCode;
        PreferenceUtils.putString(SP_KEY_PARENT_DEPT,parentDeptCode);
    }

    /**
     * Memory only: neither setCasFingerId nor clearUserInfoCache touches storage for it. It lasts
     * until the process ends or the setter replaces it.
     */
    private static String casFingerId = "";

    public static String getHighValueAuth() {
        return TextUtils.isEmpty(highValueAuth) ? PreferenceUtils.getString(SP_KEY_HIGH_VALUE_AUTH) : highValueAuth;
    }

    public static void setHighValueAuth(String hvAuth) {
        highValueAuth = hvAuth;
        PreferenceUtils.putString(SP_KEY_HIGH_VALUE_AUTH, hvAuth);
    }

    /**
     * Declared after its accessors, but static fields are initialized when the class loads, before
     * these methods can be called, so the getter still sees the empty initial value.
     */
    private static String highValueAuth = "";

    public static String getTrainStatus() {
        return TextUtils.isEmpty(trainStatus)?PreferenceUtils.getString(SP_KEY_TRAIN_STATUS):trainStatus;
    }

    public static void setTrainStatus(String mTrainStatus) {
        trainStatus = mTrainStatus;
        PreferenceUtils.putString(SP_KEY_TRAIN_STATUS,mTrainStatus);
    }

    /**
     * Starts as null rather than empty. TextUtils.isEmpty treats both the same, so the first read
     * still falls back to storage. clearUserInfoCache resets neither this field nor enforceStatus
     * or permissions.
     */
    private static String trainStatus;

    public static String getEnforceStatus() {
        return TextUtils.isEmpty(enforceStatus)?PreferenceUtils.getString(SP_KEY_ENFORCE_STATUS):enforceStatus;
    }

    public static void setEnforceStatus(String mEnforceStatus) {
        enforceStatus = mEnforceStatus;
        PreferenceUtils.putString(SP_KEY_ENFORCE_STATUS,mEnforceStatus);
    }

    private static String enforceStatus;

    public static String getPermissions() {
        return TextUtils.isEmpty(permissions)?PreferenceUtils.getString(SP_KEY_PERMISSION):permissions;
    }

    public static void setPermissions(String mPermission) {
        permissions = mPermission;
        // Stores the field just assigned, which is the same value as the argument.
        PreferenceUtils.putString(SP_KEY_PERMISSION,permissions);
    }
    /**
     * Memory only, with no storage key. It is null until setDeptSizeType runs and null again after
     * clearUserInfoCache.
     */
    public static String getDeptSizeType() {
        return deptSizeType;
    }

    public static void setDeptSizeType(String deptSizeType) {
        UserInfo.deptSizeType = deptSizeType;
    }
    public static String getCasFingerId() {
        return casFingerId;
    }

    public static void setCasFingerId(String casFingerId) {
        UserInfo.casFingerId = casFingerId;
    }



    //登录的信息
    public static void setLoginInfo(String userName,String userId,String longitude,String latitude,String postDesc,String cityCode,String deptCode,String deptName,String orgCode, String empCode,String mobile,String position,String token,String crCode,Object sex) {
        // Each call below writes memory and storage. Arguments map by position: crCode becomes the
        // nation code, and orgCode fills both orgCode and orgDeptCode. Region, transit, hub,
        // joint, team and the remaining attributes are left as they were.
        setUserName(userName);
        setId(userId);
        setLongitude(longitude);
        setLatitude(latitude);
        setPostDesc(postDesc);
        setCityCode(cityCode);
        setDeptCode(deptCode);
        setDeptName(deptName);
        setOrgCode(orgCode);
        setEmpCode(empCode);
        setEmpMobile(mobile);
        setEmpPosition(position);
        setToken(token);
        setNationCode(crCode);
        setOrgDeptCode(orgCode);
        // Concatenation turns any object into its toString text, and a null sex into the
        // four-character text null. getSex then returns that text, because it is not empty.
        setSex(""+sex);
        // Logs the fields after the update; userinfoToString masks the token.
        Log.e(TAG, "setLoginInfo() --7, " + userinfoToString());
    }

    /**
     * Reads the fields directly rather than through the getters, so after a restart it shows empty
     * values for attributes that exist only in storage. regionCode is printed under the label
     * areaCode. A null or empty token prints as is, e.g. null, and a non-empty one prints as ***.
     * Id, sex, nationCode, tempEmpName and the status, permission and fingerprint fields are left
     * out.
     */
    public static String userinfoToString() {
        return TAG
                + " userName=" + userName
                + ", cityCode=" + cityCode
                + ", transitCode=" + transitCode
                + ", orgCode=" + orgCode
                + ", hubCode=" + hubCode
                + ", deptCode=" + deptCode
                + ", jointCode=" + jointCode
                + ", teamCode=" + teamCode
                + ", empCode=" + empCode
                + ", deptName=" + deptName
                + ", token=" + (TextUtils.isEmpty(token) ? token : "***")
                + ", longitude=" + longitude
                + ", latitude=" + latitude
                + ", postDesc=" + postDesc
                + ", tempEmpID=" + tempEmpID
                + ", empPosition=" + empPosition
                + ", wareDistAgentAuth=" + wareDistAgentAuth
                + ", empMobile=" + empMobile
                + ", deptProperty=" + deptProperty
                + ", orgDeptCode=" + orgDeptCode
                + ", hqCode=" + hqCode
                + ", areaCode =" + regionCode
                + ", divisionCode =" + divisionCode
                + ", subInfo =" + subInfo
                + ", parentDeptCode =" + parentDeptCode
                + ", highValueAuth =" + highValueAuth
                ;
    }

    /**
     * Nulls each listed attribute in memory and, through its setter, in storage. Each setter is
     * independent, so the order does not matter. tempEmpName, trainStatus, enforceStatus,
     * permissions and casFingerId are not listed and keep their values.
     */
    public static void clearUserInfoCache() {
        setEmpPosition(null);
        setEmpMobile(null);
        setPostDesc(null);
        setLatitude(null);
        setLongitude(null);
        setToken(null);
        setUserName(null);
        setEmpCode(null);
        setTeamCode(null);
        setJointCode(null);
        setDeptName(null);
        setDeptCode(null);
        setOrgCode(null);
        setHubCode(null);
        setTransitCode(null);
        setCityCode(null);
        setRegionCode(null);
        setId(null);
        setNationCode(null);
        setTempEmpID(null);
        setWareDistAgentAuth(null);
        setDeptProperty(null);
        setOrgDeptCode(null);
        setHqCode(null);
        setDivisionCode(null);
        setSubInfo(null);
        setParentDeptCode(null);
        setSex(null);
        setHighValueAuth(null);
        // deptSizeType has no stored copy, so this only clears memory.
        setDeptSizeType(null);
    }

    /**
     * Blocks instantiation; everything is reached statically.
     */
    private UserInfo() {}
}
