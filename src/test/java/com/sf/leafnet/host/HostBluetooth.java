// The air between the handheld's Bluetooth and the devices on the host's side (HostPrinter, HostScale).
package com.sf.leafnet.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Devices within the handheld's Bluetooth reach, and two shadows named in robolectric.properties
 * that carry what passes between them: the handheld's discovery is answered by each classic
 * device in reach (ACTION_FOUND), its LE scans hear what each device advertises, and each RFCOMM
 * link it opens to a device in reach is a new socket that device takes (Robolectric's own hands
 * every link one shared socket, dead once closed). Other addresses get Robolectric's behaviour.
 */
public final class HostBluetooth {

    private static final int RSSI = -60;

    private HostBluetooth() {
    }

    /** A device on the host's side. */
    interface Peer {
        /** The handheld opened a link to it. */
        default void accept(BluetoothSocket socket) throws IOException {
        }

        /** Its LE advertisement (scan record), or null if it does not advertise. */
        default byte[] advertisement() {
            return null;
        }
    }

    /** Puts a device (its name and type) within the handheld's reach; the handheld's Bluetooth stays as it was. */
    static BluetoothDevice bring(String name, String address, int type, Peer peer) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        air().peers.put(address, peer);
        return device;
    }

    /** The device advertises anew (e.g. a new weight): each LE scan running hears it. */
    static void advertise(BluetoothDevice device) {
        Adapter air = air();
        for (BluetoothAdapter.LeScanCallback scan : air.getLeScanCallbacks()) {
            air.hear(scan, device);
        }
    }

    private static Adapter air() {
        return (Adapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter());
    }

    /** The handheld's adapter: discovery and LE scans reach the devices in reach. */
    @Implements(BluetoothAdapter.class)
    public static class Adapter extends ShadowBluetoothAdapter {
        private final Map<String, Peer> peers = new LinkedHashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        @RealObject
        private BluetoothAdapter adapter;

        @Implementation
        @Override
        protected boolean startDiscovery() {
            boolean started = super.startDiscovery();
            if (adapter.isEnabled()) {
                for (String address : peers.keySet()) {
                    answer(adapter.getRemoteDevice(address));
                }
            }
            return started;
        }

        /** A classic device in reach answers the discovery: the system tells the app it found it. */
        private void answer(BluetoothDevice device) {
            if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_NAME, device.getName())
                        .putExtra(BluetoothDevice.EXTRA_RSSI, (short) RSSI);
                main.post(() -> RuntimeEnvironment.getApplication().sendBroadcast(found));
            }
        }

        @Implementation
        @Override
        protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
            boolean started = super.startLeScan(serviceUuids, callback);
            if (started) {
                for (String address : peers.keySet()) {
                    hear(callback, adapter.getRemoteDevice(address));
                }
            }
            return started;
        }

        private void hear(BluetoothAdapter.LeScanCallback scan, BluetoothDevice device) {
            byte[] record = peers.get(device.getAddress()).advertisement();
            if (record != null) {
                main.post(() -> {
                    if (getLeScanCallbacks().contains(scan)) {
                        scan.onLeScan(device, RSSI, record);
                    }
                });
            }
        }
    }

    /** A remote device as the handheld sees it: a link to one in reach reaches it on a socket of its own. */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket shared = super.createRfcommSocketToServiceRecord(uuid); // with Robolectric's permission check
            Peer peer = air().peers.get(device.getAddress());
            return peer == null ? shared : link(peer);
        }

        /** The hidden call that opens a link on an RFCOMM channel (scales use it). */
        @Implementation
        protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
            Peer peer = air().peers.get(device.getAddress());
            return peer == null ? reflector(Real.class, device).createRfcommSocket(channel) : link(peer);
        }

        private static BluetoothSocket link(Peer peer) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            peer.accept(socket);
            return socket;
        }
    }

    /** The device's own code, past the shadow. */
    @ForType(BluetoothDevice.class)
    interface Real {
        @Direct
        BluetoothSocket createRfcommSocket(int channel);
    }
}
