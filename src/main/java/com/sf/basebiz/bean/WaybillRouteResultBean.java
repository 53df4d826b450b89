/*
 * Holds the route-lookup result for one waybill: destination codes, product codes, intercept
 * details, a wanted flag and error fields (code, info, solution). Most String getters turn a null
 * field into "", so callers can compare results without null checks. productCode, destCityCode,
 * limitTypeCode and businessArea are returned as stored, and so is the intercepts list.
 * limitTypeCode and businessArea start as "" and only become null if a setter passes null.
 * toString reads the raw fields, so it prints "null" where a getter would have returned "".
 */
package com.sf.basebiz.bean;

import java.util.List;

/**
 * 路由查询单号返回实体
 */

public class WaybillRouteResultBean {

    private String waybillNo;// 单号
    private String destTeamCode;// 目的地网点代码
    private String destDeptCode;// 目的地分拨中心代码
    private String destTransCode;// 目的地转运中心代码
    /**
     * Unlike the other fields this one is public, so code can read or write it directly as well as
     * through getDestCityCode and setDestCityCode.
     */
    public String destCityCode;// 目的地城市代码
    /**
     * proCode and productCode are separate fields that are set and read independently. getProCode
     * maps null to "", while getProductCode returns null as it is.
     */
    private String proCode;// 产品代码
    private String productCode;// 产品代码
    private String flag;// 标识
    private String interceptContent;// 拦截内容
    /**
     * Holds a code string: "1" means intercept and "10" means heavy-goods confirmation. The getter
     * returns "" when nothing was set.
     */
    private String interceptType; // 拦截类型  1=拦截，10=重货确认
    /**
     * Starts as "" rather than null, so getLimitTypeCode returns "" until a setter stores
     * something else.
     */
    private String limitTypeCode = ""; // 限寄物品
    /**
     * A primitive boolean, so an unset result reads as false, meaning not a wanted item.
     */
    private boolean wanted;// 是否为通缉件，false：不是通缉件；true:是通缉件；
    private List<InterceptBean> intercepts;// 拦截列表

    private String code;// 	String 	(L/O) 	错误代码
    private String info;// 	String 	(L/O) 	错误原因
    private String awsmId;// 	String 	(L/O) 	公积金单号
    private String solution;// 	String 	(L/O) 	解决方案
    /**
     * Holds a code string: 3 is cold chain, 4 is channel cooperation, 5 is international and 6 is
     * same-day. It defaults to "" like limitTypeCode.
     */
    private String businessArea = ""; // 业务区域编码   3=冷运，4=渠道合作，5=国际件，6=即日件

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getWaybillNo() {
        // Only null is replaced. An empty or blank string set through the setter is returned
        // unchanged.
        return waybillNo==null?"":waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getDestTeamCode() {
        return destTeamCode==null?"":destTeamCode;
    }

    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }

    public String getDestDeptCode() {
        return destDeptCode==null?"":destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTransCode() {
        return destTransCode==null?"":destTransCode;
    }

    public void setDestTransCode(String destTransCode) {
        this.destTransCode = destTransCode;
    }

    public String getProCode() {
        return proCode==null?"":proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getFlag() {
        return flag==null?"":flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    public String getInterceptContent() {
        return interceptContent==null?"":interceptContent;
    }

    public void setInterceptContent(String interceptContent) {
        this.interceptContent = interceptContent;
    }

    public String getInterceptType() {
        return interceptType==null?"":interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public boolean isWanted() {
        return wanted;
    }

    public void setWanted(boolean wanted) {
        this.wanted = wanted;
    }

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info==null?"":info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAwsmId() {
        return awsmId==null?"":awsmId;
    }

    public void setAwsmId(String awsmId) {
        this.awsmId = awsmId;
    }

    public String getSolution() {
        return solution==null?"":solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public List<InterceptBean> getIntercepts() {
        // Returns the stored list reference, or null if it was never set, with no empty-list
        // fallback.
        return intercepts;
    }

    public void setIntercepts(List<InterceptBean> intercepts) {
        this.intercepts = intercepts;
    }

    public String getDestCityCode() {
        // Unlike the other destination getters there is no null-to-"" fallback, so this can return
        // null.
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    @Override
    public String toString() {
        // Builds the text from the fields and not the getters. For example, a waybillNo never set
        // prints as waybillNo='null'.
        return "WaybillRouteResultBean{" +
                "waybillNo='" + waybillNo + '\'' +
                ", destTeamCode='" + destTeamCode + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", destTransCode='" + destTransCode + '\'' +
                ", destCityCode='" + destCityCode + '\'' +
                ", proCode='" + proCode + '\'' +
                ", flag='" + flag + '\'' +
                ", interceptContent='" + interceptContent + '\'' +
                ", interceptType='" + interceptType + '\'' +
                ", wanted=" + wanted +
                ", code='" + code + '\'' +
                ", info='" + info + '\'' +
                ", awsmId='" + awsmId + '\'' +
                ", solution='" + solution + '\'' +
                ", limitTypeCode='" + limitTypeCode + '\'' +
                ", busnessArea='" + businessArea + '\'' +
                ", intercepts=" + intercepts +
                '}';
    }
}
