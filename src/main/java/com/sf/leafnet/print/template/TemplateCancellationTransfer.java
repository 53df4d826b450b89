/*
 * Builds the fill-in values for a transfer label and then hands off to the parent's
 * assemblyCommand to produce the printer command text. assemblyCommand logs the bean and runs a
 * fixed chain of setters, each writing entries into the inherited map, before it calls the parent.
 * Recipient data goes through decideRouteLabel, which picks the printed route label, and then into
 * coordinate-based TEXT lines. Some setters here return without writing anything, so this label
 * has no express type, signature, numbering, consignor block or special info. Images are emitted
 * as EG command strings with fixed positions.
 */
package com.sf.leafnet.print.template;

import android.text.TextUtils;

import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.PrintStyleUtil;
import com.sf.leafnet.print.template.bean.CurrencyBean;
import com.sf.leafnet.print.template.bean.LimiteTime;
import com.sf.leafnet.print.template.bean.MailingBean;
import com.sf.leafnet.print.template.bean.OtherImage;
import com.sf.leafnet.print.template.bean.PaymentMethod;
import com.sf.leafnet.print.template.bean.ValueAddedServiceBean;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;
import com.sf.leafnet.print.template.bean.label.AbFlag;
import com.sf.leafnet.print.template.bean.label.AwsmFlag;
import com.sf.leafnet.print.template.bean.label.TerminalBean;
import com.sf.leafnet.print.template.bean.label.TerminalType;
import com.sf.leafnet.print.template.waybill.TemplateWaybill;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 中转标签模板
 */
public class TemplateCancellationTransfer extends TemplateWaybill {

    /**
     * Prefix for the "BtLockerTag" and "TAG_WIFIPRINTER" log lines, so entries from this template
     * can be told apart.
     */
    private final String CLASS_NAME = "TemplateCancellationTransfer";

    public TemplateCancellationTransfer(List<String> commands) {
        super(commands);
    }

    @Override
    public String assemblyCommand(WaybillLabelBean waybillBean) {
        // A null bean yields an empty command string, and no map entries are written.
        if (waybillBean == null) {
            Log.i("BtLockerTag", CLASS_NAME + " <assemblyCommand> bean is null");
            return "";
        }
        // Dumps the whole bean as JSON, which gives a record of the exact input behind each
        // printed label.
        Log.i("BtLockerTag", CLASS_NAME + " bean:" + GsonUtil.bean2Json(waybillBean));
        // Every map entry for this label is written by these setters before the parent's
        // assemblyCommand is invoked on the same bean.
        this.setWarehouseCode(waybillBean.getWarehouseCode());
        this.setHightValue(waybillBean.isHeightValue());
        this.setCancellationFlag();
        this.setPrintCount(waybillBean.getPrintCount());
        this.setPrintTime(waybillBean.getPrintTime());
        this.setAbFlag(waybillBean.getAbFlag());
        this.setLimiteTime(waybillBean.getLimiteTime());
        this.setRecipientsInfo(waybillBean.getRecipientsTerminalBean(), waybillBean.getRouteLabel(), waybillBean.getCustomsTransferCode());
        return super.assemblyCommand(waybillBean);
    }

    @Override
    public TemplateWaybill setSpecialInfo(WaybillLabelBean waybillBean) {
        // Writes nothing, so no special-info entries are added for this label.
        return this;
    }

    /**
     * Shared threshold of 8 characters, used both for the route label's zoom choice and for
     * centring the cell code.
     */
    private static final int CELL_CODE_CAN_PRINT_MAX_LENGTH = 8;

    // 添加是否需要开箱验货信息
    private TemplateWaybill setHasInspection(boolean hasInspection) {
        String str = "";
        if (hasInspection) {
            String inspectionText =
                    LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_cn_has_inspection);
            int top = 72;
            for (String text : inspectionText.split("\n")) {
                String command = String.format("TEXT 4 3 540 %d %s\n", top, text);
                str = str + command;
                top = top + 50;
            }
            this.map.put("hasInspection", str);
        } else {
            this.map.put("hasInspection", str);
        }
        return this;
    }

    // 设置限时派送
    private TemplateWaybill setLimiteTime(LimiteTime limiteTime) {
        // The limited-time delivery image is stored as three keys: width, height and image
        // content.
        this.map.put("limiteTimeWidth", limiteTime.getWidth());
        this.map.put("limiteTimeHeight", limiteTime.getHeight());
        this.map.put("limiteTime", limiteTime.getImageContent());
        return this;
    }

    /**
     * Writes no map entry, so the express type stays off the transfer label.
     */
    protected TemplateWaybill setExpressType(String expressCode) {
        // 中转标签 总不显示快递类型
        return this;
    }

    protected TemplateCancellationTransfer setWarehouseCode(String warehouseCode) {
        Log.i("BtLockerTag", CLASS_NAME + " <setWarehouseCode> warehouseCode:" + warehouseCode);
        map.put("warehouseCode", StringUtil.getNotNullValue(warehouseCode));
        return this;
    }

    protected TemplateCancellationTransfer setHightValue(boolean isHV) {
        Log.i("BtLockerTag", CLASS_NAME + " <setHightValue> heightValue:" + isHV);
        // Always stores a value: "HV" when the bean is high value, otherwise an empty string.
        map.put("hightValue", isHV ? "HV" : "");
        return this;
    }

    protected TemplateCancellationTransfer setCancellationFlag() {
        // The cancellation flag text comes from a string resource, so it follows the app's locale.
        String cancellationFlahText =
                LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_transfer_cancellation_flag);
        map.put("cancellationFlag", cancellationFlahText);
        return this;
    }

    protected TemplateWaybill setAutograph() {
        // 中转标签没有签名
        return this;
    }

    public TemplateWaybill setPrintCount(int printCount) {
        String ts = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_print_count);
        // The resource string is used as a format pattern with printCount as its argument.
        map.put("printCount", String.format(ts, printCount));
        return this;
    }

    public TemplateWaybill setPrintTime(long printTime) {
        // The long is formatted as epoch milliseconds by the date format the parent supplies.
        map.put("printTime", getSimpleDateFormat().format(printTime));
        return this;
    }

    protected TemplateWaybill setRecipientsInfo(TerminalBean recipientsTerminalBean, String routeLabel, String customsTransferCode) {
        // The route label is resolved first, so the zoom decision below measures the label that
        // will actually print.
        routeLabel = decideRouteLabel(recipientsTerminalBean, routeLabel);
        // Labels longer than 8 characters print at zoom 1, others at zoom 2. For example,
        // "755W-755AB" (10 characters) gets 1, while the fallback "-" gets 2.
        if (!TextUtils.isEmpty(routeLabel) && routeLabel.length() > CELL_CODE_CAN_PRINT_MAX_LENGTH) {
            this.map.put("routeLabelZoom", 1);
        } else {
            this.map.put("routeLabelZoom", 2);
        }
        this.map.put("routeLabelTextFont", 4);
        this.map.put("routeLabel", routeLabel);
        this.map.put("recipientsIcon", TerminalType.RECIPIENTS.getImageContent());
        this.map.put("recipientsIconWidth", TerminalType.RECIPIENTS.getWidth());
        this.map.put("recipientsIconHeight", TerminalType.RECIPIENTS.getHeight());
        // Each recipient text field falls back to an empty string when there is no recipient bean.
        this.map.put("recipientsName", recipientsTerminalBean == null ? "" : recipientsTerminalBean.getName());
        this.map.put("recipientsPhone", recipientsTerminalBean == null ? "" : recipientsTerminalBean.getPhone());
        this.map.put("recipientsCompany", recipientsTerminalBean == null ? "" : recipientsTerminalBean.getCompany());
        if (recipientsTerminalBean == null) {
            this.map.put("recipientsAddress", "");
        } else {
            String commandRecipientsAddress = "";
            // Each address line becomes its own TEXT command at x 24. The first line is at y 400
            // and each later line is 35 lower, so three lines land at 400, 435 and 470.
            int yCoordinate = 400;
            int xCoordinate = 24;
            int yInterval = 35;
            List<String> address = PrintStyleUtil.getStrListWithEnter(recipientsTerminalBean.getAddress(), 4, 16);
            for (String subAddress : address) {
                // 设置recipientsAddress
                commandRecipientsAddress =
                        commandRecipientsAddress + String.format("TEXT 24 0 %d %d %s\n", xCoordinate,
                                yCoordinate, subAddress);
                yCoordinate = yCoordinate + yInterval;
            }
            this.map.put("recipientsAddress", commandRecipientsAddress);
        }
        // 收件人格口码
        String cellCode = recipientsTerminalBean == null ? "" : recipientsTerminalBean.getCellCode();
        // A null cell code is treated as empty, so the length check below cannot fail.
        cellCode = cellCode == null ? "" : cellCode;
        if (cellCode.length() < CELL_CODE_CAN_PRINT_MAX_LENGTH) {
            // Codes shorter than 8 characters get (8 - length + 1) / 2 blanks in front to roughly
            // centre them. Length 3 gets 3 blanks and an empty code gets 4. Codes of 8 or more
            // characters are left as they are.
            String blank = PrintStyleUtil.generateBlanks((CELL_CODE_CAN_PRINT_MAX_LENGTH - cellCode.length() + 1) / 2);
            cellCode = blank + cellCode;
        }
        this.map.put("recipientsCellCode", cellCode);
        return this;
    }

    protected TemplateWaybill setQrCodeContent(String qrCodeContent) {
        map.put("qrCodeContent", qrCodeContent);
        return this;
    }

    protected TemplateWaybill setDeclareValue(float declarePrice, CurrencyBean currencyBean) {

        String textDeclarePrice = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_declare_value);
        String currencyCode = getCurrencyCode(currencyBean);
        // Produces "<label>:<currency><price>". For example, a currency code "HKD" with a price of
        // 12.5 gives "<label>:HKD12.5".
        map.put("declareValue", textDeclarePrice + ":" + currencyCode + declarePrice);

        return this;
    }

    protected TemplateWaybill setChargingWeight(float chargingWeight) {
        String chargingWeightText =
                LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_charging_weight);

        // The float is appended in Java's default text form followed by "kg", so 1.0 becomes
        // "1.0kg".
        map.put("chargingWeight", chargingWeightText + ":" + chargingWeight + "kg");

        return this;
    }

    protected TemplateWaybill setRealWeight(float realWeight) {
        String realWeightText = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_real_weight);
        map.put("realWeight", realWeightText + ":" + realWeight + "kg");
        return this;
    }

    protected TemplateWaybill setTotalCost(PaymentMethod paymentMethod, float totalCost, CurrencyBean currencyBean) {
        // With no payment method the description stays empty, and the value then starts with the
        // separating space.
        String parameter0 = "";
        if (paymentMethod != null) {
            parameter0 = paymentMethod.getDesc();
        }
        String currencyCode = getCurrencyCode(currencyBean);
        map.put("totalCost", parameter0 + " " + currencyCode + totalCost);
        return this;
    }

    protected TemplateWaybill setInMappingCode(TerminalBean inTerminalBean) {
        String parameter = "";
        // An empty string is stored when there is no inbound terminal.
        if (inTerminalBean != null) {
            parameter = inTerminalBean.getMappingCode();
        }
        map.put("inMappingCode", parameter);
        return this;
    }

    protected TemplateWaybill setOutMappingCode(TerminalBean outTerminalBean) {
        String parameter = "";
        // An empty string is stored when there is no outbound terminal.
        if (outTerminalBean != null) {
            parameter = outTerminalBean.getMappingCode();
        }
        map.put("outMappingCode", parameter);
        return this;
    }

    protected TemplateWaybill setAbFlag(AbFlag abFlag) {
        String command = "";
        if (abFlag != null) {
            // Places the AB flag image at x 460, y 542, in the form "EG width height x y data".
            command =
                    "EG " + abFlag.getWidth() + " " + abFlag.getHeight() + " 460" + " 542 " + abFlag.getImageContent();
            map.put("abFlag", command);
        } else {
            // When the flag is null, only a log line is written and no abFlag entry is put into
            // the map.
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setAbFlag> abFlag is null ");
        }
        return this;
    }

    protected TemplateWaybill setAwsmFlag(AwsmFlag awsmFlag) {
        String command = "";
        if (awsmFlag != null) {
            // The width is multiplied by 8 to count it in dots, which places the watermark so that
            // its right edge falls at x 576. For example, a width of 10 gives 560 - 80 + 16 = 496.
            int xPos = 560 - awsmFlag.getWidth() * 8 + 16; //水纹x轴位置
            command = "EG " + awsmFlag.getWidth() + " " + awsmFlag.getHeight() + " " + xPos + " 240 " + awsmFlag.getImageContent();
            map.put("awsmFlagIcon", command);
        } else {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setAwsmFlag> awsmFlag is null");
        }
        return this;
    }


    /**
     * Writes nothing, so the transfer label prints no mailing numbers.
     */
    protected TemplateWaybill setMailing(List<MailingBean> mailingBeanList) {
        // 中转标签 无编号
        return this;
    }

    /**
     * 获取最终打印的路由标签
     */
    private String decideRouteLabel(TerminalBean recipientsTerminalBean, String routeLabel) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> routeLabel:" + routeLabel);
        // 打印路由标签
        String routeLabelResult = routeLabel;
        // A non-empty route label from the bean is returned unchanged. The rules below apply only
        // when it is empty.
        if (TextUtils.isEmpty(routeLabel)) {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> routeLabel is empty");
            if (recipientsTerminalBean == null) {
                Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> recipientsTerminalBean is null");
                // With neither a route label nor a recipient bean, the label falls back to "-".
                routeLabelResult = "-";  // 什么都没有的时候展示默认的"-"
            } else {
                Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> recipientsTerminalBean is not null");
                /**
                 * 规则如下:
                 * 如果上级网点3位编码 有值且不等于部门编号前3位, 且不为空,则展示上级网点短号
                 * 如果上级网点短号为空,  或 上级网点短号等于部门前3位,则展示  中转场-网点编号
                 */
                // 上级网点3位编码, 当前收件网点编码
                String priorLocation = recipientsTerminalBean.getLocationCode();
                // 目的地中转场
                String transferCode = recipientsTerminalBean.getTransferCode();
                // 投递地部门代码
                String deptCode = recipientsTerminalBean.getDeptCode();
                // Empty transfer and department codes are normalised to "" so that the
                // concatenations below never produce "null".
                if (TextUtils.isEmpty(transferCode)) {
                    transferCode = "";
                }
                if (TextUtils.isEmpty(deptCode)) {
                    deptCode = "";
                }
                // A 3-character prior location prints on its own unless it equals the first 3
                // characters of the department code. For example, prior "769" with department
                // "755AB" gives "769", while prior "755" with transfer "755W" gives "755W-755AB".
                // When all three codes are empty, the result is "-".
                if (!TextUtils.isEmpty(priorLocation) && 3 == priorLocation.length()) {
                    if (deptCode.length() >= 3 && priorLocation.equals(deptCode.substring(0, 3))) {
                        routeLabelResult = transferCode + "-" + deptCode;
                    } else {
                        routeLabelResult = priorLocation;
                    }
                } else {
                    routeLabelResult = transferCode + "-" + deptCode;
                }
            }
        } else {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> routeLabel is not empty");
        }
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> routeLabelResult:" + routeLabelResult);
        return routeLabelResult;
    }

    protected void setDeputizeCharge(ValueAddedServiceBean valueAddedServiceBean) {
        String deputizeCharge = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_deputize_charge);
        // When a value-added service is present, the COD image is placed at x 60, y 580, and the
        // amount from attribute1 is shown after the label. Otherwise both keys are set to empty
        // strings.
        if (valueAddedServiceBean != null) {
            String commandCOD = "EG " + OtherImage.COD.getWidth() + " " + OtherImage.COD.getHeight() + " 60" + " " +
                    "580 " + OtherImage.COD.getImageContent();
            this.map.put("codCommand", commandCOD);
            String deputizeChargeValue = valueAddedServiceBean.getAttribute1(); // 代收货款金额
            this.map.put("deputizeCharge", deputizeCharge + ":" + deputizeChargeValue);
        } else {
            this.map.put("codCommand", "");
            this.map.put("deputizeCharge", "");
        }
    }

    /**
     * Writes nothing, so no origin or consignor block appears on the transfer label.
     */
    protected TemplateWaybill setConsignorInfo(TerminalBean consignorTerminalBean) {
        // 中转标签暂时不需要展示始发信息
        return this;
    }
}
