/*
 * Renders the return label for a cancelled send on 46 mm paper. assemblyCommand first sets the
 * hotline from the bean's address and then fills the map with the formatted and raw waybill
 * number, the operator, print time, fixed system code and page "1/1". It finally renders through
 * setValues.
 */
package com.sf.leafnet.print.template.waybill;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;
import com.sf.leafnet.print.template.bean.label.Hotline;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class TemplateCancelSendWaybill extends TemplateWaybill {

    public TemplateCancelSendWaybill(List<String> command) {
        super(command);
    }

    @Override
    public String assemblyCommand(WaybillLabelBean bean) {

        Log.i("TemplateCancelSendWaybill", "bean");
        // setHotline is overridden to return this subclass type so that the private cancel46Return
        // can be chained after it.
        return setHotline(getHotLineForAddress(bean))
                .cancel46Return(bean)
                .setValues();
    }

    /*
    * <P>
    *     for 46mm paper
    * </P>
    * */

    private TemplateWaybill cancel46Return(WaybillLabelBean bean) {
        //params
        map.put("marginLeft", String.valueOf(24));
        map.put("waybillNoFormat", WayBillUtils.formatWaybillNo(bean.getWaybillNo()));
        map.put("operatorId", UserInfo.getEmpCode());
        map.put("operatorText", UiUtils.getString(R.string.print_operatorId));
        // The print time is formatted with DateUtil's fifth date pattern; the operator comes from
        // the logged-in user's employee code.
        map.put("printTime", DateUtil.getTime(bean.getPrintTime(), DateUtil.getDateFormat5()));
        map.put("systemCode", "AWSM");
        map.put("waybillNo", bean.getWaybillNo());
        map.put("returnWaybill", UiUtils.getString(R.string.print_return_waybill));
        //pageIndex
        map.put("pageIndex", "1/1");

        return this;
    }

    @Override
    protected TemplateCancelSendWaybill setHotline(Hotline hotline) {

        // The cast holds only while the parent's setHotline returns this same object.
        return (TemplateCancelSendWaybill) super.setHotline(hotline);
    }

    /*
     * 设置特服信息
     */
    @Override
    public TemplateWaybill setSpecialInfo(WaybillLabelBean bean) {
        // Does nothing for this label, which carries no special-service information.
        return this;
    }
}
