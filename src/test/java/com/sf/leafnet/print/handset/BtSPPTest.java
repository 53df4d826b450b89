package com.sf.leafnet.print.handset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sf.leafnet.print.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The serial link the build and sort screens print through: it reports a made connection to their
 * handler and a label then reaches the printer; a connection that cannot be made is reported too.
 */
@RunWith(RobolectricTestRunner.class)
public class BtSPPTest {

    @Test
    public void reportsTheConnectionAndPrintsABagLabel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(Const.SPP_UUID);
        final List<Integer> states = new ArrayList<>();
        BtSPP spp = new BtSPP(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == BtSPP.MESSAGE_STATE_CHANGE) {
                    states.add(msg.arg1);
                }
            }
        });

        spp.connect(printer);
        await(states, 1);
        assertEquals(BtSPP.STATE_CONNECTED, (int) states.get(0));

        AdvanceBuildBagInfoPrintBean bag = new AdvanceBuildBagInfoPrintBean();
        bag.setBagNo("B0001");
        bag.setBagDirection("755A");
        bag.setBagFlagRemark("755A-Li");
        bag.setCount(3);
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        assertTrue(spp.printAdvanceBuildBag(bag, BtSPP.PAPER_TAG));
        byte[] bytes = new byte[sink.available()];
        assertEquals(bytes.length, sink.read(bytes));
        String label = new String(bytes, Charset.forName("GBK"));
        assertTrue(label, label.startsWith("! 0 200 200 "));
        assertTrue(label, label.contains("BARCODE 128 1 1 80 24 100 B0001\n"));
        assertTrue(label, label.contains("755A-Li\n"));
        assertTrue(label, label.endsWith("GAP-SENSE\nFORM\nPRINT\n"));

        // once the link is closed the printer cannot be reached: the screens hear of the failure
        spp.stop();
        shadowOf(socket).setConnectException(new IOException("printer off"));
        spp.connect(printer);
        await(states, 2);
        assertEquals(BtSPP.STATE_CONNECT_FAIL, (int) states.get(1));
        assertFalse(spp.printCabinetCellCode("A01", BtSPP.PAPER_TAG));
    }

    private static void await(List<Integer> states, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (states.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
