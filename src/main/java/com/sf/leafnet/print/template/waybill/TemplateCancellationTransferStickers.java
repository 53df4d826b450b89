/*
 * Turns a cancellation-transfer sticker bean into a printer command string. assemblyCommand copies
 * the bean's fields into the inherited key map through chained private setters, each of which
 * stores its value and returns this. It then returns the result of the inherited setValues. All
 * setters must run before setValues so that the map holds this bean's values. getKeyConstantClass
 * reports Constants.CANCELLATION_TRANSFER_STICKERS as this template's key constants class.
 */
package com.sf.leafnet.print.template.waybill;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.leafnet.print.template.Constants;
import com.sf.leafnet.print.template.bean.CancellationTransferStickersLabelBean;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 取消转寄贴纸组装指令
 * 
 */
public class TemplateCancellationTransferStickers extends AwsmTemplate<CancellationTransferStickersLabelBean> {

    private final String CLASS_NAME = "TemplateSpecialOperation";

    public TemplateCancellationTransferStickers(List<String> commandSequence) {
        super(commandSequence);
    }

    @Override
    protected Class getKeyConstantClass() {
        return Constants.CANCELLATION_TRANSFER_STICKERS.class;
    }

    @Override
    public String assemblyCommand(CancellationTransferStickersLabelBean bean) {
        Log.i("BtLockerTag", CLASS_NAME + " <assemblyCommand> ");
        if(bean == null) {
            Log.i("BtLockerTag", CLASS_NAME + " <assemblyCommand> bean is null");
            // A null bean yields an empty command and leaves the map unchanged.
            return "";
        }
        Log.i("BtLockerTag", CLASS_NAME + " bean:" + bean.toString());
        // The setters write separate keys, so their order among themselves does not matter; they
        // only have to come before setValues.
        setWaybillNo(bean.getWaybillNo())
            .setSiteCode(bean.getSiteCode())
            .setOperatorId(bean.getOperatorId())
            .setOperationDate(bean.getOperationDate())
            .setExpressCount(bean.getExpressCount());
        return setValues();
    }

    /**
     * 设置运单号
     *
     * @param waybillNo 运单号
     */
    private TemplateCancellationTransferStickers setWaybillNo(String waybillNo) {
        map.put("waybillNo", waybillNo);
        // Both the raw and the formatted waybill number are stored, so the layout can use either
        // key.
        map.put("waybillNoFormat", WayBillUtils.formatWaybillNo(waybillNo));
        return this;
    }

    /**
     * 设置网点
     *
     * @param siteCode 网点
     */
    private TemplateCancellationTransferStickers setSiteCode(String siteCode) {
        map.put("siteCode", siteCode);
        return this;
    }

    /**
     * 设置操作人
     *
     * @param operatorId 操作人
     */
    private TemplateCancellationTransferStickers setOperatorId(String operatorId) {
        map.put("operatorId", operatorId);
        return this;
    }

    /**
     * 设置操作日期
     *
     * @param operationDate 操作日期
     */
    private TemplateCancellationTransferStickers setOperationDate(String operationDate) {
        map.put("operationDate", operationDate);
        return this;
    }

    /**
     * 设置快件数
     * 
     * @param expressCount 快件数
     */
    private TemplateCancellationTransferStickers setExpressCount(int expressCount) {
        // Stored as a boxed Integer rather than as text, unlike the other sticker fields.
        map.put("expressCount", expressCount);
        return this;
    }
    
}
