// Stand-in for a device: a Bluetooth scale within the handheld's reach, weighing what the person holding the handheld puts on it.
package com.sf.leafnet.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A scale and the weight put on it ({@link #put}). A portable one advertises its weight over
 * Bluetooth LE, in its manufacturer-specific data: a 2-byte company id, then the weight in 0.01 kg,
 * 2 bytes big-endian. A desk one is found by the handheld's discovery and sends each new weight over
 * the links the handheld opens to it (a new link gets the weight it shows, once something was put
 * on it), as its model does: a line "WT:    12.50kg", or, a model named BTD, frames of the 7
 * characters of the weight reversed ("=05.2100=05.2100=" for 0012.50 kg, "=000.000=000.000=" for an
 * empty pan).
 */
public final class HostScale {

    private static final int COMPANY = 0x0501;

    private final BluetoothDevice device;
    private final boolean portable;
    private final List<OutputStream> links = new ArrayList<>();
    private final Handler air = new Handler(Looper.getMainLooper());
    private Double weight;

    HostScale(String name, String address, boolean portable) {
        this.portable = portable;
        device = HostBluetooth.bring(name, address, portable ? BluetoothDevice.DEVICE_TYPE_LE : BluetoothDevice.DEVICE_TYPE_CLASSIC,
                new HostBluetooth.Peer() {
                    @Override
                    public void accept(BluetoothSocket socket) {
                        if (!portable) {
                            OutputStream link = shadowOf(socket).getInputStreamFeeder();
                            air.post(() -> {
                                links.add(link);
                                if (weight != null) {
                                    send(link);
                                }
                            });
                        }
                    }

                    @Override
                    public byte[] advertisement() {
                        return portable ? record() : null;
                    }
                });
    }

    public String address() {
        return device.getAddress();
    }

    /** Puts a load of kg on the scale: it shows and sends the new weight. */
    public HostScale put(double kg) {
        air.post(() -> {
            weight = kg;
            if (portable) {
                HostBluetooth.advertise(device);
            } else {
                new ArrayList<>(links).forEach(this::send);
            }
        });
        return this;
    }

    private void send(OutputStream link) {
        try {
            link.write(frame().getBytes(StandardCharsets.US_ASCII));
            link.flush();
        } catch (IOException e) {
            links.remove(link); // the handheld closed the link
        }
    }

    private String frame() {
        if (!device.getName().contains("BTD")) {
            return String.format(Locale.ROOT, "WT:    %.2fkg\r\n", weight);
        }
        String shown = new StringBuilder(weight == 0 ? "000.000" : String.format(Locale.ROOT, "%07.2f", weight)).reverse().toString();
        return "=" + shown + "=" + shown + "=";
    }

    /** The scan record: flags, then the manufacturer-specific data with the weight. */
    private byte[] record() {
        int hundredths = weight == null ? 0 : (int) Math.round(weight * 100);
        return new byte[] {2, 0x01, 0x06, 5, (byte) 0xFF, (byte) COMPANY, (byte) (COMPANY >> 8),
                (byte) (hundredths >> 8), (byte) hundredths};
    }
}
