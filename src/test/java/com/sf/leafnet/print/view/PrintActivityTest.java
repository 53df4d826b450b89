package com.sf.leafnet.print.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.print.Const;
import com.sf.leafnet.print.model.PrintTempWaybillInfo;
import com.sf.leafnet.xlog.LeafnetAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Job 57: PrintActivity prints the waybill it is started for on the chosen Bluetooth printer; the
 * printer (Robolectric's Bluetooth socket) receives the label the template makes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {

    private static final String PRINTER = "00:11:22:33:44:55";

    private ByteArrayOutputStream received;

    @Before
    public void printer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // the socket the screen opens to the printer
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(Const.SPP_UUID);
        received = drain(shadowOf(socket).getOutputStreamSink());
    }

    @Test
    public void temporaryWaybillPrintsItsLabel() throws Exception {
        PrintTempWaybillInfo temp = new PrintTempWaybillInfo();
        temp.setWaybillNo("SF1000000000019");
        temp.setWeight("1.5");
        temp.setDeptCode("755A");
        temp.setReportEmpCode("01234567");
        temp.setPrintEmpCode("07654321");
        temp.setDepositum("0");
        temp.setMailingDesc("文件");
        Intent intent = startIntent().putExtra("except_temp_waybill", temp);
        Robolectric.buildActivity(PrintActivity.class, intent).setup();

        String label = printed();
        assertTrue(label, label.startsWith("\u001b@! 0 200 200 "));
        assertTrue(label, label.contains("BARCODE 128 1 1 80 24 16 SF1000000000019\n"));
        assertTrue(label, label.contains("01234567\n"));
        assertTrue(label, label.contains("文件\n"));
        assertTrue(label, label.endsWith("FORM\nPRINT\n"));
    }

    @Test
    public void reprintOfAWaybillPrintsItsElectronicLabel() throws Exception {
        PrintInfo info = GsonUtil.json2Bean("{\"flag\":\"2\",\"waybillResp\":{\"waybillno\":\"SF1000000000027\","
                + "\"mainWaybillNo\":\"SF1000000000027\",\"limitTypeCode\":\"T4\",\"limitName\":\"标快\",\"feeAmt\":\"18\","
                + "\"paymentTypeCode\":\"1\",\"awsmExcWaybillAddressRes\":{\"consigneeContacts\":\"李四\","
                + "\"consigneeMobile\":\"13912345678\",\"consigneeProvinceName\":\"广东省\",\"consigneeCityName\":\"深圳市\","
                + "\"consigneeCountyName\":\"南山区\",\"consigneeAddress\":\"科技园2号\",\"consigneeLocationCode\":\"755\","
                + "\"destDeptCode\":\"755A\",\"destTeamCode\":\"001\"}}}", PrintInfo.class);
        Intent intent = startIntent().putExtra("transfer_key_bean", info);
        Robolectric.buildActivity(PrintActivity.class, intent).setup();

        String label = printed();
        assertTrue(label, label.startsWith("\u001b@! 0 200 200 "));
        assertTrue(label, label.contains("BARCODE 128 1 1 80 24 16 SF1000000000027\n"));
        assertTrue(label, label.contains("李"));
        assertTrue(label, label.endsWith("FORM\nPRINT\n"));
    }

    private static Intent startIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PrintActivity.class)
                .putExtra("transfer_key_dev_name", "HM-A300")
                .putExtra("transfer_key_addr", PRINTER);
    }

    /** The bytes the printer received, once the print thread is done. */
    private String printed() throws InterruptedException {
        int size = -1;
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            synchronized (received) {
                if (received.size() == size && size > 0) {
                    break;
                }
                size = received.size();
            }
        }
        synchronized (received) {
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    private static ByteArrayOutputStream drain(final InputStream in) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    synchronized (out) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // the print thread closed the link or ended
            }
        }, "printer");
        reader.setDaemon(true);
        reader.start();
        return out;
    }
}
