/*
 * Holds one scanned item for bag, cage or single-piece dispatch: its express number, the dispatch
 * type taken from the OUT_TYPE_ constants, the stage bag number, repeat and parent-child flags,
 * and box, time, client and attribute fields. Most string getters turn null into an empty string,
 * so callers can compare values without null checks. Setting the express number also derives a
 * second copy with the two-letter marker removed. Equality and hashing rest on the express number
 * alone, so these beans can be deduplicated in sets or lists by waybill.
 */
package com.sf.leafnet.handover.bean;

import com.sf.baseutils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CellOrBagOutDeptBean {

    // 分拨头程
    public static final String OUT_TYPE_BAG = "1";
    // 笼车网点发往集散中心
    public static final String OUT_TYPE_CELL = "2";
    // 集散中心发往本站单件
    public static final String OUT_TYPE_SINGLE = "3";
    // 子母件
    public static final String OUT_TYPE_SUB_MAIN = "4";

    public String expressNo;
    /**
     * Set only inside setExpressNo and has no setter of its own. It stays null until a non-blank
     * express number is set.
     */
    private String expressNoNumberic;
    public String outDeptType;

    public String stagBagNo;

    public boolean isRepeat;

    public boolean isSonMother;
    private List<String> sonMotherList;

    public String getExpressNoNumberic() {
        return expressNoNumberic;
    }

    public String getExpressNo() {
        return (expressNo == null) ? "" : expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
        if (StringUtil.isNotBlank(expressNo)) {
            // replace removes every occurrence of the literal, not only a leading one, so the
            // marker followed by 123 gives 123. When StringUtil.isNotBlank rejects the new value,
            // the earlier derived value stays as it was.
            expressNoNumberic = expressNo.replace("SF", "");
        }
    }

    public String getOutDeptType() {
        return (outDeptType == null) ? "" : outDeptType;
    }

    public void setOutDeptType(String outDeptType) {
        this.outDeptType = outDeptType;
    }

    public String getStagBagNo() {
        return (stagBagNo == null) ? "" : stagBagNo;
    }

    public void setStagBagNo(String stagBagNo) {
        this.stagBagNo = stagBagNo;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public boolean isSonMother() {
        return isSonMother;
    }

    public void setSonMother(boolean sonMother) {
        isSonMother = sonMother;
    }

    public List<String> getSonMotherList() {
        // A null list yields a fresh empty list that is not stored, so adding to the returned list
        // changes nothing here until setSonMotherList is called.
        return (sonMotherList == null) ? new ArrayList<String>() : sonMotherList;
    }

    public void setSonMotherList(List<String> sonMotherList) {
        this.sonMotherList = sonMotherList;
    }

    private String boxNo;
    private String timeStamp;
    private String clientCode;
    private String waybillAttri;

    public String getTimeStamp() {
        return (timeStamp == null) ? "" : timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getBoxNo() {
        // Unlike getExpressNo or getTimeStamp, this returns null unchanged. The clientCode and
        // waybillAttri getters below do the same.
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getWaybillAttri() {
        return waybillAttri;
    }

    public void setWaybillAttri(String waybillAttri) {
        this.waybillAttri = waybillAttri;
    }

    @Override
    public String toString() {
        // A null sonMotherList prints a placeholder text in place of null; the other null fields
        // print as null.
        return "CellOrBagOutDeptBean{" +
                "expressNo='" + expressNo + '\'' +
                ", outDeptType='" + outDeptType + '\'' +
                ", stagBagNo='" + stagBagNo + '\'' +
                ", isRepeat=" + isRepeat +
                ", isSonMother=" + isSonMother +
                ", sonMotherList=" + (sonMotherList == null ? "son mother list is empty" : sonMotherList) +
                ", boxNo=" + boxNo +
                ", timeStamp='" + timeStamp + '\'' +
                ", clientCode=" + clientCode +
                ", waybillAttri=" + waybillAttri +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        CellOrBagOutDeptBean cellOrBagOutDeptBean = (CellOrBagOutDeptBean) obj;
        // A bean whose expressNo field is null never counts as equal to another bean.
        if (this.expressNo == null) {
            return false;
        }

        // Only the express number is compared; type, bag number and flags are ignored, so two
        // scans of the same waybill in different bags count as equal.
        return this.getExpressNo().equals(cellOrBagOutDeptBean.getExpressNo());
    }

    @Override
    public int hashCode() {
        // Uses the null-safe getter, so a null number hashes like the empty string, to 0. This
        // keeps hashing in line with the express-number comparison in equals.
        return getExpressNo().hashCode();
    }
}
