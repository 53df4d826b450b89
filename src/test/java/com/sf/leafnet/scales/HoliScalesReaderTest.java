package com.sf.leafnet.scales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.HostScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Weigh-and-load with a classic Bluetooth scale (the host's): the weight frames the scale sends over
 * its RFCOMM link, as HoliScalesReader turns them into the weights the screen receives.
 */
@RunWith(RobolectricTestRunner.class)
public class HoliScalesReaderTest {

    private final List<String> reads = new ArrayList<>();

    private final IScalesCallback callback = new IScalesCallback() {
        @Override
        public void onConnected(BluetoothDevice device, String name, String address, int bluetoothType) {
        }

        @Override
        public void onStartConnect(String address) {
        }

        @Override
        public void onError(int code) {
            reads.add("error " + code);
        }

        @Override
        public void onRead(String weight) {
            reads.add(weight);
        }
    };

    @Test
    public void btdScaleSendsReversedFramesAndRepeatsAreDropped() throws Exception {
        HostScale scale = connect("BTD-A1");
        // frames of the weight's 7 characters reversed; 000.000 is an empty pan and clears the weight
        put(scale, 12.5);
        put(scale, 12.5);
        put(scale, 0);
        put(scale, 12.5);
        assertEquals(List.of("12.50", "", "12.50"), reads);
    }

    @Test
    public void otherScalesSendKgLines() throws Exception {
        HostScale scale = connect("HOLI-S");
        put(scale, 12.5);
        put(scale, 1.25);
        assertEquals(List.of("12.50", "1.25"), reads);
    }

    /** The reader opens its link to the host's scale of that model. */
    private HostScale connect(String name) {
        Context context = RuntimeEnvironment.getApplication();
        HostScale scale = AppHost.scale(name, "00:11:22:33:44:55");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(scale.address());
        new HoliScalesReader().startReceiving(context, device, device.getAddress(), name, callback);
        return scale;
    }

    /** Puts a load on the scale and waits until the reader has handled what it sent on the main thread. */
    private static void put(HostScale scale, double kg) throws Exception {
        scale.put(kg);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
