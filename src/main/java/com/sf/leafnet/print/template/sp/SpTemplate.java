/*
 * Builds the text and key map for one pickup slip; concrete subclasses produce the actual printer
 * commands. The constructor stores the bean, the mother-waybill and signed-back flags, the
 * sub-waybill index and the command list that subclasses build on. getPrintTemplateText wraps the
 * subclass's assemblyCommand. getPrintMap fills a TemplateData from the bean and takes its map. It
 * then adds or overwrites layout keys: COD coordinates, split address and goods lines, pagination
 * and destination-code sizing. getAdditionItemCoordinate turns the bean's addition-item tags into
 * positioned TEXT lines.
 */
package com.sf.leafnet.print.template.sp;

import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SpTemplate {

    protected List<String> templateCommand = null;
    protected PrintPickupBean mPickupBean;
    protected boolean mIsMomWaybill;
    protected boolean mIsSignedBack;
    protected int mCurrSonIndex;

    public SpTemplate(PrintPickupBean pickupBean, boolean isMomWaybill,boolean isSignedBack,int currSonIndex,
                      List<String> templateCommand) {
        this.templateCommand = templateCommand;
        mPickupBean = pickupBean;
        mIsMomWaybill = isMomWaybill;
        mIsSignedBack = isSignedBack;
        mCurrSonIndex = currSonIndex;
    }

    public String getPrintTemplateText() {
        // A null result from the subclass yields an empty string rather than null.
        String pickupCommand = assemblyCommand();
        StringBuilder statements = new StringBuilder();
        if (pickupCommand != null) {
            statements.append(pickupCommand);
        }
        return statements.toString();
    }

    protected abstract String assemblyCommand();

    // Lays out the addition item tags downwards, moving to the next column once the bottom is reached
    public List<String> getAdditionItemCoordinate(PrintPickupBean pickupBean, int x, int y, int coordinateY, int coordinateX, boolean isSignedBack) {
        // How far y moves back up when the layout starts a new column. Signed-back slips use 44
        // and others use 88.
        int offset = isSignedBack ? 44 : 88;
        List<String> additionItem
                = new ArrayList<>();
        List<String> wares = TemplateData.getAdditionItemTag(pickupBean);
        for (int index = 0; index < wares.size(); index++) {
            // y is advanced before each tag is placed, so even the first tag prints 22 below the y
            // passed in. Example: x=10, y=100, coordinateY=144, coordinateX=200, not signed back.
            // The first two tags go to y 122 and 144. The third finds y at the limit, so it shifts
            // to x 190 and y 56.
            if (y < coordinateY) {
                y = y + 22;
            } else {
                // Once the column x has reached coordinateX, the remaining tags are dropped and
                // only the lines built so far are returned.
                if (x >= coordinateX) {
                    return additionItem;
                }
                x = x + 180;
                y = y - offset;
            }
            additionItem.add("TEXT 55 0 " + x + " " + y + " " + wares.get(index));
        }
        return additionItem;
    }

    protected Map<String, Object> getPrintMap(boolean is203DPI, boolean isTriCopy) {
        // Inside this method the name TemplateData refers to this local instance, not the class.
        // The helper methods below call the class's static methods under the same name.
        TemplateData TemplateData = new TemplateData();
        TemplateData.setWaybillNo(mPickupBean);
        TemplateData.setWaybillNoForFormat(mPickupBean);
        TemplateData.setMomWaybillNoForFormat(mPickupBean,mIsSignedBack);
        TemplateData.setSonOrMomWaybillNoForFormat(mPickupBean,mIsMomWaybill,mIsSignedBack,mCurrSonIndex);
        if(mIsMomWaybill == false) {
            TemplateData.setSonWaybillNoForFormat(mPickupBean,mCurrSonIndex);
        }
        // This stays empty on 203 DPI, where it is never used. Otherwise it holds the code
        // returned by the TemplateData setter, which is later sized by
        // setDestDeptCodeAndDestTeamId and must not be null there.
        String destCode = "";
        if (is203DPI) {
            TemplateData.setOriginCode(mPickupBean);
            TemplateData.setPrintDateAndTime(mIsSignedBack);
        } else {
            TemplateData.setPrintDate(mIsSignedBack);
            TemplateData.setChangeBillReprint(mPickupBean);
            TemplateData.setIsNeedSendSMS(mPickupBean,mIsSignedBack);
            destCode = TemplateData.setDestDeptCodeAndDestTeamId(mPickupBean,mIsSignedBack);
        }
        TemplateData.setCouponsAmout(mPickupBean);
        TemplateData.setAddService(mPickupBean,mIsSignedBack);
        TemplateData.setCodService(mPickupBean,mIsSignedBack);
        TemplateData.setProductName(mPickupBean);
        TemplateData.setPkgWeight(mPickupBean);
        TemplateData.setPkgFreight(mPickupBean);
        TemplateData.setTotalFee(mPickupBean);
        TemplateData.setPayMethod(mPickupBean);
        TemplateData.setAccountId(mIsSignedBack);
        TemplateData.setPrintTime(mIsSignedBack);
        TemplateData.setMonthAccount(mPickupBean);//月结账户号
        TemplateData.setThirdDistrict(mPickupBean,mIsSignedBack);
        TemplateData.setSendSelfFlag(mPickupBean,mIsSignedBack);
        TemplateData.setSelfPickFlag(mPickupBean,mIsSignedBack);
        TemplateData.setDeliveryCompany(mPickupBean);
        TemplateData.setDeliveryContact(mPickupBean);
        TemplateData.setDeliveryPhone(mPickupBean);
        // A secret value of 1 masks the consignee contact, phone and, through setConsigneeAddr,
        // the address.
        boolean isBlurring = mPickupBean.getSecret() == 1 ;
        TemplateData.setConsigneeCompany(mPickupBean);
        TemplateData.setConsigneeContact(mPickupBean,isBlurring, true);
        TemplateData.setConsigneePhone(mPickupBean, isBlurring,true);
        TemplateData.setCvsCodeValues(mPickupBean);

        // The map is taken only after all TemplateData setters have run. The helpers below then
        // add keys or overwrite them in that same map.
        Map<String, Object> map = TemplateData.getTemplateMap();

        setCodService(map,mIsSignedBack);
        setWaybillConsignAndNumber(map,mPickupBean, is203DPI);
        setDeliveryAddr(map,mPickupBean, is203DPI);
        setConsigneeAddr(map,mPickupBean, is203DPI, isBlurring);
        setMomBillnumberMarginTop(map,mIsMomWaybill);
        // A null sub-waybill list counts as zero sub-waybills, so pagination totals become "/1".
        int sonBillNoSize = mPickupBean.getSubWaybillNos() == null? 0 : mPickupBean.getSubWaybillNos().size();
        setPagination(map,mIsMomWaybill,mIsSignedBack,sonBillNoSize,mCurrSonIndex);//页数
        if (!is203DPI) {
            //目的转运场信息显示设置
            setDestDeptCodeAndDestTeamId(map,mPickupBean, destCode);
            setProductNameFontSize(map,mPickupBean);
        }
        return map;
    }

    protected void setMomBillnumberMarginTop(Map<String, Object> map, boolean isMomWaybill) {
        map.put("momBillnumberFormatMarginTop", isMomWaybill? 165 : 190);
    }

    protected void setPagination(Map<String, Object> map, boolean isMomWaybill, boolean isSignedBack, int sonBillNoSize, int currSonIndex) {
        if(isMomWaybill == true) {
            // Mother waybill: "1/1" when signed back; otherwise the current index plus one over
            // the sub-waybill count plus one. Example: index 0 with 3 sub-waybills gives "1/4".
            map.put("pagination", isSignedBack == true? "1/1" : (currSonIndex+1) + "/" + (sonBillNoSize+1));
            map.put("paginationMarginLeft", 60);
        } else {
            // The son page number is shifted one past the mother's. Example: son index 0 with 3
            // sub-waybills gives "2/4", and index 2 gives "4/4".
            map.put("pagination", (currSonIndex+2) + "/" + (sonBillNoSize+1));
            int paginationLeft = 60;
            // A two-digit total, 10 or more, pulls the text 10 units further left so it fits.
            if((sonBillNoSize+1) >= 10) {
                paginationLeft = 50;
            }
            map.put("paginationMarginLeft", paginationLeft);
        }
    }

    //设置发件人地址信息
    protected void setDeliveryAddr(Map<String, Object> map,PrintPickupBean pClt, boolean is203DPI) {

        // On any missing input the method returns without writing keys, so senderAddress and its
        // pieces are left as they were.
        if (map == null || pClt == null || StringUtil.isEmpty(pClt.getDeliveryAddr()))
            return;

        String deliveryAddr = pClt.getDeliveryAddr();
        // For G-project waybills the printed and split address is the masked one from
        // hidePrintSecretAddressToStar.
        if (TemplateData.isGproject(pClt)) {
            deliveryAddr = StringUtil.hidePrintSecretAddressToStar(pClt, deliveryAddr);
        }

        map.put("senderAddress", deliveryAddr);

        int maxLength = is203DPI ? 28 : 12;
        // Each piece returned by stringToList becomes senderAddress0, senderAddress1 and so on.
        // The length argument is 28 on 203 DPI and 12 otherwise.
        List<String> deliveryAddrList = StringUtil.stringToList(deliveryAddr, 2, maxLength);
        for (int i = 0; i<deliveryAddrList.size(); i++) {
            map.put("senderAddress" + i, deliveryAddrList.get(i));
        }
    }

    //设置收件人地址信息
    protected void setConsigneeAddr(Map<String, Object> map, PrintPickupBean pClt, boolean is203DPI, boolean isBlurring) {

        if (map == null || pClt == null || StringUtil.isEmpty(pClt.getConsigneeAddr()))
            return;

        String consigneeAddr = pClt.getConsigneeAddr();
        // The consignee address is masked either for secret waybills or for G-project ones, unlike
        // the sender address, which is masked only for G-project.
        if (isBlurring || TemplateData.isGproject(pClt)) {
            consigneeAddr = StringUtil.hidePrintSecretAddressToStar(pClt, consigneeAddr);
        }

        map.put("consigneeAddress", consigneeAddr);

        int maxLength = is203DPI ? 28 : 12;
        List<String> consigneeAddrList = StringUtil.stringToList(consigneeAddr, 2, maxLength);
        for (int i = 0; i<consigneeAddrList.size(); i++) {
            map.put("consigneeAddress" + i, consigneeAddrList.get(i));
        }
    }

    //设置产品名称字体大小
    protected void setProductNameFontSize(Map<String, Object> map, PrintPickupBean pClt) {

        if (map == null || pClt == null)
            return;

        String productName = TemplateData.getProductName(pClt);
        // An empty name or one of up to 5 characters uses "8"; longer names use "55".
        map.put("productNameFontSize", StringUtil.isEmpty(productName) || productName.length() <= 5 ? "8" : "55");
    }

    //设置代收金额坐标
    protected void setCodService(Map<String, Object> map, boolean isSignedBack) {
        if(isSignedBack == true) {
            map.put("codMarginLeft", "455");
            map.put("codMarginTop", "140");
        } else {
            map.put("codMarginLeft", "450");
            map.put("codMarginTop", "100");
        }
    }

    //设置物品名字
    protected void setWaybillConsignAndNumber(Map<String, Object> map,PrintPickupBean pClt,boolean is203DPI) {
        if (map == null || pClt == null)
            return;

        // A null package name becomes empty, so the text then starts with the comma before the
        // package count.
        String waybillConsign = (pClt.getPkgName() == null ? "" : pClt.getPkgName()) + "," + TemplateData.getPkgNumber(pClt);

        if (!StringUtil.isEmpty(waybillConsign)) {
            map.put("waybillConsign", waybillConsign);

            int maxLength = is203DPI ? 28 : 22;
            List<String> waybillConsignList = StringUtil.stringToList(waybillConsign, 2, maxLength);
            for (int i = 0; i<waybillConsignList.size(); i++) {
                map.put("waybillConsign" + i, waybillConsignList.get(i));
            }
        }
    }

    protected String setDestDeptCodeAndDestTeamId(Map<String, Object> map, PrintPickupBean pClt, String destDeptCode) {
        map.put("destDeptCodeMarginLeft","65");
        // Sizing tiers by length: up to 10 gives zoom 4 at top 221; 11–15 gives zoom 3 at left 40,
        // top 233; 16–20 gives zoom 2 at top 245. Longer codes are split into destDeptCode0,
        // destDeptCode1 and so on, with the single key cleared and top 255. The left margin stays
        // 65 except in the 11–15 tier.
        if(destDeptCode.length()<=10){
            map.put("destDeptCodeMarginTop","221");
            map.put("destDeptCodeZoomIn","4");
        }
        else if(destDeptCode.length()<=15){
            map.put("destDeptCodeZoomIn","3");
            map.put("destDeptCodeMarginLeft","40");
            map.put("destDeptCodeMarginTop","233");
        }
        else if(destDeptCode.length()<=20){
            map.put("destDeptCodeZoomIn","2");
            map.put("destDeptCodeMarginTop","245");
        }else{
            List<String> destDeptCodeList = StringUtil.stringToList(destDeptCode, 2, 10);
            for (int i = 0; i<destDeptCodeList.size(); i++) {
                map.put("destDeptCode" + i, destDeptCodeList.get(i));
            }
            map.put("destDeptCode","");
            map.put("destDeptCodeZoomIn","2");
            map.put("destDeptCodeMarginTop","255");
        }
        String destTeamId = pClt.getDestTeamId();
        map.put("destTeamId",StringUtil.isBlank(destTeamId) ? "" : destTeamId);
        // The code is returned unchanged; only map keys are affected.
        return destDeptCode;
    }
}
