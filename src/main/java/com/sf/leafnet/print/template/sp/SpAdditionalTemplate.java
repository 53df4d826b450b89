/*
 * Builds the additional label's command text in three steps. It copies the template lines,
 * optionally inserts the added-service item commands, and fills the placeholders from the pickup
 * data.
 */
package com.sf.leafnet.print.template.sp;

import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附加面单模板（便携式打印机）：托寄物、增值服务标签与寄收件信息
 */
public class SpAdditionalTemplate extends SpTemplate {

    public SpAdditionalTemplate(PrintPickupBean pickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex, List<String> list) {
        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex, list);
    }

    @Override
    protected String assemblyCommand() {
        // The command list is shared by every label, so the lines are copied before adding to them.
        List<String> lines = new ArrayList<>(templateCommand);
        if (!TemplateData.meetOnlyPictures(mPickupBean)) {
            // Inserts at index 3, or at the end of a shorter template. A 2-line template therefore
            // gets the items appended instead of throwing.
            lines.addAll(Math.min(3, lines.size()), getAdditionItemCoordinate(mPickupBean, 24, 420, 508, 384, mIsSignedBack));
        }
        // Makes the joined text end with a newline after the final command.
        lines.add("");
        Map<String, Object> map = getPrintMap(false, false);
        return StringUtil.formatFromMap(map, StringUtil.join(lines, "\n"));
    }
}
