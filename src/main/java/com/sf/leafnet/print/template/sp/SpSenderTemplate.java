/*
 * Builds the sender-copy print command by inserting extra coordinate lines into the inherited
 * command list, joining it and filling it from getPrintMap(true, true).
 */
package com.sf.leafnet.print.template.sp;

import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.List;

/**
 * 寄件人联模板
 */
public class SpSenderTemplate extends SpTemplate {
    public SpSenderTemplate(PrintPickupBean pickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex, List<String> list) {
        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex, list);
    }

    @Override
    protected String assemblyCommand() {
        // addAll at index 8 throws IndexOutOfBoundsException unless templateCommand already holds
        // at least eight lines.
        templateCommand.addAll(8, getAdditionItemCoordinate(mPickupBean, 196, 314, 358, 376,false));
        templateCommand.add("");
        final String command = StringUtil.join(templateCommand, "\n");
        return StringUtil.formatFromMap(getPrintMap(true, true), command);
    }
}
