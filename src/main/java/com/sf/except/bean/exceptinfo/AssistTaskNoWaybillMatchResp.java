/*
 * Carries, as one Serializable object, a shipment's zone codes, goods description, weight and
 * size, the pickup and recipient names, phones and addresses, uploaded images, and a list of
 * waybills matched against it. It holds no logic: each private field is read and written only
 * through its own getter and setter, so any field never set stays null. The two nested classes
 * describe one uploaded image and one matched waybill. Because both are inner rather than static,
 * each instance is created through, and stays tied to, an enclosing response object.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 功能说明：无运单匹配
 *
 */
public class AssistTaskNoWaybillMatchResp implements Serializable {
    private String zoneCode;//区域编码
    private String srcZoneCode;//二级区域编码

    private String mailingContent;//邮寄内容
    private String mailingRemark;//邮寄备注
    /**
     * Boxed Double, so null means no weight was given, and unboxing it into a double for
     * arithmetic throws NullPointerException in that case.
     */
    private Double weight;//邮寄重量KG
    private Integer mailingQuantity;//托寄物数量
    /**
     * Together with packageWidth and packageHigh these are nullable boxed values. A volume needs
     * all three non-null, for example 30 x 20 x 10 gives 6000 cubic centimetres.
     */
    private Double packageLong;//长CM
    private Double packageWidth;//宽CM
    private Double packageHigh;//高CM
    private String attributteCN;//取件人姓名
    private String attributteCP;//取件人电话
    private String attributteCA;//取件地址
    private String attributteSN;//收件人姓名
    private String attributteSP;//收件人电话号码
    private String attributteSA;//收件人地址
    /**
     * Entries are instances of the inner ImageItemSendDTO, so each one must be built from an
     * existing outer object, as resp.new ImageItemSendDTO().
     */
    private List<ImageItemSendDTO> imageList;
    /**
     * Null until set, so iterating it without a null check throws NullPointerException.
     */
    private List<MatchWaybillInfo> matchWaybillInfoList;//匹配运单信息
    private String awsmId;
    /**
     * Kept as a String rather than a number or date, so its format is whatever the producer wrote,
     * and comparing two values compares text.
     */
    private String createTime;
    /**
     * Holds plain path strings, unlike imageList, whose ImageItemSendDTO entries also carry a file
     * type and size.
     */
    private List<String> noWaybillImageList ;//运单明细图片
    /**
     * A single waybill number kept apart from the numbers inside matchWaybillInfoList; nothing in
     * this class keeps the two in step.
     */
    private String waybillNo;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
    public List<String> getNoWaybillImageList() {
        return noWaybillImageList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * object; the other list setters behave the same way.
     */
    public void setNoWaybillImageList(List<String> noWaybillImageList) {
        this.noWaybillImageList = noWaybillImageList;
    }

    public String getAwsmId() {
        return awsmId;
    }

    public void setAwsmId(String awsmId) {
        this.awsmId = awsmId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getSrcZoneCode() {
        return srcZoneCode;
    }

    public void setSrcZoneCode(String srcZoneCode) {
        this.srcZoneCode = srcZoneCode;
    }

    public String getMailingContent() {
        return mailingContent;
    }

    public void setMailingContent(String mailingContent) {
        this.mailingContent = mailingContent;
    }

    public String getMailingRemark() {
        return mailingRemark;
    }

    public void setMailingRemark(String mailingRemark) {
        this.mailingRemark = mailingRemark;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * Returns an Integer that can be null; assigning it straight to an int throws
     * NullPointerException in that case.
     */
    public Integer getMailingQuantity() {
        return mailingQuantity;
    }

    public void setMailingQuantity(Integer mailingQuantity) {
        this.mailingQuantity = mailingQuantity;
    }

    public Double getPackageLong() {
        return packageLong;
    }

    public void setPackageLong(Double packageLong) {
        this.packageLong = packageLong;
    }

    public Double getPackageWidth() {
        return packageWidth;
    }

    public void setPackageWidth(Double packageWidth) {
        this.packageWidth = packageWidth;
    }

    public Double getPackageHigh() {
        return packageHigh;
    }

    public void setPackageHigh(Double packageHigh) {
        this.packageHigh = packageHigh;
    }

    public String getAttributteCN() {
        return attributteCN;
    }

    public void setAttributteCN(String attributteCN) {
        this.attributteCN = attributteCN;
    }

    public String getAttributteCP() {
        return attributteCP;
    }

    public void setAttributteCP(String attributteCP) {
        this.attributteCP = attributteCP;
    }

    public String getAttributteCA() {
        return attributteCA;
    }

    public void setAttributteCA(String attributteCA) {
        this.attributteCA = attributteCA;
    }

    public String getAttributteSN() {
        return attributteSN;
    }

    public void setAttributteSN(String attributteSN) {
        this.attributteSN = attributteSN;
    }

    public String getAttributteSP() {
        return attributteSP;
    }

    public void setAttributteSP(String attributteSP) {
        this.attributteSP = attributteSP;
    }

    public String getAttributteSA() {
        return attributteSA;
    }

    public void setAttributteSA(String attributteSA) {
        this.attributteSA = attributteSA;
    }

    public List<ImageItemSendDTO> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItemSendDTO> imageList) {
        this.imageList = imageList;
    }

    public List<MatchWaybillInfo> getMatchWaybillInfoList() {
        return matchWaybillInfoList;
    }

    public void setMatchWaybillInfoList(List<MatchWaybillInfo> matchWaybillInfoList) {
        this.matchWaybillInfoList = matchWaybillInfoList;
    }

    /**
     * Inner, non-static class: creating one needs an outer instance, as resp.new
     * MatchWaybillInfo(). It keeps a hidden reference to that instance, and that reference is
     * written out too when it is serialized.
     */
    public class MatchWaybillInfo implements Serializable {
        private String matchWaybillNo;//匹配运单号
        private String cargoTypeCode;//货物类型
        private Double realWeightQty;//实际重量
        /**
         * quantity is a Double here, while the outer mailingQuantity is an Integer, so copying
         * between them needs an explicit conversion; for example, 2.0 becomes 2 through
         * intValue().
         */
        private Double quantity;//数量
        /**
         * billLong, billWidth and billHeight state no unit here, unlike the outer package sizes,
         * which are noted in centimetres.
         */
        private Double billLong;//长
        private Double billWidth;//宽
        private Double billHeight;//高
        private String shipperMobile;//寄件人手机
        private String shipperCompanyName;//寄件人公司
        private String consigneeMobile;//收件人手机
        private String consigneeCompanyName;//收件人公司
        /**
         * Images for this one matched waybill; the outer noWaybillImageList is a separate list and
         * is not merged with these.
         */
        private List<String> packageImages;//运单明细图片

        public String getMatchWaybillNo() {
            return matchWaybillNo;
        }

        public void setMatchWaybillNo(String matchWaybillNo) {
            this.matchWaybillNo = matchWaybillNo;
        }

        public String getCargoTypeCode() {
            return cargoTypeCode;
        }

        public void setCargoTypeCode(String cargoTypeCode) {
            this.cargoTypeCode = cargoTypeCode;
        }

        public Double getRealWeightQty() {
            return realWeightQty;
        }

        public void setRealWeightQty(Double realWeightQty) {
            this.realWeightQty = realWeightQty;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public Double getBillLong() {
            return billLong;
        }

        public void setBillLong(Double billLong) {
            this.billLong = billLong;
        }

        public Double getBillWidth() {
            return billWidth;
        }

        public void setBillWidth(Double billWidth) {
            this.billWidth = billWidth;
        }

        public Double getBillHeight() {
            return billHeight;
        }

        public void setBillHeight(Double billHeight) {
            this.billHeight = billHeight;
        }

        public String getShipperMobile() {
            return shipperMobile;
        }

        public void setShipperMobile(String shipperMobile) {
            this.shipperMobile = shipperMobile;
        }

        public String getShipperCompanyName() {
            return shipperCompanyName;
        }

        public void setShipperCompanyName(String shipperCompanyName) {
            this.shipperCompanyName = shipperCompanyName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public void setConsigneeMobile(String consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public String getConsigneeCompanyName() {
            return consigneeCompanyName;
        }

        public void setConsigneeCompanyName(String consigneeCompanyName) {
            this.consigneeCompanyName = consigneeCompanyName;
        }

        public List<String> getPackageImages() {
            return packageImages;
        }

        public void setPackageImages(List<String> packageImages) {
            this.packageImages = packageImages;
        }
    }

    /**
     * Also an inner class, so its instances are tied to an outer response object in the same way
     * as MatchWaybillInfo.
     */
    public class ImageItemSendDTO implements Serializable {//上传图片
        private String imagesPath;
        private String fileType;
        /**
         * imagesSize is a nullable Integer with no unit stated, and fileType is free text; nothing
         * here checks either against the file at imagesPath.
         */
        private Integer imagesSize;

        public String getImagesPath() {
            return imagesPath;
        }

        public void setImagesPath(String imagesPath) {
            this.imagesPath = imagesPath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public Integer getImagesSize() {
            return imagesSize;
        }

        public void setImagesSize(Integer imagesSize) {
            this.imagesSize = imagesSize;
        }
    }
}
