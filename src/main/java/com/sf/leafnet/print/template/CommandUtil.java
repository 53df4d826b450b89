/*
 * Holds the raw-resource command templates for the printers and turns label types into template
 * objects. Each public static list is read through RawFileLoader once, with a null context, when
 * the class is first initialised; the getter methods instead call the loader on every invocation.
 * xbyToPrtCoordinates rewrites field origins in command text by shifting their coordinates. The
 * two factory methods map WaybillLabelType values to template classes and return null for types
 * they do not handle.
 */
package com.sf.leafnet.print.template;

import android.content.Context;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.label.WaybillLabelType;
import com.sf.leafnet.print.template.waybill.BaseHkWaybillTemplate;
import com.sf.leafnet.print.template.waybill.TemplateCancelSendWaybill;
import com.sf.leafnet.print.template.waybill.TemplateHkAdditional2;
import com.sf.leafnet.print.template.waybill.TemplateHkMainWaybill;
import com.sf.leafnet.print.template.waybill.TemplateHkSubWaybill;
import com.sf.leafnet.print.template.waybill.TemplatePrintGridNumberWaybill;
import com.sf.leafnet.print.template.waybill.TemplateTemporaryInvalidWaybill;
import com.sf.leafnet.print.template.waybill.TemplateTemporaryWaybill;
import com.sf.leafnet.print.template.waybill.TemplateWaybill;

import java.util.List;

public class CommandUtil {
    /**
     * Static initialisers run in declaration order when the class is first used, and each field is
     * a single instance shared by every caller.
     */
    public static List<String> COMMAND_SP_STUB_DISPATCH =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_stub_dispatch);
    public static List<String> COMMAND_SP_REFUND_DISPATCH =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_refund_dispatch);
    public static List<String> COMMAND_SP_76_DISPATCH =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_76_dispatch);
    public static List<String> COMMAND_SP_100_DISPATCH =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_100_dispatch);
    public static List<String> COMMAND_SP_100_SENDER =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_100_sender);
    public static List<String> COMMAND_SP_100_CONSIGNEE =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_100_consignee);
    public static List<String> COMMAND_SP_100_SENDER_NEW =
    RawFileLoader.loadRawFileContent(null, R.raw.command_sp_100_sender_new);
    public static List<String> COMMAND_SP_100_DISPATCH_NEW =
    RawFileLoader.loadRawFileContent(null, R.raw.command_sp_100_dispatch_new);
    public static List<String> COMMAND_SP_100_CONSIGNEE_NEW =
    RawFileLoader.loadRawFileContent(null, R.raw.command_sp_100_consignee_new);
    public static List<String> COMMAND_SP_CONSIGNEE =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_consignee);
    public static List<String> COMMAND_SP_SENDER =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_sender);
    public static List<String> COMMAND_SP_DISPATCH =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_dispatch);
    public static List<String> COMMAND_SP_CITYPIECE =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_citypiece);
    public static List<String> COMMAND_SP_FENGMI =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_fengmi);
    public static List<String> COMMAND_SP_DEMO =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_pic_demo);
    public static List<String> COMMAND_SP_ADDITION =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_additional);
    public static List<String> COMMAND_SP_FENGMI2 =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sp_fengmi2);
    public static List<String> COMMAND_SP_ADDITION_ONLYPIC =
            RawFileLoader.loadRawFileContent(null, R.raw.command_sponlypic_additional);

    //针对不同型号 打印机 开头和结尾设置
    public static List<String> COMMAND_PRT_BEGIN_LOGO =
            RawFileLoader.loadRawFileContent(null, R.raw.command_prt_begin_logo);
    /**
     * Begin and end blocks exist in plain and logo variants for both the PRT and XBY families.
     */
    public static List<String> COMMAND_PRT_BEGIN =
            RawFileLoader.loadRawFileContent(null, R.raw.command_prt_begin);
    public static List<String> COMMAND_PRT_END_LOGO =
            RawFileLoader.loadRawFileContent(null, R.raw.command_prt_end_logo);
    public static List<String> COMMAND_PRT_END =
            RawFileLoader.loadRawFileContent(null, R.raw.command_prt_end);
    public static List<String> COMMAND_XBY_BEGIN_LOGO =
            RawFileLoader.loadRawFileContent(null, R.raw.command_xby_begin_logo);
    public static List<String> COMMAND_XBY_BEGIN =
            RawFileLoader.loadRawFileContent(null, R.raw.command_xby_begin);
    public static List<String> COMMAND_XBY_END_LOGO =
            RawFileLoader.loadRawFileContent(null, R.raw.command_xby_end_logo);
    public static List<String> COMMAND_XBY_END =
            RawFileLoader.loadRawFileContent(null, R.raw.command_xby_end);

    //快递柜
    public static List<String> COMMAND_DESK_FENGMI =
            RawFileLoader.loadRawFileContent(null, R.raw.command_desk_fengmi);
    public static List<String> COMMAND_DESK_STUB =
            RawFileLoader.loadRawFileContent(null, R.raw.command_desk_stub);
    public static List<String> COMMAND_ADDITION =
            RawFileLoader.loadRawFileContent(null, R.raw.command_desk_addition);
    public static List<String> COMMAND_ADDITION_ONLYPIC =
            RawFileLoader.loadRawFileContent(null, R.raw.command_deskonlypic_addition);
    public static List<String> COMMAND_DEMO =
            RawFileLoader.loadRawFileContent(null, R.raw.command_demo);
    public static List<String> COMMAND_DESK_FENGMI2 =
            RawFileLoader.loadRawFileContent(null, R.raw.command_desk_fengmi2);
    public static List<String> COMMAND_DESK_FENGMI150 =
            RawFileLoader.loadRawFileContent(null, R.raw.command_desk150_fengmi);

    /**
     * ZPL command sets for 100 and 150, dispatch and consignee copies, with new variants of the
     * 150 ones.
     */
    public static List<String> COMMAND_ZPL_100_DISPATCH =
            RawFileLoader.loadRawFileContent(null, R.raw.command_zpl_100_dispatch);
    public static List<String> COMMAND_ZPL_100_CONSIGNEE =
            RawFileLoader.loadRawFileContent(null, R.raw.command_zpl_100_consignee);
    public static List<String> COMMAND_ZPL_150_CONSIGNEE =
            RawFileLoader.loadRawFileContent(null, R.raw.command_zpl_150_consignee);
    public static List<String> COMMAND_ZPL_150_CONSIGNEE_NEW =
            RawFileLoader.loadRawFileContent(null, R.raw.command_zpl_150_consignee_new);
    public static List<String> COMMAND_ZPL_150_DISPATCH =
            RawFileLoader.loadRawFileContent(null, R.raw.command_zpl_150_dispatch);
    public static List<String> COMMAND_ZPL_150_DISPATCH_NEW =
            RawFileLoader.loadRawFileContent(null, R.raw.command_zpl_150_dispatch_new);

    /**
     * Shifts the x and y of every ^FO or ^FT field origin by 12. For example,
     * "^FT306,8^A0N,24^FDabc^FS" becomes "^FT318,20^A0N,24^FDabc^FS": y ends at the ^ that follows
     * 8, so the later comma is left untouched.
     */
    public static String xbyToPrtCoordinates(String xbyCommand) {
        StringBuilder prtCommand = new StringBuilder();
        // Lines are processed one at a time, and every output line, the last one included, ends
        // with a newline.
        String[] commands = xbyCommand.split("\n");
        for (String command : commands) {
            //^FT306,8右浮动
            if (null != command && command.length() > 10) {
                // Every occurrence of the literal text null is removed, including inside field
                // data.
                command = command.replaceAll("null", "");
                String type = command.substring(0, 3);
                if ("^FO".equals(type) || "^FT".equals(type)) {
                    // x runs from index 3 to the first comma; y starts after that comma and ends
                    // at the next comma or the next ^, whichever comes first.
                    int splitStart = command.indexOf(",") + 1;
                    int splitEnd = command.indexOf(",", splitStart);
                    int splitEndIndex = command.substring(splitStart).indexOf("^") + splitStart;

                    // A missing second comma, or one that lies past the next ^, belongs to a later
                    // command, so y ends at the ^ instead.
                    if (splitEnd < 0 || splitEnd >= splitEndIndex) {
                        splitEnd = splitEndIndex;
                    }

                    if (splitEnd < 0) {
                        splitEnd = command.length();
                    }
                    String x = command.substring(3, command.indexOf(","));
                    String y = command.substring(splitStart, splitEnd);
                    String end = command.substring(splitEnd);
                    // A non-numeric x or y makes parseInt throw NumberFormatException, which is
                    // not caught here.
                    int xInt = Integer.parseInt(x) + 12;
                    int yInt = Integer.parseInt(y) + 12;
                    command = type + xInt + "," + yInt + end;
                }
            }
            prtCommand.append(command);
            prtCommand.append("\n");
        }
        return prtCommand.toString();
    }

    /**
     * Each handled type loads its command lines fresh and wraps them in its template class. A null
     * type, or a type with no case here such as HK_additional, gives null.
     */
    public static TemplateWaybill getWaybillLabelCommand(Context context, WaybillLabelType type) {
        if (type == null) {
            return null;
        }
        TemplateWaybill templateWaybill = null;
        List<String> commands = null;
        switch (type) {
            case HK_Main:
                commands = getMainWaybillLabelCommandForHK(context);
                templateWaybill = new TemplateHkMainWaybill(commands);
                break;
            case HK_Sub:
                commands = getSubWaybillLabelCommandForHK(context);
                templateWaybill = new TemplateHkSubWaybill(commands);
                break;
            case CANCEL_SEND_WAYBILL:
                commands = getReturnCommand(context);
                templateWaybill = new TemplateCancelSendWaybill(commands);
                break;
            case GRID_NUMBER_PRINT:
                commands = getPrintGridNumber();
                templateWaybill = new TemplatePrintGridNumberWaybill(commands);
                break;
            case CANCELLATION_TRANSFER:
                commands = getCancellationTransferCommand();
                templateWaybill = new TemplateCancellationTransfer(commands);
                break;
            case TEMPORARY_WAYBILL:
                commands = getTemporaryWaybill();
                templateWaybill = new TemplateTemporaryWaybill(commands);
                break;
            case TEMPORARY_INVALID_WAYBILL:
                commands = getTemporaryInvalidWaybill();
                templateWaybill = new TemplateTemporaryInvalidWaybill(commands);
                break;
            default:
                break;
        }
        return templateWaybill;
    }

    /**
     * Loads the lines on every call rather than from a static field.
     */
    private static List<String> getCancellationTransferCommand() {
        return RawFileLoader.loadRawFileContent(null, R.raw.command_sp_cancellation_transfer);
    }

    /**
     * Only HK_additional yields a template here, built on the HK additional lines; every other
     * type, and null, gives null.
     */
    public static BaseHkWaybillTemplate getWaybillLabelCommandHk(Context context, WaybillLabelType type) {
        if (type == null) {
            return null;
        }
        BaseHkWaybillTemplate templateWaybill = null;
        List<String> commands = null;
        switch (type) {
            case HK_additional:
                commands = getAdditionnalWaybillLabelCommandForHK(context);
                templateWaybill = new TemplateHkAdditional2(commands);
                break;
            default:
                break;
        }
        return templateWaybill;
    }

    /**
     * 获取香港面单主单
     *
     * @param context
     * @return
     */
    public static List<String> getMainWaybillLabelCommandForHK(Context context) {
        return RawFileLoader.loadRawFileContent(null, R.raw.command_sp_waybill_hk_main);
    }

    /**
     * Lines used for the CANCEL_SEND_WAYBILL type.
     */
    public static List<String> getReturnCommand(Context context) {
        return RawFileLoader.loadRawFileContent(null, R.raw.command_sp_46_return);
    }
    /**
     * Lines used for the GRID_NUMBER_PRINT type.
     */
    public static List<String> getPrintGridNumber(){
        return RawFileLoader.loadRawFileContent(null, R.raw.command_grid_number);
    }

    /**
     * Lines used for the TEMPORARY_WAYBILL type.
     */
    public static List<String> getTemporaryWaybill() {
        return RawFileLoader.loadRawFileContent(null, R.raw.command_temporary_waybill);
    }

    /**
     * Lines used for the TEMPORARY_INVALID_WAYBILL type.
     */
    public static List<String> getTemporaryInvalidWaybill() {
        return RawFileLoader.loadRawFileContent(null, R.raw.command_temporary_invalid_waybill);
    }

    /**
     * 获取香港面单子单
     *
     * @param context
     * @return
     */
    public static List<String> getSubWaybillLabelCommandForHK(Context context) {
        return RawFileLoader.loadRawFileContent(null, R.raw.command_sp_waybill_hk_sub);
    }

    /**
     * 获取香港面单附加单
     *
     * @param context
     * @return
     */
    public static List<String> getAdditionnalWaybillLabelCommandForHK(Context context) {
        return RawFileLoader.loadRawFileContent(null, R.raw.command_sp_waybill_hk_additional);
    }

    /**
     * Loads a separate resource from the one getCancellationTransferCommand loads for
     * CANCELLATION_TRANSFER.
     */
    public static List<String> getCancellationTransferStickersCommand(Context context) {
        return RawFileLoader.loadRawFileContent(null, R.raw.command_sp_cancellation_transfer_stickers);
    }
}
