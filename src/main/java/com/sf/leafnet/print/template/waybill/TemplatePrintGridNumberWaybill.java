/*
 * Replaces the common waybill chain with a short grid-number label. assemblyCommand puts the
 * waybill number under "grid", along with the remark and a localized grid title, then returns
 * setValues. setSpecialInfo returns null; this class's assemblyCommand does not call it.
 */
package com.sf.leafnet.print.template.waybill;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;

import java.util.List;

/**
 * <p>
 * Waybill has Grid number
 */
public class TemplatePrintGridNumberWaybill  extends TemplateWaybill {

    public TemplatePrintGridNumberWaybill(List<String> keyList) {
        super(keyList);
    }

    @Override
    public String assemblyCommand(WaybillLabelBean bean) {
        return configGrid(bean).setValues();
    }

    private TemplatePrintGridNumberWaybill configGrid(WaybillLabelBean bean) {
        // Unlike the base assemblyCommand, there is no null check here, so a null bean throws.
        map.put("grid", bean.getWaybillNo());
        map.put("remark", bean.getRemark());
        String gridName = UiUtils.getString(R.string.wifiprinter_waybill_grid_name);
        map.put("gridName", gridName);
        return this;
    }

    @Override
    public TemplateWaybill setSpecialInfo(WaybillLabelBean waybillLabelBean) {
        // This must not be reached through the base chain, because the null would be dereferenced
        // when setHasInspection is chained onto it.
        return null;
    }
}
