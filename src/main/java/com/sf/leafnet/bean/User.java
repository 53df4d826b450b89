/*
 * Models a response envelope around one user record: a success flag, a date string, error and
 * request fields, and the nested ObjBean holding the user's profile, department, area, permission
 * and status data. Nothing here computes values; every accessor reads or writes one field, so the
 * object reflects exactly what a caller or deserializer put in. Many fields are typed Object,
 * leaving their shape to whoever fills them, while boxed fields stay null when absent. Both
 * classes implement Serializable, so any value stored in an Object field must itself be
 * serializable for Java serialization of the whole tree to succeed.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

/**
 * Only success, date and obj have concrete types. version, requestId, errorMessage, business,
 * errorCode and params are left as Object, so reading them needs a cast checked against what the
 * producer sent.
 */
public class User implements Serializable {
    private Object version;
    private Object requestId;
    private Object errorMessage;
    private Object business;
    /**
     * Primitive, so a missing value reads as false, the same as an explicit failure.
     */
    private boolean success;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String date;
    /**
     * Null until set; callers must check for null before reading profile data through getObj.
     */
    private ObjBean obj;
    private Object errorCode;
    private Object params;

    /**
     * Returns the stored Object as is; cast it only after checking its runtime type.
     */
    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public Object getRequestId() {
        return requestId;
    }

    public void setRequestId(Object requestId) {
        this.requestId = requestId;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getBusiness() {
        return business;
    }

    public void setBusiness(Object business) {
        this.business = business;
    }

    /**
     * Returns the stored flag only and does not look at errorCode or errorMessage, so the flag and
     * the error fields can disagree.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the nested record itself, not a copy, so changes made through it show up in this
     * envelope.
     */
    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    /**
     * 用户信息
     */
    public static class ObjBean implements Serializable {
        /**
         * ObjBean is a static nested class, so an ObjBean can be built and serialized on its own
         * without an enclosing User. Its fields come in loose blocks: identity and login data,
         * then department and area data, then personal and resource-tag data.
         */
        private String groupModeRole;

        private String wareDistAgentAuth;
        /**
         * id, buid, userId, openId, personId and empNum are separate fields with no link between
         * them; setting one leaves the others unchanged.
         */
        private String id;
        private String buid;
        /**
         * username and userName are two different fields with their own accessors. Writing one
         * does not update the other, so code must pick the one its data source fills.
         */
        private String username;
        /**
         * Left as Object; its shape depends on what was stored, so callers must check the type and
         * cast before use.
         */
        private Object permissions;
        /**
         * Primitive int, so an absent value reads as 0.
         */
        private int deliverQuantity;
        private Object groupCode;
        private Object groupType;
        private String type;
        /**
         * Stored as given; getToken returns the same string, with no check of format or expiry
         * here.
         */
        private String token;
        /**
         * isPwdChanged (boolean) and isPwdChange (Object) are separate fields despite the
         * near-identical names.
         */
        private boolean isPwdChanged;
        private Object isPwdChange;
        private String userName;
        private Object workMobile;
        /**
         * isOnlineExam, isLocked and isPwdChanged are primitive, so they default to false. Each
         * has two accessor pairs further down that read and write the same field.
         */
        private boolean isOnlineExam;
        private boolean isLocked;
        private Object sfPayId;

        /**
         * The Boolean, Integer and Double fields below stay null when unset. Unboxing one, for
         * example by using assistIsValid directly in an if test, throws NullPointerException in
         * that case.
         */
        private Boolean assistIsValid;
        /**
         * Fields with the belong prefix (dept, dist, area, division, hq, longitude, latitude) sit
         * beside similarly named fields without it. The two are stored apart, and no accessor
         * copies one into the other.
         */
        private String belongDistName;
        private String digitalMobile;
        private String countersAuth;
        private String userFeatureStatus;
        private String belongTypeCode;
        private String positionProperty;
        private String positionName;
        private String userImageStatus;
        private String userImageVersion;
        private String vehicleSource;
        private String vehicle;
        private String trainStatus;
        private Boolean belongDeptIsValid;
        private String belongDivisionCode;
        private String belongDivisionName;
        /**
         * birthday and hireDate are numbers, not date objects; any conversion to a date must
         * follow the producer's encoding, which this class does not apply.
         */
        private Double birthday;
        /**
         * age is stored independently of birthday; nothing recomputes it when birthday changes.
         */
        private Integer age;
        private String distId;
        private String belongHqCode;
        private String systemOwnership;
        private String belongDistId;
        private String belongHqName;
        private String belongDeptName;
        private String belongDistCode;
        private String belongAreaCode;
        private String belongAreaName;
        /**
         * Coordinates are kept as strings, so numeric use needs parsing, which fails with
         * NumberFormatException on empty or malformed text.
         */
        private String belongLongitude;
        private String belongLatitude;
        private Double hireDate;
        private String userId;
        private String openId;
        private Boolean belongDeptIsBigCustomer;
        private Boolean deptIsBigCustomer;
        private Boolean deptIsValid;
        /**
         * indoorStaffAuth is an Integer, while authority fields such as highValueAuth,
         * countersAuth and wareDistAgentAuth are strings, so compare each as the type it actually
         * has.
         */
        private Integer indoorStaffAuth;
        private String highValueAuth;
        private String isVeteran;

         private String signFlg;
         /**
          * belongDeptCode and deptCode, like belongDeptName and deptName, are pairs of independent
          * fields.
          */
         private String belongDeptCode;
         private String source;
         private String phoneAreaCode;
         private String deptCode;
         private String fullName;

         private String deptName;
         private String hqCode;
         private String netCode;
         /**
          * bizAreaCode is Object while the other area codes are String, so it may hold a
          * non-string value and needs a checked cast.
          */
         private Object bizAreaCode;
        private String serviceDbAreaCode;


        public String getId() {
            return id;
        }

        /**
         * Overwrites only id; userId and personId keep their values.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getBuid() {
            return buid;
        }

        public void setBuid(String buid) {
            this.buid = buid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Object getPermissions() {
            return permissions;
        }

        public void setPermissions(Object permissions) {
            this.permissions = permissions;
        }

        public int getDeliverQuantity() {
            return deliverQuantity;
        }

        public void setDeliverQuantity(int deliverQuantity) {
            this.deliverQuantity = deliverQuantity;
        }

        public Object getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(Object groupCode) {
            this.groupCode = groupCode;
        }

        public Object getGroupType() {
            return groupType;
        }

        public void setGroupType(Object groupType) {
            this.groupType = groupType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Under JavaBeans naming, isIsPwdChanged and setIsPwdChanged expose the field as property
         * isPwdChanged. isPwdChanged and setPwdChanged further down expose the same field as
         * pwdChanged, so a write through either pair is seen by both.
         */
        public boolean isIsPwdChanged() {
            return isPwdChanged;
        }

        public void setIsPwdChanged(boolean isPwdChanged) {
            this.isPwdChanged = isPwdChanged;
        }

        /**
         * Reads the separate Object field isPwdChange, not the boolean isPwdChanged above.
         */
        public Object getIsPwdChange() {
            return isPwdChange;
        }

        public void setIsPwdChange(Object isPwdChange) {
            this.isPwdChange = isPwdChange;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Object getWorkMobile() {
            return workMobile;
        }

        public void setWorkMobile(Object workMobile) {
            this.workMobile = workMobile;
        }

        /**
         * Same field as isOnlineExam() further down; both pairs stay in step because they share
         * storage.
         */
        public boolean isIsOnlineExam() {
            return isOnlineExam;
        }

        public void setIsOnlineExam(boolean isOnlineExam) {
            this.isOnlineExam = isOnlineExam;
        }

        /**
         * Shares its field with isLocked() and setLocked further down.
         */
        public boolean isIsLocked() {
            return isLocked;
        }

        public void setIsLocked(boolean isLocked) {
            this.isLocked = isLocked;
        }

        public Object getSfPayId() {
            return sfPayId;
        }

        public void setSfPayId(Object sfPayId) {
            this.sfPayId = sfPayId;
        }

        public Boolean getAssistIsValid() {
            return assistIsValid;
        }

        /**
         * Accepts null, which later reads back as null rather than false.
         */
        public void setAssistIsValid(Boolean assistIsValid) {
            this.assistIsValid = assistIsValid;
        }

        public String getBelongDistName() {
            return belongDistName;
        }

        public void setBelongDistName(String belongDistName) {
            this.belongDistName = belongDistName;
        }

        public String getDigitalMobile() {
            return digitalMobile;
        }

        public void setDigitalMobile(String digitalMobile) {
            this.digitalMobile = digitalMobile;
        }

        public String getCountersAuth() {
            return countersAuth;
        }

        public void setCountersAuth(String countersAuth) {
            this.countersAuth = countersAuth;
        }

        public String getUserFeatureStatus() {
            return userFeatureStatus;
        }

        public void setUserFeatureStatus(String userFeatureStatus) {
            this.userFeatureStatus = userFeatureStatus;
        }

        public String getBelongTypeCode() {
            return belongTypeCode;
        }

        public void setBelongTypeCode(String belongTypeCode) {
            this.belongTypeCode = belongTypeCode;
        }

        public String getPositionProperty() {
            return positionProperty;
        }

        public void setPositionProperty(String positionProperty) {
            this.positionProperty = positionProperty;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getUserImageStatus() {
            return userImageStatus;
        }

        public void setUserImageStatus(String userImageStatus) {
            this.userImageStatus = userImageStatus;
        }

        public String getUserImageVersion() {
            return userImageVersion;
        }

        public void setUserImageVersion(String userImageVersion) {
            this.userImageVersion = userImageVersion;
        }

        public String getVehicleSource() {
            return vehicleSource;
        }

        public void setVehicleSource(String vehicleSource) {
            this.vehicleSource = vehicleSource;
        }

        public String getVehicle() {
            return vehicle;
        }

        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }

        public String getTrainStatus() {
            return trainStatus;
        }

        public void setTrainStatus(String trainStatus) {
            this.trainStatus = trainStatus;
        }

        public Boolean getBelongDeptIsValid() {
            return belongDeptIsValid;
        }

        public void setBelongDeptIsValid(Boolean belongDeptIsValid) {
            this.belongDeptIsValid = belongDeptIsValid;
        }

        public String getBelongDivisionCode() {
            return belongDivisionCode;
        }

        public void setBelongDivisionCode(String belongDivisionCode) {
            this.belongDivisionCode = belongDivisionCode;
        }

        public String getBelongDivisionName() {
            return belongDivisionName;
        }

        public void setBelongDivisionName(String belongDivisionName) {
            this.belongDivisionName = belongDivisionName;
        }

        /**
         * Returns the wrapper as stored, so the result may be null.
         */
        public Double getBirthday() {
            return birthday;
        }

        public void setBirthday(Double birthday) {
            this.birthday = birthday;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public String getDistId() {
            return distId;
        }

        public void setDistId(String distId) {
            this.distId = distId;
        }

        public String getBelongHqCode() {
            return belongHqCode;
        }

        public void setBelongHqCode(String belongHqCode) {
            this.belongHqCode = belongHqCode;
        }

        public String getSystemOwnership() {
            return systemOwnership;
        }

        public void setSystemOwnership(String systemOwnership) {
            this.systemOwnership = systemOwnership;
        }

        public String getBelongDistId() {
            return belongDistId;
        }

        public void setBelongDistId(String belongDistId) {
            this.belongDistId = belongDistId;
        }

        public String getBelongHqName() {
            return belongHqName;
        }

        public void setBelongHqName(String belongHqName) {
            this.belongHqName = belongHqName;
        }

        public String getBelongDeptName() {
            return belongDeptName;
        }

        public void setBelongDeptName(String belongDeptName) {
            this.belongDeptName = belongDeptName;
        }

        public String getBelongDistCode() {
            return belongDistCode;
        }

        public void setBelongDistCode(String belongDistCode) {
            this.belongDistCode = belongDistCode;
        }

        public String getBelongAreaCode() {
            return belongAreaCode;
        }

        public void setBelongAreaCode(String belongAreaCode) {
            this.belongAreaCode = belongAreaCode;
        }

        public String getBelongAreaName() {
            return belongAreaName;
        }

        public void setBelongAreaName(String belongAreaName) {
            this.belongAreaName = belongAreaName;
        }

        public String getBelongLongitude() {
            return belongLongitude;
        }

        public void setBelongLongitude(String belongLongitude) {
            this.belongLongitude = belongLongitude;
        }

        public String getBelongLatitude() {
            return belongLatitude;
        }

        public void setBelongLatitude(String belongLatitude) {
            this.belongLatitude = belongLatitude;
        }

        /**
         * May return null, in which case assigning it to a primitive double throws
         * NullPointerException.
         */
        public Double getHireDate() {
            return hireDate;
        }

        public void setHireDate(Double hireDate) {
            this.hireDate = hireDate;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public Boolean getBelongDeptIsBigCustomer() {
            return belongDeptIsBigCustomer;
        }

        public void setBelongDeptIsBigCustomer(Boolean belongDeptIsBigCustomer) {
            this.belongDeptIsBigCustomer = belongDeptIsBigCustomer;
        }

        public Boolean getDeptIsBigCustomer() {
            return deptIsBigCustomer;
        }

        public void setDeptIsBigCustomer(Boolean deptIsBigCustomer) {
            this.deptIsBigCustomer = deptIsBigCustomer;
        }

        public Boolean getDeptIsValid() {
            return deptIsValid;
        }

        public void setDeptIsValid(Boolean deptIsValid) {
            this.deptIsValid = deptIsValid;
        }

        public Integer getIndoorStaffAuth() {
            return indoorStaffAuth;
        }

        public void setIndoorStaffAuth(Integer indoorStaffAuth) {
            this.indoorStaffAuth = indoorStaffAuth;
        }

        public String getHighValueAuth() {
            return highValueAuth;
        }

        public void setHighValueAuth(String highValueAuth) {
            this.highValueAuth = highValueAuth;
        }

        public String getIsVeteran() {
            return isVeteran;
        }

        public void setIsVeteran(String isVeteran) {
            this.isVeteran = isVeteran;
        }

        /**
         * Returns hqCode, which is not linked to belongHqCode.
         */
        public String getHqCode() {
            return hqCode;
        }

        public void setHqCode(String hqCode) {
            this.hqCode = hqCode;
        }

        /**
         * Second accessor pair for isOnlineExam; JavaBeans introspection sees it as property
         * onlineExam, alongside isOnlineExam from the earlier pair.
         */
        public boolean isOnlineExam() {
            return isOnlineExam;
        }

        public void setOnlineExam(boolean onlineExam) {
            isOnlineExam = onlineExam;
        }

        /**
         * Reads the same field as isIsLocked; setLocked and setIsLocked are interchangeable.
         */
        public boolean isLocked() {
            return isLocked;
        }

        public void setLocked(boolean locked) {
            isLocked = locked;
        }

        /**
         * Reads the same field as isIsPwdChanged, not the Object field isPwdChange.
         */
        public boolean isPwdChanged() {
            return isPwdChanged;
        }

        public void setPwdChanged(boolean pwdChanged) {
            isPwdChanged = pwdChanged;
        }

        public String getSignFlg() {
            return signFlg;
        }

        public void setSignFlg(String signFlg) {
            this.signFlg = signFlg;
        }

        public String getBelongDeptCode() {
            return belongDeptCode;
        }

        public void setBelongDeptCode(String belongDeptCode) {
            this.belongDeptCode = belongDeptCode;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getPhoneAreaCode() {
            return phoneAreaCode;
        }

        public void setPhoneAreaCode(String phoneAreaCode) {
            this.phoneAreaCode = phoneAreaCode;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public Object getBizAreaCode() {
            return bizAreaCode;
        }

        public void setBizAreaCode(Object bizAreaCode) {
            this.bizAreaCode = bizAreaCode;
        }

        /**
         * Returns the raw authority string with no parsing or default, so null means unset.
         */
        public String getWareDistAgentAuth() {
            return wareDistAgentAuth;
        }

        public void setWareDistAgentAuth(String wareDistAgentAuth) {
            this.wareDistAgentAuth = wareDistAgentAuth;
        }

        public String getGroupModeRole() {
            return this.groupModeRole;
        }

        public void setGroupModeRole(String groupModeRole) {
            this.groupModeRole = groupModeRole;
        }

        /**
         * Returns serviceDbAreaCode unchanged; unlike areaCode it has no belong-prefixed twin.
         */
        public String getServiceDbAreaCode() {
            return serviceDbAreaCode;
        }

        public void setServiceDbAreaCode(String serviceDbAreaCode) {
            this.serviceDbAreaCode = serviceDbAreaCode;
        }

        /**
         * A second block of fields follows the first block's accessors; their own accessors come
         * after the resource-tag group.
         */
        private Object personId;
        private Object idCard;
        private Object areaId;
        private Object groupId;
        private String distCode;
        /**
         * sex and address are Object, so they may hold strings, numbers or nested structures,
         * whatever was stored.
         */
        private Object sex;
        private Object address;
        private String mobile;
        /**
         * userLevel and status are primitive ints that read as 0 when absent, so 0 cannot be told
         * apart from a missing value.
         */
        private int userLevel;
        private int status;
        private String empNum;

        /**
         * 区域代码
         */
        private String areaCode;
        /**
         * 片区代码
         */
        private String divisionCode;
        /**
         * 指纹ID
         */
        private String casFingerId = "";

        /**
         * 经度
         */
        private String longitude;
        /**
         * 纬度
         */
        private String latitude;

        /**
         * resourceTag, resourceTagDescription and resourceTagSource are set independently; nothing
         * keeps the description or source in step with the tag.
         */
        private String resourceTag;

        private String resourceTagDescription;

        private String resourceTagSource;

        /**
         * Held as a string, not a boolean, so checks must compare text, and null means not set.
         */
        private String isSeriousViolation;

        public String getResourceTag() {
            return resourceTag;
        }

        public void setResourceTag(String resourceTag) {
            this.resourceTag = resourceTag;
        }

        public String getResourceTagDescription() {
            return resourceTagDescription;
        }

        public void setResourceTagDescription(String resourceTagDescription) {
            this.resourceTagDescription = resourceTagDescription;
        }

        public String getResourceTagSource() {
            return resourceTagSource;
        }

        public void setResourceTagSource(String resourceTagSource) {
            this.resourceTagSource = resourceTagSource;
        }

        /**
         * Returns the raw text or null; callers decide which values count as a violation.
         */
        public String getIsSeriousViolation() {
            return isSeriousViolation;
        }

        public void setIsSeriousViolation(String isSeriousViolation) {
            this.isSeriousViolation = isSeriousViolation;
        }

        public Object getPersonId() {
            return personId;
        }

        public void setPersonId(Object personId) {
            this.personId = personId;
        }

        public Object getIdCard() {
            return idCard;
        }

        public void setIdCard(Object idCard) {
            this.idCard = idCard;
        }

        public Object getAreaId() {
            return areaId;
        }

        public void setAreaId(Object areaId) {
            this.areaId = areaId;
        }

        public Object getGroupId() {
            return groupId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public String getNetCode() {
            return netCode;
        }

        public void setNetCode(String netCode) {
            this.netCode = netCode;
        }

        /**
         * Returns distCode, which is separate from belongDistCode and distId.
         */
        public String getDistCode() {
            return distCode;
        }

        public void setDistCode(String distCode) {
            this.distCode = distCode;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        /**
         * mobile, digitalMobile and workMobile are separate; this returns only the String field
         * mobile, while workMobile is typed Object.
         */
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        /**
         * Returns the primitive status, 0 for an unset record.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getEmpNum() {
            return empNum;
        }

        public void setEmpNum(String empNum) {
            this.empNum = empNum;
        }

        /**
         * areaCode and belongAreaCode are separate fields; this returns only the unprefixed one.
         */
        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        /**
         * divisionCode is separate from belongDivisionCode; nothing derives one from the other.
         */
        public String getDivisionCode() {
            return divisionCode;
        }

        public void setDivisionCode(String divisionCode) {
            this.divisionCode = divisionCode;
        }

        /**
         * Returns an empty string, not null, for a fresh object because the field starts as an
         * empty string. It returns null only after setCasFingerId(null).
         */
        public String getCasFingerId() {
            return casFingerId;
        }

        public void setCasFingerId(String casFingerId) {
            this.casFingerId = casFingerId;
        }

        /**
         * Returns the raw string; an unset value is null, not an empty string as with casFingerId.
         */
        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * Stores the text as given, with no range or format check on the latitude.
         */
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }
}
