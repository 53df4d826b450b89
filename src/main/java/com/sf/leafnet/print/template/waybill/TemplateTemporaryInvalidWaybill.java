/*
 * Fills the template for a temporary invalid waybill from the bean's PrintTempInvalidWaybillInfo
 * instead of running the base chain. Every value except the bare waybill number is stored as a
 * localized label, a fixed run of spaces and the raw value. The space counts differ per field so
 * the values line up after labels of different lengths. The print time goes through
 * DateUtil.getTime with DateUtil.getDateFormat1. The result of setValues is returned, and
 * setSpecialInfo returns null because this path never calls it.
 */
package com.sf.leafnet.print.template.waybill;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.model.PrintTempInvalidWaybillInfo;
import com.sf.leafnet.print.template.DateUtil;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;

import java.util.List;

/**
 * <p>
 * 临时无效运单
 */
public class TemplateTemporaryInvalidWaybill extends TemplateWaybill {

    public TemplateTemporaryInvalidWaybill(List<String> keyList) {
        super(keyList);
    }

    @Override
    public String assemblyCommand(WaybillLabelBean bean) {
        return templateTemporaryInvalidWaybill(bean).setValues();
    }

    private TemplateTemporaryInvalidWaybill templateTemporaryInvalidWaybill(WaybillLabelBean bean) {
        // Both bean and getPrintTempInvalid() must be non-null, since neither is checked before
        // the fields are read.
        PrintTempInvalidWaybillInfo printTempInvalid = bean.getPrintTempInvalid();
        map.put("waybill", printTempInvalid.getWaybillNo());
        // The number of spaces after each label is part of the layout, so changing a label's text
        // may need a different count.
        map.put("weight", UiUtils.getString(R.string.wifiprinter_waybill_print_express_weight) + "     " + printTempInvalid.getWeight());
        map.put("depositum", UiUtils.getString(R.string.wifiprinter_waybill_print_depositum) + "       " + printTempInvalid.getDepositum());
        map.put("mailingStatus", UiUtils.getString(R.string.wifiprinter_waybill_print_mailing_status) + "   " + printTempInvalid.getMailingStatus());
        map.put("breakNumber", UiUtils.getString(R.string.wifiprinter_waybill_print_break_number) + "     " + printTempInvalid.getBreakNumber());
        map.put("deptCode",  UiUtils.getString(R.string.wifiprinter_waybill_deptcode) + "     " + printTempInvalid.getDeptCode());
        map.put("printNumber",  UiUtils.getString(R.string.wifiprinter_waybill_print_number) + "   " + printTempInvalid.getPrintEmpCode());
        // This is the same time format used by the temporary waybill template.
        map.put("printTime", UiUtils.getString(R.string.wifiprinter_waybill_print_time) + "     " + DateUtil.getTime(printTempInvalid.getPrintTime(), DateUtil.getDateFormat1()));

        return this;
    }
    @Override
    public TemplateWaybill setSpecialInfo(WaybillLabelBean waybillLabelBean) {
        // This is only safe because this class's assemblyCommand never calls the base chain that
        // dereferences the return value.
        return null;
    }
}
