/*
 * Pairs one vehicle inspection item (name, photo-type code, result) with a SpotCheckDetailBean
 * that mirrors it, plus a flag for showing that detail. The detail object is created along with
 * the item and never replaced: setCheckResult writes through to it, and setDetailBean copies
 * another bean's values into it.
 */
package com.sf.leafnet.handover.bean;

public class VehicleCheckItemBean {

    private String checkTypeName;//检查项名称
    private int checkCode;//拍照类型
    private int checkResult;//检查结果，0正常，1异常，2待检查

    private boolean showCheckDetail;
    private SpotCheckDetailBean detailBean = new SpotCheckDetailBean();

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public int getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
        detailBean.setSpotCheckResult(checkResult);
    }

    public SpotCheckDetailBean getDetailBean() {
        return detailBean;
    }

    /**
     * Copies eight values from bean into the held instance rather than storing bean, so a
     * reference taken earlier from getDetailBean stays current; this item's own checkResult is not
     * updated here, and a null bean throws NullPointerException.
     */
    public void setDetailBean(SpotCheckDetailBean bean) {
        detailBean.setCheckCode(bean.getCheckCode());
        detailBean.setSpotCheckResult(bean.getSpotCheckResult());
        detailBean.setPhotoPath(bean.getPhotoPath());
        detailBean.setPhotoLocalPath(bean.getPhotoLocalPath());
        detailBean.setCheckRemark(bean.getCheckRemark());
        detailBean.setMobilePhone(bean.getMobilePhone());
        detailBean.setDriverName(bean.getDriverName());
        detailBean.setCheckVehicleCode(bean.getCheckVehicleCode());
    }

    public boolean isShowCheckDetail() {
        return showCheckDetail;
    }

    public void setShowCheckDetail(boolean showCheckDetail) {
        this.showCheckDetail = showCheckDetail;
    }
}
