/*
 * Builds printer command strings for pickup and waybill labels, then writes them as GBK bytes to a
 * Bluetooth socket. print() picks exactly one path: a temporary or temporary-invalid waybill,
 * grid-number labels, a cancel-return label for exception type "900131", Hong Kong main or sub
 * labels with an optional second page, or TemplateFactory tasks filtered by waybill number. Each
 * path hands its commands to doPrint. doPrint stores the socket in mSocket, the field that reset
 * and write then use. For each command it sends an ESC @ reset followed by the bytes, and the
 * first failed write ends the run with false.
 */
package com.sf.leafnet.print;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.sf.basebiz.bean.WaybillAddressResp;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.leafnet.print.device.DeviceUtils;
import com.sf.leafnet.print.model.PrintTaskBean;
import com.sf.leafnet.print.template.CommandUtil;
import com.sf.leafnet.print.template.ITemplate;
import com.sf.leafnet.print.template.TemplateFactory;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;
import com.sf.leafnet.print.template.bean.label.WaybillLabelType;
import com.sf.leafnet.print.template.waybill.TemplateWaybill;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PrintFactory {

    private static final String TAG = PrintFactory.class.getSimpleName();
    /**
     * doPrint sets this on every call, and reset, writeToOutputStream and write read it. It stays
     * assigned after printing finishes.
     */
    private BluetoothSocket mSocket;

    public PrintFactory(Context context) {
        // Initialises TemplateFactory with the logged-in user's city code and id from UserInfo.
        // The instance itself keeps no template state.
        TemplateFactory.init(context, UserInfo.getCityCode(), UserInfo.getId());
    }

    /**
     * Returns true only when every command was written. If bean is null and beanList does not
     * select grid mode, the dereference below throws and the catch turns it into false.
     */
    public boolean print(String devName, String devAddr, PrintPickupBean bean, ArrayList<PrintPickupBean> beanList, BluetoothSocket socket) {
        // tempList holds at most this one bean. It is the input for the TemplateFactory path.
        List<PrintPickupBean> tempList = new ArrayList<>();
        if (bean != null) {
            Log.e("ExceptReportTag", "devName  " + devName + " devAddr " + devAddr + " PrintPickupBean " + bean.toString());
            tempList.add(bean);
        }
        List<PrintTaskBean> printTaskList = new ArrayList<>();
        try {
            boolean flagGrid = false;
            // Grid mode depends only on the first bean's print type. If that equals "1", every
            // bean in the list is printed as a grid label and bean is ignored.
            if (beanList != null && !beanList.isEmpty()) {
                flagGrid = Const.PRINT_GRID.equals(beanList.get(0).getPrintType());
            }

            // The checks run in this order: temporary waybill wins over temporary-invalid, which
            // wins over grid.
            if (!flagGrid && bean.getPrintTemp() != null) {
                return printTempWaybill(bean, socket);
            }
            if (!flagGrid && bean.getPrintTempInvalid() != null) {
                return  printTempInvalidWaybill(bean, socket);
            }
            if (flagGrid){
                return printGrid(beanList, socket);
            }

            // Exception type "900131" gets the cancel-return label. This check comes before the
            // Hong Kong branch, so it applies in any region.
            if ("900131".equals(bean.getExceptionType())) {
                return print46Return(bean, socket);
            }
            // When CountryUtils reports the Hong Kong region, labels are built from waybill
            // templates instead of TemplateFactory. A sub-waybill gets a single HK_Sub label.
            if (CountryUtils.isXiangGang()) {
                WaybillLabelBean waybillLabelBean = bean.printPickupToWaybillLabel(bean);
                if (com.sf.leafnet.print.template.StringUtil.isSubWaybill(bean.getInfo())) {
                    TemplateWaybill templateWaybill = CommandUtil.getWaybillLabelCommand(LeafnetAppContext.getAppContext(), WaybillLabelType.HK_Sub);
                    waybillLabelBean.setLabelType(WaybillLabelType.HK_Sub);
                    String command = templateWaybill.assemblyCommand(waybillLabelBean);
                    return printText(command, "", socket);
                } else {
                    // A main waybill gets an HK_Main label, plus a second page when
                    // isPrintAdditional returns true.
                    TemplateWaybill templateWaybill = CommandUtil.getWaybillLabelCommand(LeafnetAppContext.getAppContext(), WaybillLabelType.HK_Main);
                    String command = templateWaybill.assemblyCommand(waybillLabelBean);
                    String additional = "";
                    if (isPrintAdditional(bean)) {
                        // The second page is a clone with the same service-fee list set
                        // explicitly. It is marked as page 2 of 2 and typed HK_additional.
                        WaybillLabelBean additionalBean = waybillLabelBean.clone();
                        additionalBean.setServiceFeesBeans(waybillLabelBean.getServiceFeesBeans());
                        additionalBean.setPageIndex(2);
                        additionalBean.setTotalPageCount(2);
                        additionalBean.setLabelType(WaybillLabelType.HK_additional);
                        additional = CommandUtil.getWaybillLabelCommandHk(LeafnetAppContext.getAppContext(),WaybillLabelType.HK_additional).assemblyCommand(additionalBean);
                    }
                    return printText(command, additional, socket);
                }
            } else {
                // Outside Hong Kong, TemplateFactory builds tasks for the single bean. The printer
                // series passed in is derived from the device address and name.
                printTaskList = TemplateFactory.assembleMultitermTask(-1, tempList, "", devName, devAddr, DeviceUtils.getPrinterSeries(devAddr, devName));
            }

        } catch (Exception e) {
            // Any exception thrown while choosing a path or assembling commands ends in false.
            Log.e(TAG, "exception: " + e);
            return false;
        }
        // Only the non-Hong-Kong TemplateFactory path reaches this point.
        if (printTaskList == null) {
            return false;
        }
        List<String> list = new ArrayList<>();
        for (PrintTaskBean taskBean : printTaskList) {
            for (int i = 0; i < taskBean.getPrintDatas().size(); i++) {
                // A template is printed only when its print waybill number equals
                // bean.getWaybillNeedPrint(). Entries are skipped if the task waybill number, the
                // template or its waybill number is null. For example, a task whose templates
                // carry two different numbers yields one command when only one matches.
                if (taskBean.getWaybillNo() != null && taskBean.getPrintDatas().get(i) != null && ((ITemplate) taskBean.getPrintDatas().get(i)).getPrintWaybillNo() != null && ((ITemplate) taskBean.getPrintDatas().get(i)).getPrintWaybillNo().equals(bean.getWaybillNeedPrint())) {
                    list.add(((ITemplate) taskBean.getPrintDatas().get(i)).doPrinter());
                }
            }
        }
        if (!list.isEmpty()) {
            // isSingleProduct is true, so a printer reset precedes each command.
            return doPrint(list, socket, true);
        } else {
            Log.e("ExceptReportTag", "printDataList.size() == 0!");
            return false;
        }
    }

    /**
     * 打印46取消取件退件标签
     */
    private boolean print46Return(PrintPickupBean bean, BluetoothSocket socket) {
        // The bean is converted to label data by its own method, and the CANCEL_SEND_WAYBILL
        // template renders it as one command.
        WaybillLabelBean waybillLabelBean = bean.printPickupToWaybillLabel(bean);
        TemplateWaybill templateWaybill3 = CommandUtil.getWaybillLabelCommand(LeafnetAppContext.getAppContext(), WaybillLabelType.CANCEL_SEND_WAYBILL);
        String command = templateWaybill3.assemblyCommand(waybillLabelBean);
        return printText(command, "", socket);
    }

    /**
     * Prints a temporary waybill label as one command. printTempInvalidWaybill below does the same
     * with the TEMPORARY_INVALID_WAYBILL template.
     */
    private boolean printTempWaybill(PrintPickupBean bean, BluetoothSocket socket) {
        WaybillLabelBean waybillLabelBean = bean.printPickupToWaybillLabel(bean);
        TemplateWaybill templateWaybill = CommandUtil.getWaybillLabelCommand(LeafnetAppContext.getAppContext(), WaybillLabelType.TEMPORARY_WAYBILL);
        String command = templateWaybill.assemblyCommand(waybillLabelBean);
        return printText(command, "", socket);
    }
    private boolean printTempInvalidWaybill(PrintPickupBean bean, BluetoothSocket socket) {
        WaybillLabelBean waybillLabelBean = bean.printPickupToWaybillLabel(bean);
        TemplateWaybill templateWaybill = CommandUtil.getWaybillLabelCommand(LeafnetAppContext.getAppContext(), WaybillLabelType.TEMPORARY_INVALID_WAYBILL);
        String command = templateWaybill.assemblyCommand(waybillLabelBean);
        return printText(command, "", socket);
    }

    /**
     * Each bean becomes its own GRID_NUMBER_PRINT command, and the template is fetched again for
     * every bean. All commands go through one doPrint call with a reset before each one, and the
     * first failed write leaves the rest unsent.
     */
    private boolean printGrid(ArrayList<PrintPickupBean> beanList, BluetoothSocket socket) {
        List<String> command = new ArrayList<>();
        for (PrintPickupBean bean:beanList) {
            WaybillLabelBean waybillLabelBean = bean.printPickupToWaybillLabel(bean);
            TemplateWaybill templateWaybill = CommandUtil.getWaybillLabelCommand(LeafnetAppContext.getAppContext(), WaybillLabelType.GRID_NUMBER_PRINT);
            command.add(templateWaybill.assemblyCommand(waybillLabelBean));
        }
        return printListText(command, socket);
    }

    /**
     * 打印废弃锁封，弃件联
     */
    public boolean printObsoletePieceTransfer(WaybillLabelBean bean, BluetoothSocket socket) {
        // Sends the label command first, then the obsolete-sticker command, which printText drops
        // if it is blank. There is no catch here, so a null getTransferObsoleteStickers() throws
        // to the caller.
        return printText(bean.generatePrintCommand(), bean.getTransferObsoleteStickers().generatePrintCommand(), socket);
    }

    /**
     * 打印补录称重提交页面
     */
    public boolean printWeightAdditTransfer(PrintPickupBean bean, BluetoothSocket socket, String devName, String devAddr) {
        // Follows the same TemplateFactory path as print(), but with no waybill-number match.
        // Every template whose numbers are non-null gets printed.
        List<PrintPickupBean> tempList = new ArrayList<>();
        tempList.add(bean);
        List<PrintTaskBean> printTaskList = TemplateFactory.assembleMultitermTask(-1, tempList, "", devName,
                devAddr, DeviceUtils.getPrinterSeries(devAddr, devName));
        // There is no try block here, so an exception from assembleMultitermTask reaches the
        // caller instead of becoming false.
        if (printTaskList == null) {
            return false;
        }
        List<String> list = new ArrayList<>();
        String command = "";
        for (PrintTaskBean taskBean : printTaskList) {
            for (int i = 0; i < taskBean.getPrintDatas().size(); i++) {
                if (taskBean.getWaybillNo() != null && taskBean.getPrintDatas().get(i) != null && ((ITemplate) taskBean.getPrintDatas().get(i)).getPrintWaybillNo() != null) {
                    command = ((ITemplate) taskBean.getPrintDatas().get(i)).doPrinter();
                    list.add(command);
                }
            }
        }
        if (!list.isEmpty()) {
            return doPrint(list, socket, true);
        } else {
            // Returns false when no template qualified.
            return false;
        }
    }

    /**
     * Decides whether the Hong Kong main label gets a second page. It is true unless the address
     * response is missing, the waybill is a sub-waybill, or neither region nor location codes are
     * Hong Kong.
     */
    private boolean isPrintAdditional(PrintPickupBean bean) {
        PrintInfo printInfo = bean.getInfo();
        // getWaybillResp() must be non-null here. A null address response means no second page.
        WaybillAddressResp waybillAddress = printInfo.getWaybillResp().getAwsmExcWaybillAddressRes();
        if (waybillAddress == null) {
            return false;
        }
        String shipperLocationCode = waybillAddress.getShipperLocationCode();
        String consigneeLocationCode = waybillAddress.getConsigneeLocationCode();
        boolean isAdditional = true;
        // When isXiangGang() is true, as on the only calling path, this condition is false. The
        // location codes then have no effect, and the result depends only on the address being
        // present and the waybill not being a sub-waybill.
        if (!CountryUtils.isXiangGang() && (!CountryUtils.isHongKong(shipperLocationCode) && !CountryUtils.isHongKong(consigneeLocationCode))) {
            isAdditional = false;
        }
        if(com.sf.leafnet.print.template.StringUtil.isSubWaybill(printInfo)){
            isAdditional = false;
        }
        return isAdditional;
    }

    private boolean printText(String command, String additionalCommand, BluetoothSocket socket) {
        List<String> list = new ArrayList<>();
        list.add(command);
        // The unqualified StringUtil resolves to this package's own class, not the template
        // StringUtil used above. A blank additional command is left out, so no empty command
        // follows.
        if (StringUtil.isNotBlank(additionalCommand)) {
            list.add(additionalCommand);
        }
        return doPrint(list, socket, true);
    }

    private boolean printListText(List<String> command, BluetoothSocket socket) {
        return doPrint(command, socket, true);
    }

    /**
     * Sends the commands in list order. With isSingleProduct set, a reset precedes every command.
     * An empty list returns true without touching the socket. The method returns false at the
     * first failed reset or write.
     */
    public boolean doPrint(List<String> commands, BluetoothSocket socket, boolean isSingleProduct) {
        mSocket = socket;
        for (String s : commands) {
            if (isSingleProduct && !reset()) {
                return false;
            }
            // If GBK were unsupported, data would stay empty and an empty write would still be
            // attempted.
            byte[] data = new byte[0];
            try {
                data = s.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "exception: " + e);
            }
            Log.i("BtLockerTag", "bt_prt_printing: " + s);
            try {
                // This logs the GBK bytes decoded as UTF-8. Wherever the command has non-ASCII
                // text, the logged string differs from the command, but only the log is affected.
                Log.i("BtLockerTag", "bt_prt_printing encode: " + new String(data,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "exception: " + e);
            }
            if (!write(data)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 发送打印机初始化指令（ESC @）
     */
    protected boolean reset() {
        // Returns false when mSocket is null or the write or flush throws.
        byte[] bytes = new byte[]{0x1b, 0x40};
        return writeToOutputStream(bytes);
    }

    private boolean writeToOutputStream(byte[] bytes) {
        boolean isSuccess = false;
        if (mSocket == null) {
            return false;
        }
        try {
            // getOutputStream is fetched once for the write and again for the flush.
            mSocket.getOutputStream().write(bytes);
            mSocket.getOutputStream().flush();
            isSuccess = true;
        } catch (IOException e) {
            Log.e(TAG, "exception: " + e);
        }
        return isSuccess;
    }

    /**
     * 发送需要打印的内容到输出流
     *
     * @param bytes
     */
    public synchronized boolean write(byte[] bytes) {

        // write is synchronized on this instance, so concurrent write calls through the same
        // factory run one at a time. The reset path through writeToOutputStream is not
        // synchronized.
        if (mSocket == null) {
            return false;
        }
        OutputStream os;

        try {
            os = mSocket.getOutputStream();
            if (os == null) {
                return false;
            }
            os.write(bytes, 0, bytes.length);
            os.flush();
            Log.i("BtLockerTag", "To write data into the outputStream");
        } catch (IOException e) {
            Log.e(TAG, "exception: " + e);
            return false;
        }
        return true;
    }

}
