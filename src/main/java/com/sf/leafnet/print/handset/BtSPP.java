package com.sf.leafnet.print.handset;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.elmelix.cloudprint.CloudPrintManager;
import com.elmelix.lib.cloudprint.listener.GetCommandListener;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.print.Const;
import com.sf.leafnet.print.PrintStyleUtil;
import com.sf.leafnet.print.constants.PrinterConstants;
import com.sf.leafnet.print.model.ShelfInfoPrintBean;
import com.sf.leafnet.print.utils.CloudPrintUtil;
import com.tencent.mars.xlog.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

/**
 * Bluetooth serial (SPP) link to a handset printer.
 * <p>
 * {@link #connect} opens an RFCOMM socket on a background thread and reports to the handler:
 * what {@link #MESSAGE_STATE_CHANGE} with arg1 {@link #STATE_CONNECTED} once connected or
 * {@link #STATE_CONNECT_FAIL} when the connection failed, and what {@link #MESSAGE_READ} for bytes
 * the printer sends back (arg1 the length, obj the bytes).
 * <p>
 * The print methods turn their beans into CPCL labels, or, for waybill and container documents,
 * into the commands of a cloud print template, and write them GBK-encoded. Paper type
 * {@link #PAPER_TAG} is label paper: each label then ends with a feed to the gap.
 */
public class BtSPP {

    private static final String TAG = "BtSPP";

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_FAIL = 4;

    /**
     * Paper type of label paper with gaps (type 1 is continuous paper).
     */
    public static final int PAPER_TAG = 0;

    /**
     * Cloud print template of container (bag and cage) labels.
     */
    public static final String TEMPLATE_CONTAINER = "container_standard_o2o-dds-iss";

    private static final int PAGE_WIDTH = 576;

    private final Handler mHandler;
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    private Thread mConnectThread;
    private volatile int mState = STATE_NONE;
    /** Cloud documents waiting for the one being converted (the SDK's converters share one template). */
    private final ArrayDeque<String> mCloudDocuments = new ArrayDeque<>();
    private boolean mCloudConverting;

    public BtSPP(Context context, Handler handler) {
        mHandler = handler;
    }

    /**
     * Drops any earlier link and connects to device; the result arrives through the handler.
     */
    public synchronized void connect(final BluetoothDevice device) {
        stop();
        if (device == null) {
            setState(STATE_CONNECT_FAIL);
            return;
        }
        mDevice = device;
        mState = STATE_CONNECTING;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connectAndRead(device);
            }
        }, "BtSPP-" + device.getAddress());
        thread.setDaemon(true);
        mConnectThread = thread;
        thread.start();
    }

    private void connectAndRead(BluetoothDevice device) {
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(Const.SPP_UUID);
            socket.connect();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "connect " + device.getAddress() + " failed: " + e);
            if (socket != null) {
                closeQuietly(socket);
            }
            synchronized (this) {
                if (mConnectThread == Thread.currentThread()) {
                    mConnectThread = null;
                    setState(STATE_CONNECT_FAIL);
                }
            }
            return;
        }
        synchronized (this) {
            // A stop() or a newer connect() while this one was connecting wins.
            if (mConnectThread != Thread.currentThread()) {
                closeQuietly(socket);
                return;
            }
            mSocket = socket;
            setState(STATE_CONNECTED);
        }
        try {
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                mHandler.obtainMessage(MESSAGE_READ, n, -1, Arrays.copyOf(buffer, n)).sendToTarget();
            }
        } catch (IOException e) {
            Log.i(TAG, "link closed: " + e);
        }
    }

    private void setState(int state) {
        mState = state;
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * Closes the link; a connection still being made is dropped when it completes.
     */
    public synchronized void stop() {
        mConnectThread = null;
        if (mSocket != null) {
            closeQuietly(mSocket);
            mSocket = null;
        }
        mState = STATE_NONE;
    }

    private static void closeQuietly(BluetoothSocket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close: " + e);
        }
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * The printer's serial as it identifies itself over Bluetooth: its device name, which also
     * names its model. Empty before a device is set.
     */
    public String getSnCode() {
        if (mDevice == null || mDevice.getName() == null) {
            return "";
        }
        return mDevice.getName();
    }

    /**
     * Writes raw bytes to the printer. False when there is no link or the write fails.
     */
    public synchronized boolean writeData(byte[] data) {
        if (mSocket == null || mState != STATE_CONNECTED) {
            Log.e(TAG, "writeData: not connected");
            return false;
        }
        try {
            OutputStream out = mSocket.getOutputStream();
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeData: " + e);
            return false;
        }
    }

    private boolean write(String command) {
        Log.i(TAG, "print: " + command);
        try {
            return writeData(command.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "write: " + e);
            return false;
        }
    }

    // ------------------------------------------------------------------ labels printed as CPCL

    /**
     * Bag label: direction, bag number as barcode, remark, bag type and waybill count.
     */
    public boolean printAdvanceBuildBag(AdvanceBuildBagInfoPrintBean bean, int paperType) {
        Label label = new Label(400)
                .big(24, 16, bean.getBagDirection())
                .barcode(24, 100, 80, bean.getBagNo())
                .text(24, 190, bean.getBagNo())
                .text(24, 230, bean.getBagFlagRemark())
                .text(24, 270, "类型:" + value(bean.getBagType()) + "  件数:" + bean.getCount())
                .text(24, 310, now());
        return write(label.end(paperType));
    }

    /**
     * Container label of the national network model: the same content as the cloud container
     * label, laid out locally.
     */
    public boolean BigNetModelPrint(PreBuildContainerPrintInfoBean bean, int paperType) {
        ContainerCloudPrintBean container = GsonUtil.json2Bean(
                CloudPrintUtil.replaceContainerCloudPrintInfo(bean, paperType), ContainerCloudPrintBean.class);
        Label label = new Label(480)
                .big(24, 16, container.getContainer_destination())
                .text(24, 96, value(container.getContainer_annotation()))
                .barcode(24, 136, 80, container.getBarCode())
                .text(24, 226, value(container.getPrintContainerTitle()) + value(container.getContainer_number()))
                .text(24, 266, value(container.getPrintOrgTitle()) + value(container.getCompleted_network()))
                .text(24, 306, value(container.getFlow_code()) + "  " + value(container.getPackage_number()))
                .text(24, 346, value(container.getTime()))
                .qr(400, 240, container.getQrcode());
        return write(label.end(paperType));
    }

    /**
     * Shelf pickup code labels, one per waybill; false as soon as one cannot be written.
     */
    public boolean printSupplementCode(List<ShelfInfoPrintBean> beans, int paperType) {
        if (beans == null || beans.isEmpty()) {
            return false;
        }
        for (ShelfInfoPrintBean bean : beans) {
            Label label = new Label(320)
                    .big(24, 16, bean.getPickVerCode())
                    .barcode(24, 100, 70, bean.getWaybillNo())
                    .text(24, 180, bean.getWaybillNo())
                    .text(24, 220, value(bean.getPocketNo()) + "  " + value(bean.getShelfDate()));
            if (!write(label.end(paperType))) {
                return false;
            }
        }
        return true;
    }

    public boolean printSupplementCode(List<ShelfInfoPrintBean> beans) {
        return printSupplementCode(beans, PAPER_TAG);
    }

    /**
     * Wine package label: destination, package number as barcode, count, type and time.
     */
    public boolean printWinePackage(WinePackagePrintBean bean, int paperType) {
        Label label = new Label(400)
                .big(24, 16, bean.getDestPackageCode())
                .barcode(24, 100, 80, bean.getPackageNo())
                .text(24, 190, bean.getPackageNo())
                .text(24, 230, value(bean.getPackageType()) + "  件数:" + value(bean.getPackageCount()))
                .text(24, 270, value(bean.getPackageTime()));
        return write(label.end(paperType));
    }

    public boolean printWinePackage(AdvanceBuildBagInfoPrintBean bean, int paperType) {
        return printAdvanceBuildBag(bean, paperType);
    }

    public boolean printBlueWinePackage(WinePackagePrintBean bean, int paperType) {
        return printWinePackage(bean, paperType);
    }

    /**
     * Cage label: destination, cage number as barcode, department, counts, remark and asset.
     */
    public boolean printCage(BuildCagePrintBean bean, int paperType) {
        Label label = new Label(480)
                .big(24, 16, bean.getCageDestCode())
                .barcode(24, 100, 80, bean.getCageNo())
                .text(24, 190, bean.getCageNo())
                .text(24, 230, value(bean.getBuildCageDept()) + "  " + value(bean.getBuildTime()))
                .text(24, 270, "包:" + bean.getBagCount() + " 件:" + bean.getPackageCount() + " 票:" + bean.getWaybillCount())
                .text(24, 310, value(bean.getCageRemark()))
                .text(24, 350, value(bean.getAssetId()) + "  " + value(bean.getCageLimit()));
        return write(label.end(paperType));
    }

    public boolean printCageBuild(BuildCagePrintBean bean) {
        return printCage(bean, PAPER_TAG);
    }

    public boolean printWeightCage(BuildCagePrintBean bean, int paperType) {
        return printCage(bean, paperType);
    }

    /**
     * Special shipment container label: destination, container number as barcode and counts.
     */
    public boolean printSpecialShipmentContainer(QueryContainerInfoResp container, int paperType) {
        Label label = new Label(400)
                .big(24, 16, container.getDestDeptCode())
                .barcode(24, 100, 80, container.getContainerNo())
                .text(24, 190, container.getContainerNo())
                .text(24, 230, value(container.getContainerTag()) + "  " + value(container.getLimitTypeCode()))
                .text(24, 270, "包:" + container.getBagNum() + " 票:" + container.getWaybillNum())
                .text(24, 310, now());
        return write(label.end(paperType));
    }

    /**
     * Cabinet cell label: the cell code, large and as barcode.
     */
    public boolean printCabinetCellCode(String cellCode, int paperType) {
        Label label = new Label(300)
                .big(24, 16, cellCode)
                .barcode(24, 110, 80, cellCode)
                .text(24, 200, cellCode);
        return write(label.end(paperType));
    }

    /**
     * Route label of a waybill: the route, the destination department and the waybill barcode.
     */
    public boolean printRouteLabel(String waybillNo, String destDeptCode, String routeLabel, int paperType) {
        Label label = new Label(400)
                .big(24, 16, routeLabel)
                .text(24, 96, value(destDeptCode))
                .barcode(24, 140, 80, waybillNo)
                .text(24, 230, waybillNo)
                .text(24, 270, now());
        return write(label.end(paperType));
    }

    /**
     * Sort label: the grid number, the destination and the waybill barcode.
     */
    public boolean printIntelligentSortInfo(IntelligentSortPrtBean bean) {
        Label label = new Label(400)
                .big(24, 16, bean.getGridNo())
                .text(24, 96, value(bean.getCode()))
                .barcode(24, 140, 80, bean.getWaybillNo())
                .text(24, 230, bean.getWaybillNo())
                .text(24, 270, now());
        return write(label.end(PAPER_TAG));
    }

    /**
     * Sort label of the grid: the grid number and the bag it goes to.
     */
    public boolean printIntelligentSortInfoV1(IntelligentSortPrtV1Bean bean) {
        Label label = new Label(300)
                .big(24, 16, bean.getGridNo())
                .text(24, 96, value(bean.getBagInfo()))
                .text(24, 136, now());
        return write(label.end(PAPER_TAG));
    }

    /**
     * Slip for a waybill made invalid: the reason, in lines, with operator and time.
     */
    public boolean printInvalidWaybill(String reason, Context context) {
        List<String> lines = PrintStyleUtil.getStrListWithEnter(value(reason), 8, 20);
        Label label = new Label(120 + 40 * lines.size());
        int y = 16;
        for (String line : lines) {
            label.text(24, y, line);
            y += 40;
        }
        label.text(24, y, value(UserInfo.getEmpCode()) + "  " + now());
        return write(label.end(PAPER_TAG));
    }

    // ------------------------------------------------------------- labels printed by cloud print

    /**
     * Waybill labels of exception reprints, through the waybill cloud print template.
     *
     * @param zpl      true for printers that take ZPL, false for CPCL
     * @param snCode   the printer's identity ({@link #getSnCode()}), its model for the template
     */
    public void printAbnormalWaybill(List<PrintInfo> printInfos, boolean zpl, String snCode) {
        if (printInfos == null) {
            return;
        }
        for (PrintInfo printInfo : printInfos) {
            printWithCloud(waybillTemplate(), GsonUtil.bean2Json(CloudPrintUtil.replaceCloudNetworkPrintInfo(printInfo)),
                    zpl, snCode);
        }
    }

    /**
     * Bag label of a main waybill with its sub waybills, through the waybill cloud print template.
     */
    public void printSubMainBuildBag(SubMainWaybillBuildBagInfoPrintBean bean) {
        printWithCloud(waybillTemplate(), GsonUtil.bean2Json(CloudPrintUtil.replaceCloudPrintInfo(bean)), false, getSnCode());
    }

    /**
     * Container labels through the container cloud print template; the paper type picks the
     * container icon.
     */
    public void containerPrintWithCloud(List<PreBuildContainerPrintInfoBean> beans, int paperType) {
        if (beans == null) {
            return;
        }
        for (PreBuildContainerPrintInfoBean bean : beans) {
            printWithCloud(TEMPLATE_CONTAINER, CloudPrintUtil.replaceContainerCloudPrintInfo(bean, paperType), false, getSnCode());
        }
    }

    private static String waybillTemplate() {
        return CountryUtils.isXiangGang() ? PrinterConstants.TEMPLATE_XG_HK_105_STANDARD : PrinterConstants.TEMPLATE_XG_105_STANDARD;
    }

    /**
     * Asks the cloud print SDK for the commands of one document with its template and writes
     * them to the printer when they arrive; documents are converted one after another, each once
     * the one before it is written or has failed.
     */
    private void printWithCloud(String templateCode, String document, boolean zpl, String printerType) {
        String bizData;
        try {
            JSONObject templateData = new JSONObject();
            templateData.put("templateCode", templateCode);
            templateData.put("areas", PrinterConstants.CLOUD_PRINT_AREA_MASTER);
            templateData.put("individualDataBean", "{}");
            JSONObject biz = new JSONObject();
            biz.put("sysCode", PrinterConstants.CLOUD_PRINT_SYS_CODE);
            biz.put("commandType", zpl ? "2" : "1");
            biz.put("printerType", printerType);
            biz.put("commonDataBean", document);
            biz.put("templateDatas", new JSONArray().put(templateData));
            bizData = biz.toString();
        } catch (JSONException e) {
            Log.e(TAG, "printWithCloud: " + e);
            return;
        }
        synchronized (mCloudDocuments) {
            mCloudDocuments.add(bizData);
            if (mCloudConverting) {
                return;
            }
            mCloudConverting = true;
        }
        convertNextWithCloud();
    }

    private void convertNextWithCloud() {
        final String bizData;
        synchronized (mCloudDocuments) {
            bizData = mCloudDocuments.poll();
            mCloudConverting = bizData != null;
        }
        if (bizData == null) {
            return;
        }
        CloudPrintManager.getCommandContentsNew(PrinterConstants.CLOUD_PRINT_SYS_CODE, bizData, new GetCommandListener() {
            @Override
            public void onSuccess(List<String> commands) {
                for (String command : commands) {
                    try {
                        write(new JSONObject(command).optString("content"));
                    } catch (JSONException e) {
                        Log.e(TAG, "cloud print command: " + e);
                    }
                }
                convertNextWithCloud();
            }

            @Override
            public void onFailed(String msg, String jsonStr) {
                Log.e(TAG, "cloud print failed: " + msg);
                convertNextWithCloud();
            }
        });
    }

    // ----------------------------------------------------------------------------- CPCL builder

    private static String value(String text) {
        return text == null ? "" : text;
    }

    private static String now() {
        return DateUtil.getTime(DateUtil.getCurrentTime(), DateUtil.getDateFormat5());
    }

    /**
     * One CPCL label (203 dpi, 576 dots wide).
     */
    private static final class Label {
        private final StringBuilder command = new StringBuilder();

        Label(int height) {
            command.append("! 0 200 200 ").append(height).append(" 1\n")
                    .append("PAGE-WIDTH ").append(PAGE_WIDTH).append('\n');
        }

        Label text(int x, int y, String text) {
            command.append("TEXT 24 0 ").append(x).append(' ').append(y).append(' ').append(value(text)).append('\n');
            return this;
        }

        Label big(int x, int y, String text) {
            command.append("SETMAG 2 2\n");
            text(x, y, text);
            command.append("SETMAG 1 1\n");
            return this;
        }

        Label barcode(int x, int y, int height, String data) {
            command.append("BARCODE 128 1 1 ").append(height).append(' ').append(x).append(' ').append(y)
                    .append(' ').append(value(data)).append('\n');
            return this;
        }

        Label qr(int x, int y, String data) {
            command.append("BARCODE QR ").append(x).append(' ').append(y).append(" M 2 U 6\nMA,")
                    .append(value(data)).append("\nENDQR\n");
            return this;
        }

        String end(int paperType) {
            if (paperType == PAPER_TAG) {
                command.append("GAP-SENSE\n");
            }
            return command.append("FORM\nPRINT\n").toString();
        }
    }
}
