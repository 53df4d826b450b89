/*
 * Holds one print template's text together with the pickup data and flags that decide which
 * waybill number and destination codes it prints. Builder gathers these settings and create()
 * copies them into a new Template. Getters fall back to "" or false when no pickup bean is set,
 * and the destination lookups go to TemplateData. doPrinter returns the text itself, normalised to
 * end with exactly one newline.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.print.template.bean.PrintPickupBean;

public class Template implements ITemplate {
    private PrintPickupBean mPickupBean;
    private String templateText;
    private boolean mIsMomWaybill;
    private int mCurrSonIndex;
    private boolean mIsSignedBack;
    private int templateType;

    public Template(String template) {
        this.templateText = template;
    }

    @Override
    public String doPrinter() {
        // Trimming drops leading and trailing whitespace, so the single appended newline is the
        // only line end.
        return templateText.trim() + "\n";
    }

    @Override
    public String getPrintMomWaybillNo() {
        // Always the main waybill number, whatever the sub-waybill index; "null" text or null
        // comes back as "".
        if(mPickupBean == null) return "";
        String printWaybillNo = mPickupBean.getWaybillNo();

        return StringUtil.isEmpty(printWaybillNo) ? "" : printWaybillNo;
    }

    @Override
    public String getPrintWaybillNo() {
        if(mPickupBean == null) return "";
        // For a sub-waybill, mCurrSonIndex must lie within the sub-waybill list, or List.get
        // throws.
        String printWaybillNo = mPickupBean.getWaybillNo();
        //母运单或者不包含子单时直接拿母单号
        if (!mIsMomWaybill && mPickupBean.getSubWaybillNos() != null && !mPickupBean.getSubWaybillNos().isEmpty()) {
            //子单拿子单号
            printWaybillNo = mPickupBean.getSubWaybillNos().get(mCurrSonIndex);
        }
        return StringUtil.isEmpty(printWaybillNo) ? "" : printWaybillNo;
    }

    @Override
    public String getPrintDestDeptCodeOrGisResult() {
        // The signed-back flag is passed along so TemplateData can choose the code; a null bean is
        // left to TemplateData to handle.
        return TemplateData.setDestDeptCode(mPickupBean, mIsSignedBack);
    }

    @Override
    public String getPrintDestTeamId() {
        return TemplateData.setDestTeamId(mPickupBean);
    }

    @Override
    public String getPrintAddrCode() {
        // An address code that is null, empty or "null" prints as "".
        if(mPickupBean != null && mPickupBean.getGisResult() != null && !StringUtil.isEmpty(mPickupBean.getGisResult().getAddrCode())){
            return mPickupBean.getGisResult().getAddrCode();
        } else {
            return "";
        }

    }

    @Override
    public boolean isClientStub() {
        if(mPickupBean == null) return false;
        return mPickupBean.isClientStub();
    }

    @Override
    public String getTaskId() {
        if(mPickupBean == null) return "";
        // The bean's task id is returned unchanged, without the "" fallback used for waybill
        // numbers.
        return mPickupBean.getTaskId();
    }

    @Override
    public int getPrintTemplateType() {
        // Stays 0 unless set through the builder or setter.
        return templateType;
    }

    @Override
    public PrintPickupBean getPickupBean() {
        if(mPickupBean == null) return null;
        return mPickupBean;
    }


    public PrintPickupBean getmPickupBean() {
        return mPickupBean;
    }

    public void setmPickupBean(PrintPickupBean mPickupBean) {
        this.mPickupBean = mPickupBean;
    }

    public String getTemplateText() {
        return templateText;
    }

    public boolean ismIsMomWaybill() {
        return mIsMomWaybill;
    }

    public void setmIsMomWaybill(boolean mIsMomWaybill) {
        this.mIsMomWaybill = mIsMomWaybill;
    }

    public int getmCurrSonIndex() {
        return mCurrSonIndex;
    }

    public void setmCurrSonIndex(int mCurrSonIndex) {
        this.mCurrSonIndex = mCurrSonIndex;
    }

    public boolean ismIsSignedBack() {
        return mIsSignedBack;
    }

    public void setmIsSignedBack(boolean mIsSignedBack) {
        this.mIsSignedBack = mIsSignedBack;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    /**
     * Unset options default to null, false and 0. create() may be called repeatedly; every
     * template it makes refers to the same pickup bean object.
     */
    public static class Builder {

        private PrintPickupBean pickupBean;
        private boolean isMomWaybill;
        private int currSonIndex;
        private boolean mIsSignedBack;
        private int templateType;

        public Builder setPrintPickupBean(PrintPickupBean pickupBean) {
            this.pickupBean = pickupBean;
            return this;
        }

        public Builder setMomWaybill(boolean islMomWaybill) {
            this.isMomWaybill = islMomWaybill;
            return this;
        }

        /**
         * Index into the pickup's sub-waybill list; it is used only when the template is not for
         * the main waybill.
         */
        public Builder setCurrSonIndex(int currentSonWaybill) {
            this.currSonIndex = currentSonWaybill;
            return this;
        }


        public Builder setmIsSignedBack(boolean mIsSignedBack) {
            this.mIsSignedBack = mIsSignedBack;
            return this;
        }

        public Builder setTemplateType(int templateType) {
            this.templateType = templateType;
            return this;
        }

        public Template create(String template) {
            Template t = new Template(template);
            t.setmPickupBean(pickupBean);
            t.setmIsMomWaybill(isMomWaybill);
            t.setmCurrSonIndex(currSonIndex);
            t.setmIsSignedBack(mIsSignedBack);
            t.setTemplateType(templateType);
            return t;
        }
    }
}
