/*
 * Drives BtSPP against the host's HM-A300 printer in three rounds on one instance: connect and
 * print a build-bag label, stop and reconnect to print a cabinet cell code, then stop, switch the
 * printer off and connect again. Connection states reach the test only as MESSAGE_STATE_CHANGE
 * messages posted to a main-looper Handler, so each connect is followed by await. The states list
 * and the printer's received labels both accumulate across rounds, so round two reads index 1 and
 * round three reads state index 2.
 */
package com.sf.leafnet.print.handset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.HostPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The serial link the build and sort screens print through: it reports each made connection to their
 * handler and each label then reaches the printer (the host's); a connection that cannot be made is
 * reported too.
 */
@RunWith(RobolectricTestRunner.class)
public class BtSPPTest {

    @Test
    public void reportsEachConnectionAndEachLabelReachesThePrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before any Bluetooth call, so the code under test sees it as
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        HostPrinter printer = AppHost.printer("HM-A300", "00:11:22:33:44:55");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer.address());
        final List<Integer> states = new ArrayList<>();
        BtSPP spp = new BtSPP(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only state changes are recorded, with the state carried in arg1; every other
                // message kind is ignored.
                if (msg.what == BtSPP.MESSAGE_STATE_CHANGE) {
                    states.add(msg.arg1);
                }
            }
        });

        spp.connect(device);
        // await gives up silently at its deadline, so a missing state shows up as an
        // IndexOutOfBoundsException on states.get(0) rather than as a failed assertion.
        await(states, 1);
        assertEquals(BtSPP.STATE_CONNECTED, (int) states.get(0));
        AdvanceBuildBagInfoPrintBean bag = new AdvanceBuildBagInfoPrintBean();
        bag.setBagNo("B0001");
        bag.setBagDirection("755A");
        bag.setBagFlagRemark("755A-Li");
        bag.setCount(3);
        assertTrue(spp.printAdvanceBuildBag(bag, BtSPP.PAPER_TAG));
        // printed() lists each label the printer received, in order, and index 0 is this first
        // print.
        String label = printer.printed().get(0);
        assertTrue(label, label.startsWith("! 0 200 200 "));
        assertTrue(label, label.contains("BARCODE 128 1 1 80 24 100 B0001\n"));
        assertTrue(label, label.contains("755A-Li\n"));
        assertTrue(label, label.endsWith("GAP-SENSE\nFORM\nPRINT\n"));

        // the link is closed after a print; the next print connects again and reaches the printer too
        spp.stop();
        spp.connect(device);
        await(states, 2);
        assertEquals(BtSPP.STATE_CONNECTED, (int) states.get(1));
        assertTrue(spp.printCabinetCellCode("A01", BtSPP.PAPER_TAG));
        assertEquals(2, printer.printed().size());
        assertTrue(printer.printed().get(1), printer.printed().get(1).contains("BARCODE 128 1 1 80 24 110 A01\n"));

        // a printer that does not answer: the screens hear of the failure
        spp.stop();
        // With the printer off, the third connect reports STATE_CONNECT_FAIL, and a print without
        // a link returns false.
        printer.off();
        spp.connect(device);
        await(states, 3);
        assertEquals(BtSPP.STATE_CONNECT_FAIL, (int) states.get(2));
        assertFalse(spp.printCabinetCellCode("A02", BtSPP.PAPER_TAG));
    }

    /**
     * Polls every 10 ms and idles the main looper each time, so states posted from the connection
     * thread reach the handler. It returns once count states have arrived or after 5000 ms,
     * whichever comes first.
     */
    private static void await(List<Integer> states, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (states.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
