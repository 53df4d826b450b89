// Stand-in for the printer maker's Bluetooth printer SDK (a device): it keeps the bytes it is sent over its link.
package zpSDK.zpSDK;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.io.ByteArrayOutputStream;

public class zpBluetoothPrinter {

    private static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();
    private static String connected;

    public zpBluetoothPrinter(Context context) {
    }

    /** Opens the serial link to the printer at address; false for an address that is none. */
    public boolean connect(String address) {
        synchronized (SENT) {
            connected = BluetoothAdapter.checkBluetoothAddress(address) ? address : null;
            return connected != null;
        }
    }

    public void disconnect() {
        synchronized (SENT) {
            connected = null;
        }
    }

    /** Sends data over the open link; false when no printer is connected. */
    public static boolean SPPWrite(byte[] data) {
        synchronized (SENT) {
            if (connected == null) {
                return false;
            }
            SENT.write(data, 0, data.length);
            return true;
        }
    }

    /** Everything sent so far, in order. */
    public static byte[] getSentBytes() {
        synchronized (SENT) {
            return SENT.toByteArray();
        }
    }
}
