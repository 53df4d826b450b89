package com.sf.leafnet.scales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Weigh-and-load with a classic Bluetooth scale: the weight frames the scale sends over its RFCOMM
 * socket, as HoliScalesReader turns them into the weights the screen receives.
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
        OutputStream scale = connect("BTD-A1");
        // "05.2100" read backwards is 0012.50 kg; "000.000" is an empty pan and clears the weight
        send(scale, "=05.2100=05.2100=");
        send(scale, "=05.2100=05.2100=");
        send(scale, "=000.000=000.000=");
        send(scale, "=05.2100=05.2100=");
        assertEquals(List.of("12.50", "", "12.50"), reads);
    }

    @Test
    public void otherScalesSendKgLines() throws Exception {
        OutputStream scale = connect("HOLI-S");
        send(scale, "WT:    12.50kg\r\n");
        send(scale, "ST,GS,+  1.250kg\r\n");
        send(scale, "1.5kg\n");
        assertEquals(List.of("12.50", "1.250", "1.5"), reads);
    }

    private OutputStream connect(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        HoliScalesReader reader = new HoliScalesReader();
        reader.startReceiving(context, device, device.getAddress(), name, callback);
        Field field = HoliScalesReader.class.getDeclaredField("socket");
        field.setAccessible(true);
        BluetoothSocket socket = null;
        for (int i = 0; i < 500 && socket == null; i++) {
            socket = (BluetoothSocket) field.get(reader);
            Thread.sleep(10);
        }
        return shadowOf(socket).getInputStreamFeeder();
    }

    /** Writes one frame and waits until the reader has handled it on the main thread. */
    private void send(OutputStream scale, String frame) throws Exception {
        scale.write(frame.getBytes(StandardCharsets.US_ASCII));
        scale.flush();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
