/*
 * Builds the dispatch-copy print command. It inserts extra coordinate lines into the inherited
 * command list, joins it, then fills it from the inherited print map plus a QR entry.
 */
package com.sf.leafnet.print.template.sp;

import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.List;
import java.util.Map;

/**
 * 派件联模板
 */


public class SpDispatchTemplate extends SpTemplate {

    public SpDispatchTemplate(PrintPickupBean pickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex, List<String> list) {
        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex, list);
    }

    @Override
    protected String assemblyCommand() {
        // List.addAll at index 3 throws IndexOutOfBoundsException unless templateCommand already
        // holds at least three lines. The inserted lines must go in before the empty trailing
        // entry added next.
        templateCommand.addAll(3, getAdditionItemCoordinate(mPickupBean, 334, 562, 606, 334,true));
        templateCommand.add("");
        final String command = StringUtil.join(templateCommand, "\n");

        Map<String, Object> map = getPrintMap(false, false);
        setQrData(map, mPickupBean);
        return StringUtil.formatFromMap(map, command);
    }

    private void setQrData(Map<String, Object> map, PrintPickupBean pickupBean) {
        // The QR content comes from the bean with the fixed arguments "358" and "340".
        map.put("qrData", TemplateData.getQRContentForSp(pickupBean, "358", "340"));
    }
}
