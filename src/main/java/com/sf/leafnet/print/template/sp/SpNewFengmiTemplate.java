/*
 * Builds this waybill label's print command by joining the inherited command lines and filling
 * them from a map. TemplateData setters fill the map first with waybill numbers, destination,
 * account, payment and fee. The map is then fetched and extended by local helpers for COD,
 * mom-number margin, pagination, consignee name, phone, company and address, destination code and
 * team box, product names, print count, transfer code and consign text. Several helpers pick zoom
 * and top margin from text length, and the consignee name, phone and address go through StringUtil
 * masking helpers.
 */
package com.sf.leafnet.print.template.sp;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.TemplateFactory;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.List;
import java.util.Map;

/**
 * 新丰密面单模板
 */

public class SpNewFengmiTemplate extends SpTemplate {

    public SpNewFengmiTemplate(PrintPickupBean pickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex, List<String> list) {
        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex, list);
    }

    @Override
    protected String assemblyCommand() {
        templateCommand.add("");
        final String command = StringUtil.join(templateCommand, "\n");
        TemplateData templateData = new TemplateData();
        templateData.setMomWaybillNoForFormat(mPickupBean, mIsSignedBack);
        templateData.setSonOrMomWaybillNoForFormat(mPickupBean, mIsMomWaybill, mIsSignedBack, mCurrSonIndex);
        // Son-waybill numbers are set only for a son label; a mom label gets just the mom and
        // son-or-mom values.
        if (!mIsMomWaybill) {
            templateData.setSonWaybillNoForFormat(mPickupBean, mCurrSonIndex);
        }
        templateData.setDestDeptCodeAndDestTeamId(mPickupBean, mIsSignedBack);
        templateData.setAccountId(mIsSignedBack);
        templateData.setPayMethod(mPickupBean);
        templateData.setTotalFee(mPickupBean);
        Map<String, Object> templateMap = templateData.getTemplateMap();
        setCOD(templateMap, mPickupBean);     // 模板:codCode
        setMomBillnumberMarginTop(templateMap, mIsMomWaybill);   // 模板:momBillnumberFormatMarginTop
        // pagination is the count of sub-waybill numbers, 0 when the list is null. setPagination
        // adds one to it for the mom waybill.
        int pagination = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();
        setPagination(templateMap, mIsMomWaybill, mIsSignedBack, pagination, mCurrSonIndex);   // 模板:pagination
        setConsigneeContact(templateMap, mPickupBean);   // 模板:consigneeName
        setConsigneePhone(templateMap, mPickupBean);   // 模板:consigneeTel
        setAddrs(templateMap, mPickupBean);   // 模板:addrs
        setDestDeptCodeAndDestTeamId(templateMap, mPickupBean);  //模板:destDeptCode
        setProductNames(templateMap, mPickupBean);  // 模板:productNames
        setConsigneeCompany(templateMap, mPickupBean);
        setPrintTimes(templateMap, mPickupBean);   // 模板:printTimes
        setSourceTransferCode(templateMap, mPickupBean);
        setWaybillConsign(templateMap, mPickupBean);
        return StringUtil.formatFromMap(templateMap, command);
    }

    /**
     * 中铁快运产品加前缀；新模板时追加 1/1 或 1/2
     */
    private void setWaybillConsign(Map<String, Object> templateMap, PrintPickupBean pickupBean) {
        StringBuffer buffer = new StringBuffer();
        // The product-type match ignores case. For example, type se0096 on a new template whose
        // list contains 4 gives the count text 中铁快运   1/2, and when neither condition holds, count
        // is left unset.
        if ("SE0096".equalsIgnoreCase(mPickupBean.getProductType())) {
            buffer.append("中铁快运   ");
        }
        if (pickupBean.isWhetherToNewTemplate()) {
            // The numerator is always 1. The denominator is 2 when the template list contains the
            // value 4, otherwise 1.
            buffer.append("1/" + (pickupBean.getTemplateList().contains(4) ? 2 : 1));
        }
        if (!StringUtil.isEmpty(buffer.toString())) {
            templateMap.put("count", buffer.toString());
        }
    }


    public void setConsigneeCompany(Map<String, Object> templateMap, PrintPickupBean pickupBean) {
        if (templateMap == null || pickupBean == null) {
            return;
        }
        String consigneeCompany = pickupBean.getConsigneeCompany();
        // Empty or null company names are stored unchanged; others are shortened by
        // getCompanyShortName with the limit argument 18.
        consigneeCompany = StringUtil.isEmpty(consigneeCompany) ? consigneeCompany : TemplateData.getCompanyShortName(consigneeCompany, 18);
        templateMap.put("consigneeCompany", consigneeCompany);
    }


    private void setCOD(Map<String, Object> templateMap, PrintPickupBean pickupBean) {
        // The COD marker is put only when TemplateData says it is needed, so codCode is otherwise
        // absent.
        if (TemplateData.isNeedPrintCOD(pickupBean)) {
            templateMap.put("codCode", "COD");
        }
    }

    @Override
    protected void setMomBillnumberMarginTop(Map<String, Object> map, boolean isMomWaybill) {
        // Stores an Integer, 215 for a mom label and 245 for a son label, unlike the string values
        // the other helpers put.
        map.put("momBillnumberFormatMarginTop", isMomWaybill ? 215 : 245);

    }

    @Override
    protected void setPagination(Map<String, Object> templateMap, boolean isMomWaybill, boolean isSignedBack, int pagination, int currSonIndex) {
        // Example with 2 sub-waybills, so pagination is 2 and the total is 3. A signed-back mom
        // label shows 1/1 and a mom label at index 0 shows 1/3. Son labels at indexes 0 and 1 show
        // 2/3 and 3/3, because the mom takes the first slot.
        if (isMomWaybill) {
            templateMap.put("pagination", isSignedBack ? (1 + "/" + 1) : (currSonIndex + 1) + "/" + (pagination + 1));
        } else {
            templateMap.put("pagination", (currSonIndex + 2) + "/" + (pagination + 1));
        }
    }


    protected void setConsigneeContact(Map<String, Object> templateMap, PrintPickupBean pickupBean) {
        String consigneeContact = pickupBean.getConsigneeContact();
        if (!StringUtil.isEmpty(consigneeContact)) {
            // Only G-project labels mask the contact name, and an empty name leaves consigneeName
            // unset.
            if (TemplateData.isGproject(pickupBean)) {
                consigneeContact = StringUtil.hidePrintUserNameToStar(pickupBean, consigneeContact);
            }
            templateMap.put("consigneeName", consigneeContact);
        }
    }

    protected void setConsigneePhone(Map<String, Object> templateMap, PrintPickupBean pickupBean) {
        // The mobile number is preferred and the landline is the fallback. A non-empty result is
        // always passed through the mobile masking helper, and when both are empty consigneeTel
        // stays unset.
        String phone = pickupBean.getConsigneeMobile();
        if (StringUtil.isEmpty(phone)) {
            phone = pickupBean.getConsigneeTel();
        }
        if (!StringUtil.isEmpty(phone)) {
            phone = StringUtil.hidePrintMobileToStar(pickupBean, phone);
            templateMap.put("consigneeTel", phone);
        }
    }

    /**
     * 打印第几次模板 ：动态值 模版打印第 X 次
     */
    private void setPrintTimes(Map<String, Object> templateMap, PrintPickupBean pickupBean) {

        String printTimes = pickupBean.getPrintTimes();
        if (!StringUtil.isEmpty(printTimes)) {
            // The value is inserted into the localized print_times string resource, which needs
            // TemplateFactory's context.
            printTimes = String.format(TemplateFactory.getContext().getString(R.string.print_times), printTimes);
            templateMap.put("printTimes", printTimes);

        }

    }

    private void setAddrs(Map<String, Object> map, PrintPickupBean pickupBean) {
        String consigneeAddr = pickupBean.getConsigneeAddr();
        // G-project labels mask the address before it is split, so the line split works on the
        // masked text.
        if (TemplateData.isGproject(mPickupBean)) {
            consigneeAddr = StringUtil.hidePrintSecretAddressToStar(pickupBean, consigneeAddr);
        }
        List<String> list = StringUtil.stringToList(consigneeAddr, 3, 20);
        // Unlike the same-city template, the address prints in only one region, under addrs.
        String modelAddrs = TemplateData.dynamicLoading(list, 485, 30, 10, 8, 580);
        map.put("addrs", modelAddrs);

    }

    private void setDestDeptCodeAndDestTeamId(Map<String, Object> templateMap, PrintPickupBean pickupBean) {
        // destDeptCode is always put, whatever TemplateData returns.
        templateMap.put("destDeptCode", TemplateData.setDestDeptCode(pickupBean, mIsSignedBack));
        String destTeamId = TemplateData.setDestTeamId(pickupBean);
        if (!StringUtil.isEmpty(destTeamId)) {
            templateMap.put("destTeamId", destTeamId);
            // The box value is a literal printer command line. It is added only together with
            // destTeamId, so a team id never prints without its box.
            templateMap.put("box", "BOX 450 405 560 455 1");//只要包含destTeamId,就需要box
        }
    }

    /**
     * 产品名称：为空则不显示；按长度决定分行方式和放大倍数
     */
    private void setProductNames(Map<String, Object> map, PrintPickupBean pickupBean) {
        String productName = TemplateData.getProductName(pickupBean);
        if (StringUtil.isEmpty(productName)) {
            return;
        }
        String data = "";
        String zoom = "";

        // Shorter names print larger and in fewer lines. A name of up to 2 characters is one line
        // at zoom 4, one of 3–4 characters two lines of 2 at zoom 4, and one of 5–9 characters up
        // to three lines of 3 at zoom 2. Longer names use up to five lines of 6 at zoom 1.
        if (productName.length() <= 2) {
            data = TemplateData.dynamicLoading(StringUtil.stringToList(productName, 1, 2), 137, 100, 375, 24, 295);
            zoom = "4";

        } else if (productName.length() <= 4) {
            data = TemplateData.dynamicLoading(StringUtil.stringToList(productName, 2, 2), 69, 100, 375, 24, 295);
            zoom = "4";

        } else if (productName.length() <= 9) {
            data = TemplateData.dynamicLoading(StringUtil.stringToList(productName, 3, 3), 69, 60, 395, 24, 295);
            zoom = "2";

        } else {
            data = TemplateData.dynamicLoading(StringUtil.stringToList(productName, 5, 6), 69, 30, 385, 24, 295);
            zoom = "1";

        }

        map.put("productNames", data);
        map.put("productNameZoomIn", zoom);
    }

    /*
      中转码：按长度决定上边距和字号
     */
    private void setSourceTransferCode(Map<String, Object> map, PrintPickupBean pickupBean) {
        if (pickupBean.getGisResult() == null) {
            return;
        }
        String sourceTransferCode = pickupBean.getGisResult().getSourceTransferCode();
        if (StringUtil.isEmpty(sourceTransferCode)) {
            return;
        }
        // For example, a 6-character code gets top margin 640 and size 4, an 8-character code 660
        // and 2, and one of 11 or more characters 680 and 1. A null GIS result or an empty code
        // returns earlier, with no keys put.
        if (sourceTransferCode.length() <= 6) {

            map.put("sourceTransferCodeMarginTop", "640");
            map.put("transferCodeCodeSize", "4");
        } else if (sourceTransferCode.length() <= 10) {
            map.put("sourceTransferCodeMarginTop", "660");
            map.put("transferCodeCodeSize", "2");

        } else {
            map.put("sourceTransferCodeMarginTop", "680");
            map.put("transferCodeCodeSize", "1");

        }
        map.put("sourceTransferCode", sourceTransferCode);
    }
}
