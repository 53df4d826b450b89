/*
 * Fills the template for a temporary waybill from the bean's PrintTempWaybillInfo without running
 * the base chain. Each field is a localized label, padding spaces and a value. The report and
 * print times are formatted with DateUtil.getDateFormat1. The mailing description is split across
 * the "mailingDesc" and "mailingDesc1" keys when it is too long for one line. assemblyCommand
 * returns setValues on the filled map, and setSpecialInfo returns null because this path never
 * calls it.
 */
package com.sf.leafnet.print.template.waybill;

import android.text.TextUtils;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.model.PrintTempWaybillInfo;
import com.sf.leafnet.print.template.DateUtil;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;

import java.util.List;

/**
 * <p>
 * 临时单
 */
public class TemplateTemporaryWaybill extends TemplateWaybill {

    public TemplateTemporaryWaybill(List<String> keyList) {
        super(keyList);
    }

    @Override
    public String assemblyCommand(WaybillLabelBean bean) {
        return templateTemporaryWaybill(bean).setValues();
    }


    private TemplateTemporaryWaybill templateTemporaryWaybill(WaybillLabelBean bean) {
        // getPrintTemp() must be non-null because it is used without a check.
        PrintTempWaybillInfo printTemp = bean.getPrintTemp();
        map.put("waybill", printTemp.getWaybillNo());
        map.put("weight", UiUtils.getString(R.string.wifiprinter_waybill_print_express_weight) + "     " +printTemp.getWeight());
        map.put("depositum", UiUtils.getString(R.string.wifiprinter_waybill_print_depositum) + "       " + printTemp.getDepositum());
        map.put("deptCode",  UiUtils.getString(R.string.wifiprinter_waybill_deptcode)  + "     " + printTemp.getDeptCode());
        map.put("uploadNumber",  UiUtils.getString(R.string.wifiprinter_waybill_upload_number)+ "   " + printTemp.getReportEmpCode());
        map.put("printNumber",  UiUtils.getString(R.string.wifiprinter_waybill_print_number) + "   " + printTemp.getPrintEmpCode());
        map.put("uploadTime",   UiUtils.getString(R.string.wifiprinter_waybill_upload_time) + "     " + DateUtil.getTime(printTemp.getReportTime(),DateUtil.getDateFormat1()));
        map.put("printTime",    UiUtils.getString(R.string.wifiprinter_waybill_print_time) + "     " + DateUtil.getTime(printTemp.getPrintTime(), DateUtil.getDateFormat1()));

        if (!TextUtils.isEmpty(printTemp.getMailingDesc())) {
            // Descriptions of up to 18 characters stay on one line and clear the second key.
            // Longer ones are cut at 18: a 25-character text puts 18 characters on the first line,
            // and the other 7, after five spaces, on "mailingDesc1".
            if (printTemp.getMailingDesc().length() < 19) {
                map.put("mailingDesc", UiUtils.getString(R.string.wifiprinter_waybill_print_mailing_desc) + "   " + printTemp.getMailingDesc());
                map.put("mailingDesc1", "");
            } else {
                map.put("mailingDesc", UiUtils.getString(R.string.wifiprinter_waybill_print_mailing_desc) + "   " + printTemp.getMailingDesc().substring(0, 18));
                map.put("mailingDesc1", "     " + printTemp.getMailingDesc().substring(18));
            }
        } else {
            // Only "mailingDesc" is written here, so "mailingDesc1" is not set in this call.
            map.put("mailingDesc", "");
        }

        return this;
    }

    @Override
    public TemplateWaybill setSpecialInfo(WaybillLabelBean waybillLabelBean) {
        // This returns null and is safe only because the base assemblyCommand chain is bypassed.
        return null;
    }
}
