// Stand-in for a device: a Bluetooth label printer (serial port profile) within the handheld's reach.
package com.sf.leafnet.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A handset label printer: the handheld's discovery finds it by its name and its device class
 * (major class imaging, minor class printer, as a handset printer reports), and it accepts every
 * link the handheld opens to it (one per print, as the app closes each after printing) and keeps
 * what each link sent: the labels' printer commands, in the GBK encoding the printer reads.
 */
public final class HostPrinter {

    private static final Charset GBK = Charset.forName("GBK");

    private final String address;
    private final List<ByteArrayOutputStream> links = new ArrayList<>();
    private volatile boolean off;

    HostPrinter(String name, String address) {
        this.address = address;
        BluetoothDevice device = HostBluetooth.bring(name, address, BluetoothDevice.DEVICE_TYPE_CLASSIC, new HostBluetooth.Peer() {
            @Override
            public void accept(BluetoothSocket socket) throws IOException {
                take(socket);
            }
        });
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING | 0x80)));
    }

    public String address() {
        return address;
    }

    /** What each link that sent something sent (one print job each), in the order they were opened. */
    public List<String> printed() {
        List<String> printed = new ArrayList<>();
        synchronized (links) {
            for (ByteArrayOutputStream link : links) {
                if (link.size() > 0) {
                    printed.add(new String(link.toByteArray(), GBK));
                }
            }
        }
        return printed;
    }

    /** Switches the printer off: links to it fail. */
    public void off() {
        off = true;
    }

    private void take(BluetoothSocket socket) throws IOException {
        if (off) {
            shadowOf(socket).setConnectException(new IOException("the printer does not answer"));
            socket.close();
            return;
        }
        ByteArrayOutputStream link = new ByteArrayOutputStream();
        synchronized (links) {
            links.add(link);
        }
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                synchronized (links) {
                    link.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                synchronized (links) {
                    link.write(b, off, len);
                }
            }
        });
    }
}
