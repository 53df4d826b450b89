/*
 * Holds one waybill's shelving data (waybill number, shelf time as a long, pocket number and pick
 * code) and turns it into a print model. generate formats the shelf time with DateUtil.getTime and
 * DateUtil.getDateFormat2. It then passes the four values to ShelfInfoPrintBean in a fixed order.
 */
package com.sf.leafnet.buildunit.bean;

import com.sf.baseutils.DateUtil;
import com.sf.leafnet.print.model.ShelfInfoPrintBean;

public class ShelfInfoBean implements Cloneable{
    private String waybillNo;
    private long shelfDate;
    private String pocketNo;
    private String pickVerCode;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public long getShelfDate() {
        return shelfDate;
    }

    public void setShelfDate(long shelfDate) {
        this.shelfDate = shelfDate;
    }

    public String getPocketNo() {
        return pocketNo;
    }

    public void setPocketNo(String pocketNo) {
        this.pocketNo = pocketNo;
    }

    public String getPickVerCode() {
        return pickVerCode;
    }

    public void setPickVerCode(String pickVerCode) {
        this.pickVerCode = pickVerCode;
    }

    /**
     * Reads the fields of info directly, so info must not be null; the time is formatted here
     * before the print model receives it.
     */
    public static ShelfInfoPrintBean generate(ShelfInfoBean info) {
        return new ShelfInfoPrintBean(info.waybillNo, DateUtil.getTime(info.shelfDate,
                DateUtil.getDateFormat2()), info.pocketNo, info.pickVerCode);
    }

    /**
     * Object.clone makes a shallow field-by-field copy. Because the class implements Cloneable,
     * this call does not throw the declared exception, and the covariant return spares callers a
     * cast.
     */
    @Override
    public ShelfInfoBean clone() throws CloneNotSupportedException {
        return (ShelfInfoBean) super.clone();
    }
}
