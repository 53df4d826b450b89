/*
 * Holds the waybill number, site code, operator, operation date and package count for a
 * cancellation transfer sticker. It turns itself into a printer command by passing itself to
 * TemplateCancellationTransferStickers, together with the command lines that CommandUtil returns
 * for the app context. The bean is Serializable, so instances can travel between components.
 */
package com.sf.leafnet.print.template.bean;

import com.sf.leafnet.print.template.CommandUtil;
import com.sf.leafnet.print.template.bean.label.IPrintCommand;
import com.sf.leafnet.print.template.waybill.TemplateCancellationTransferStickers;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.List;

public class CancellationTransferStickersLabelBean implements IPrintCommand, Serializable {

    /**
     * Used as the prefix in this class's log lines.
     */
    private static final String CLASS_NAME = "CancellationTransferStickersLabelBean";

    /**
     * 运单号
     */
    private String waybillNo;

    /**
     * 网点代码
     */
    private String siteCode;

    /**
     * 操作员
     */
    private String operatorId;

    /**
     * 操作日期
     */
    private String operationDate;

    /**
     * 包裹数量
     */
    private int expressCount;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public int getExpressCount() {
        return expressCount;
    }

    public void setExpressCount(int expressCount) {
        this.expressCount = expressCount;
    }

    @Override
    public String toString() {
        return "CancellationTransferStickersLabelBean{" +
                "waybillNo='" + waybillNo + '\'' +
                ", siteCode='" + siteCode + '\'' +
                ", operatorId='" + operatorId + '\'' +
                ", operationDate='" + operationDate + '\'' +
                ", expressCount='" + expressCount + '\'' +
                '}';
    }

    @Override
    public String generatePrintCommand() {
        // The template lines depend on the app context that LeafnetAppContext returns.
        List<String> templateCommand = CommandUtil.getCancellationTransferStickersCommand(LeafnetAppContext.getAppContext());
        // The assembled text is trimmed and then given one trailing newline, so the command always
        // ends with exactly one newline.
        String comStr = new TemplateCancellationTransferStickers(templateCommand).assemblyCommand(this).trim() + "\n";
        // The full command, which includes the bean's field values, is logged at info level under
        // the BtLockerTag tag.
        Log.i("BtLockerTag", CLASS_NAME + " <generatePrintCommand> comStr:" + comStr);
        return comStr;
    }
}
