/*
 * Builds the consignee-copy print command from the joined inherited command lines. The
 * TemplateData setters run first and fill its map with waybill, fee, payment, sender and consignee
 * values. That map is then fetched, and inherited helpers add the address and waybill-consign keys
 * to it before formatting.
 */
package com.sf.leafnet.print.template.sp;

import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.List;
import java.util.Map;

/**
 * 收件人联模板
 */

public class SpConsigneeTemplate extends SpTemplate {

    public SpConsigneeTemplate(PrintPickupBean pickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex, List<String> list) {

        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex, list);
    }

    @Override
    protected String assemblyCommand() {
        // The empty last entry makes the newline join end with a line break.
        templateCommand.add("");
        final String command = StringUtil.join(templateCommand, "\n");
        TemplateData templateData = new TemplateData();
        templateData.setWaybillNo(mPickupBean);
        templateData.setSonOrMomWaybillNoForFormat(mPickupBean, mIsMomWaybill, mIsSignedBack, mCurrSonIndex);
        templateData.setTotalFee(mPickupBean);
        templateData.setPayMethod(mPickupBean);
        templateData.setDeliveryCompany(mPickupBean);
        templateData.setDeliveryContact(mPickupBean);
        templateData.setDeliveryPhone(mPickupBean);

        // Only a secret value of exactly 1 counts as secret. The flag goes to the contact, phone
        // and consignee-address setters, but not to the company setter.
        boolean secret = mPickupBean.getSecret() == 1;
        templateData.setConsigneeCompany(mPickupBean);
        templateData.setConsigneeContact(mPickupBean, secret, true);
        templateData.setConsigneePhone(mPickupBean, secret, true);

        Map<String, Object> templateMap = templateData.getTemplateMap();
        setDeliveryAddr(templateMap, mPickupBean, true);
        setConsigneeAddr(templateMap, mPickupBean, true, secret);
        setWaybillConsignAndNumber(templateMap, mPickupBean, false);
        return StringUtil.formatFromMap(templateMap, command);
    }

}
