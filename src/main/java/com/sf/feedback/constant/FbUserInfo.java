/*
 * Keeps the logged-in user's identity, organisation codes, location, contact details and token in
 * process-wide static fields that any caller can read or replace. Values arrive either together
 * through setLoginInfo or one at a time through the setters. Getters for most of the code, contact
 * and token fields turn a stored null into an empty string. The remaining getters return the field
 * exactly as stored. userinfoToString reads the fields directly to build a single-line dump.
 */
package com.sf.feedback.constant;

public class FbUserInfo {

    /**
     * Every field starts as an empty string. The setters store whatever they are given, including
     * null.
     */
    private static String userName = "";
    private static String id = "";
    private static String cityCode = "";
    private static String transitCode = "";
    private static String orgCode = "";
    private static String hubCode = "";
    private static String deptCode = "";
    private static String jointCode = "";
    private static String teamCode = "";
    private static String empCode = "";
    private static String token = "";
    private static String longitude = "";
    private static String latitude = "";
    private static String postDesc = "";
    private static String deptName = "";
    private static String empPosition = "";
    private static String empMobile = "";
    //国家信息
    private static String regionCode = "";//归属国家code
    private static String nationCode = "";//当前国家code

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * members.
     */
    private FbUserInfo() {
    }

    /**
     * This getter has no null guard, so after setId(null) it returns null, whereas getOrgCode maps
     * null to "".
     */
    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        FbUserInfo.id = id;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        FbUserInfo.longitude = longitude;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        FbUserInfo.latitude = latitude;
    }

    public static String getOrgCode() {
        // The null guard means callers of this getter never receive null; for example, after
        // setOrgCode(null) it returns "".
        if (orgCode == null) {
            return "";
        }
        return orgCode;
    }

    public static void setOrgCode(String orgCode) {
        FbUserInfo.orgCode = orgCode;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        FbUserInfo.userName = userName;
    }

    public static String getCityCode() {
        if (cityCode == null) {
            return "";
        }
        return cityCode;
    }

    public static void setCityCode(String cityCode) {
        FbUserInfo.cityCode = cityCode;
    }

    /**
     * This getter has no null guard, unlike getHubCode. setLoginInfo never writes transitCode, so
     * it keeps "" or the last value given to setTransitCode.
     */
    public static String getTransitCode() {
        return transitCode;
    }

    public static void setTransitCode(String transitCode) {
        FbUserInfo.transitCode = transitCode;
    }

    public static String getHubCode() {
        if (hubCode == null) {
            return "";
        }
        return hubCode;
    }

    public static void setHubCode(String hubCode) {
        FbUserInfo.hubCode = hubCode;
    }

    /**
     * deptCode and empCode are returned without a null check, so a null passed to setLoginInfo
     * comes back as null here.
     */
    public static String getDeptCode() {
        return deptCode;
    }

    public static void setDeptCode(String deptCode) {
        FbUserInfo.deptCode = deptCode;
    }

    public static String getJointCode() {
        if (jointCode == null) {
            return "";
        }
        return jointCode;
    }

    public static void setJointCode(String jointCode) {
        FbUserInfo.jointCode = jointCode;
    }

    public static String getTeamCode() {
        if (teamCode == null) {
            return "";
        }
        return teamCode;
    }

    public static void setTeamCode(String teamCode) {
        FbUserInfo.teamCode = teamCode;
    }

    public static String getEmpCode() {
        return empCode;
    }

    public static void setEmpCode(String empCode) {
        FbUserInfo.empCode = empCode;
    }

    /**
     * The token gets the same null-to-"" mapping, so callers can concatenate it without a null
     * check.
     */
    public static String getToken() {
        if (token == null) {
            return "";
        }
        return token;
    }

    public static void setToken(String token) {
        FbUserInfo.token = token;
    }

    public static String getPostDesc() {
        return postDesc;
    }

    public static void setPostDesc(String postDesc) {
        FbUserInfo.postDesc = postDesc;
    }

    public static String getDeptName() {
        if (deptName == null) {
            return "";
        }
        return deptName;
    }

    public static void setDeptName(String deptName) {
        FbUserInfo.deptName = deptName;
    }

    public static String getEmpMobile() {
        if (empMobile == null) {
            return "";
        }
        return empMobile;
    }

    public static void setEmpMobile(String empMobile) {
        FbUserInfo.empMobile = empMobile;
    }

    public static String getEmpPosition() {
        if (empPosition == null) {
            return "";
        }
        return empPosition;
    }

    public static void setEmpPosition(String empPosition) {
        FbUserInfo.empPosition = empPosition;
    }

    public static String getRegionCode() {
        if (regionCode == null) {
            return "";
        }
        return regionCode;
    }

    public static void setRegionCode(String regionCode) {
        FbUserInfo.regionCode = regionCode;
    }

    public static String getNationCode() {
        if (nationCode == null) {
            return "";
        }
        return nationCode;
    }

    public static void setNationCode(String nationCode) {
        FbUserInfo.nationCode = nationCode;
    }

    /**
     * This overwrites fourteen fields in one call, in parameter order, and stores nulls as given.
     * transitCode, hubCode, jointCode, teamCode and regionCode are left untouched, so values set
     * earlier through their own setters survive a new login call.
     */
    public static void setLoginInfo(String userName, String id, String longitude, String latitude, String postDesc,
                                    String cityCode, String deptCode, String deptName, String orgCode,
                                    String empCode, String empMobile, String empPosition, String token, String nationCode) {
        FbUserInfo.userName = userName;
        FbUserInfo.id = id;
        FbUserInfo.longitude = longitude;
        FbUserInfo.latitude = latitude;

        FbUserInfo.postDesc = postDesc;
        FbUserInfo.cityCode = cityCode;
        FbUserInfo.deptCode = deptCode;
        FbUserInfo.deptName = deptName;
        FbUserInfo.orgCode = orgCode;
        FbUserInfo.empCode = empCode;
        FbUserInfo.empMobile = empMobile;
        FbUserInfo.empPosition = empPosition;
        FbUserInfo.token = token;
        FbUserInfo.nationCode = nationCode;
    }

    /**
     * The fields are read directly rather than through the getters, so a null field prints as
     * "null"; for example, userName null gives "FbUserInfo userName=null, cityCode=, ...". id,
     * regionCode and nationCode are left out, and the token is included in the output.
     */
    public static String userinfoToString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FbUserInfo ");
        builder.append("userName=").append(userName).append(", ");
        builder.append("cityCode=").append(cityCode).append(", ");
        builder.append("transitCode=").append(transitCode).append(", ");
        builder.append("orgCode=").append(orgCode).append(", ");
        builder.append("hubCode=").append(hubCode).append(", ");
        builder.append("deptCode=").append(deptCode).append(", ");
        builder.append("jointCode=").append(jointCode).append(", ");
        builder.append("teamCode=").append(teamCode).append(", ");
        builder.append("empCode=").append(empCode).append(", ");
        builder.append("deptName=").append(deptName).append(", ");
        builder.append("token=").append(token).append(", ");
        builder.append("longitude=").append(longitude).append(", ");
        builder.append("latitude=").append(latitude).append(", ");
        builder.append("postDesc=").append(postDesc).append(", ");
        builder.append("empPosition=").append(empPosition).append(", ");
        builder.append("empMobile=").append(empMobile);
        return builder.toString();
    }
}
