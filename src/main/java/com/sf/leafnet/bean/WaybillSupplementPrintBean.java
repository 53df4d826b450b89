/*
 * Represents one selectable waybill row that pairs its number with a checked state and print
 * information, and it may hold a nested list of rows of the same type. Equality and hashing depend
 * only on waybillNo, so list lookups and removals match rows by number whatever their checked
 * state or print data.
 */
package com.sf.leafnet.bean;

import android.text.TextUtils;

import com.sf.basebiz.bean.print.PrintInfo;

import java.util.List;

public class WaybillSupplementPrintBean {
    private String waybillNo;//单号
 private boolean isChecked;//是否选中
 private PrintInfo printInfo;//打印信息
    private List<WaybillSupplementPrintBean> data;

    public PrintInfo getPrintInfo() {
        return printInfo;
    }

    public void setPrintInfo(PrintInfo printInfo) {
        this.printInfo = printInfo;
    }

    public WaybillSupplementPrintBean() {
    }

    public WaybillSupplementPrintBean(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<WaybillSupplementPrintBean> getData() {
        return data;
    }

    public void setData(List<WaybillSupplementPrintBean> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {

        // Two rows are equal when their waybill numbers match by TextUtils.equals, which treats
        // two nulls as equal. Any other object, including null, falls through to an identity check
        // and gives false.
        if (obj instanceof WaybillSupplementPrintBean) {

            return TextUtils.equals(((WaybillSupplementPrintBean) obj).getWaybillNo(), waybillNo);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes only waybillNo, using 0 for null, so rows that equals treats as equal get equal
        // hashes.
        int result = 17;
        result = 31 * result + (waybillNo == null ? 0 : waybillNo.hashCode());
        return result;
    }
}
