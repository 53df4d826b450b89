// Stand-in for the printer maker's Bluetooth printer SDK (a device): it keeps the bytes it is sent.
package zpSDK.zpSDK;

import android.content.Context;

import java.io.ByteArrayOutputStream;

public class zpBluetoothPrinter {

    private static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    public zpBluetoothPrinter(Context context) {
    }

    /** Sends data over the serial link to the printer. */
    public static boolean SPPWrite(byte[] data) {
        synchronized (SENT) {
            SENT.write(data, 0, data.length);
        }
        return true;
    }

    /** Everything sent so far, in order. */
    public static byte[] getSentBytes() {
        synchronized (SENT) {
            return SENT.toByteArray();
        }
    }
}
