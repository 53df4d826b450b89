package com.sf.leafnet.utils;

import android.os.SystemClock;

import com.sf.basebiz.utils.BuildConfigUtils;
import com.tencent.mars.xlog.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Network time over SNTP (RFC 4330) from the time server of the build's setting NTP_SERVER
 * ("host:port").
 */
public class Ntp {

    private static final String TAG = "Ntp";
    private static final int TIMEOUT_MS = 5000;
    private static final int PACKET_SIZE = 48;
    /** Seconds from 1900-01-01 (NTP) to 1970-01-01 (Unix). */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private Ntp() {
    }

    /** The current network time in milliseconds, or null when the time server gives none. */
    public static Long getNtpTime() {
        String server = BuildConfigUtils.getConfigString("NTP_SERVER");
        if (server == null || server.isEmpty()) {
            return null;
        }
        int colon = server.lastIndexOf(':');
        String host = colon < 0 ? server : server.substring(0, colon);
        int port = colon < 0 ? 123 : Integer.parseInt(server.substring(colon + 1));
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[PACKET_SIZE];
            // LI 0, version 3, mode 3 (client)
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            return responseTime + clockOffset;
        } catch (Exception e) {
            Log.e(TAG, "getNtpTime: " + e);
            return null;
        }
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xFF) << 24) | ((buffer[offset + 1] & 0xFF) << 16)
                | ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--, seconds >>= 8, fraction >>= 8) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
        }
    }
}
