/*
 * Checks the label text PrintFactory sends for a pickup waybill. Each test sets up the app
 * context, grants BLUETOOTH_CONNECT, registers a host printer under a model name and address,
 * opens and connects an RFCOMM socket to that address, builds a bean with waybill(), calls print,
 * and reads what the printer received through printed(). print returns whether a label was
 * printed.
 */
package com.sf.leafnet.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintGisResult;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.sf.leafnet.xlog.LeafnetAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Job 85: PrintFactory turns a waybill into the label of its handset printer's template and writes
 * it to the printer's serial socket (a link to the host's printer, which keeps what it is sent).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintFactoryTest {

    /**
     * The same address is used both to register the host printer and to open the socket, so the
     * socket reaches that printer.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    /**
     * The bean's main waybill and its one sub waybill; waybill(needPrint) chooses which one is
     * printed.
     */
    private static final String MAIN = "SF1000000000019";
    private static final String SUB = "SF1000000000027";

    @Test
    public void mainAndSubWaybillEachGetTheirOwnLabel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The printer is registered before the socket is created, so connect() finds it.
        HostPrinter printer = AppHost.printer("HM-A300", PRINTER);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(Const.SPP_UUID);
        socket.connect();

        PrintFactory factory = new PrintFactory(app);
        // All three prints go over the one connected socket.
        assertTrue(factory.print("HM-A300", PRINTER, waybill(MAIN), null, socket));
        assertTrue(factory.print("HM-A300", PRINTER, waybill(SUB), null, socket));
        // a waybill that is neither the main nor a sub waybill of the bean prints nothing
        assertFalse(factory.print("HM-A300", PRINTER, waybill("SF1000000000035"), null, socket));

        // Both labels arrive in the first printed entry. Splitting on the separator gives an empty
        // piece before the first label and then one piece per label.
        String sent = printer.printed().get(0);
        String[] labels = sent.split("\u001b@");
        // kind() names each piece by the barcode number it carries, so the order has to be main,
        // then sub.
        assertEquals(Arrays.asList("", "main", "sub"), Arrays.asList(labels[0], kind(labels[1]), kind(labels[2])));
        assertTrue(labels[1], labels[1].startsWith("! 0 200 200 "));
        assertTrue(labels[1], labels[1].contains("BARCODE 128 1 1 80 24 16 " + MAIN + "\n"));
        // The count is out of 2 because the bean has the main waybill plus one sub waybill.
        assertTrue(labels[1], labels[1].contains(" 1/2\n"));
        assertTrue(labels[1], labels[1].contains(" 张三\n"));
        // The label is trimmed first, so trailing whitespace does not matter for the ending.
        assertTrue(labels[1], labels[1].trim().endsWith("FORM\nPRINT"));
        assertTrue(labels[2], labels[2].contains("BARCODE 128 1 1 80 24 16 " + SUB + "\n"));
        assertTrue(labels[2], labels[2].contains(" 2/2\n"));
    }

    @Test
    public void waybillWithoutDestinationCityCodeStillPrints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        AppHost.printer("HM-A300", PRINTER);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(Const.SPP_UUID);
        socket.connect();
        PrintPickupBean bean = waybill(MAIN);
        // The city code is cleared but a department code is given.
        bean.setDestCityCode(null);
        bean.setDestDeptCode("755A");

        assertTrue(new PrintFactory(app).print("HM-A300", PRINTER, bean, null, socket));
    }

    @Test
    public void consigneeCopyHidesTheConsigneesNameAndPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        HostPrinter printer = AppHost.printer("HM-A300", PRINTER);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(Const.SPP_UUID);
        socket.connect();
        PrintPickupBean bean = waybill(MAIN);
        // These two settings differ from waybill()'s defaults (true and "0"), and they are what
        // makes this print the consignee copy.
        bean.setElecSignFlag(false);
        bean.setMaterialType("1");

        assertTrue(new PrintFactory(app).print("HM-A300", PRINTER, bean, null, socket));
        String sent = printer.printed().get(0);
        // the consignee copy of the 100 mm label: name and phone masked
        assertTrue(sent, sent.contains(" 2324 张*\n"));
        // 13812345678 keeps its first three and last four digits: 138****5678. The name keeps only
        // its first character.
        assertTrue(sent, sent.contains(" 2356 138****5678\n"));
    }

    private static String kind(String label) {
        // A piece that carries neither number comes back unchanged, so a failing assertion shows
        // the whole label.
        return label.contains(" " + MAIN + "\n") ? "main" : label.contains(" " + SUB + "\n") ? "sub" : label;
    }

    /** A waybill with one sub waybill, as PrintActivity builds it for a reprint. */
    private static PrintPickupBean waybill(String needPrint) {
        // The fields set below are what this print path reads.
        PrintPickupBean bean = new PrintPickupBean();
        bean.setPrintNewTemplate(true);
        bean.setWhetherToNewTemplate(true);
        bean.setElecSignFlag(true);
        // One template, 0, and a single empty added-service entry.
        bean.setTemplateList(new ArrayList<>(Collections.singletonList(0)));
        bean.setAddServiceDetail(new ArrayList<>(Collections.singletonList(new PrintAddServiceVoReq())));
        bean.setMaterialType("0");
        bean.setGisResult(new PrintGisResult());
        bean.setWaybillNo(MAIN);
        bean.setSubWaybillNos(new ArrayList<>(Collections.singletonList(SUB)));
        // Only needPrint varies between calls; the main and sub numbers stay fixed, so a needPrint
        // matching neither prints nothing.
        bean.setWaybillNeedPrint(needPrint);
        bean.setConsigneeContact("张三");
        bean.setConsigneeMobile("13812345678");
        bean.setConsigneeAddr("广东省深圳市南山区科技园1号");
        bean.setDestCityCode("755");
        bean.setPayMethod("1");
        bean.setTotalFee(12);
        return bean;
    }
}
