/*
 * Implements ILight over one LightSocket. Each light method builds a command frame with Commands
 * and writes it, readResponse fills a caller's buffer from the socket, and openConnect and
 * closeConnect manage that socket. Write and read failures are logged and swallowed here, so
 * callers see them only as a short or empty reply.
 */
package com.sf.sort.util.TricolorCabinet;

import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;

public class LightImpl implements ILight {

    /**
     * One socket object is reused for the whole lifetime; close nulls its fields so a later
     * openConnect can connect it again.
     */
    public LightSocket connection = new LightSocket();

    @Override
    public void openLight(LightRequestBean requestBean) {
        // Frame building runs before writeRequest's try, so an exception there, such as a null
        // color, reaches the caller.
        writeRequest(Commands.openLightCommand(requestBean.getAdr(), requestBean.getGrid(), requestBean.getColor()));
    }

    @Override
    public void closeLight(LightRequestBean requestBean) {
        writeRequest(Commands.closeLigntCommand(requestBean.getAdr(), requestBean.getGrid(), requestBean.getColor()));
    }

    @Override
    public void openAllLight(int seconds, int adr, ColorEnum color) {
        writeRequest(Commands.ligntAllContunieSeconds(adr, seconds, color, true));
    }

    @Override
    public void closeAllLight(int seconds, int adr, ColorEnum color) {
        writeRequest(Commands.ligntAllContunieSeconds(adr, seconds, color, false));
    }


    @Override
    public void openConnect(String ipAddress, int port,boolean force) {
        // Without force a live connection is kept; with force a new socket is opened regardless.
        if (force || !connection.isConnected()) {
            // Both timeouts are 400 000 ms, so a stalled connect or read can block the calling
            // thread for up to 400 seconds.
            connection.connect(new InetSocketAddress(ipAddress, port), LightConstants.connectTimeout, LightConstants.readTimeout);
        }
    }

    @Override
    public void closeConnect() {
        try {
            connection.close();
        } catch (IOException e) {
            Log.e("IntelliSortTag", "closeConnect : exception -->" + e);
        }
    }

    @Override
    public int readResponse(byte[] responseBytes) {
        int read = 0;
        // When not connected nothing is read, the buffer stays untouched and 0 is returned.
        if (connection.isConnected()) {
            read = connection.read(responseBytes);
        } else {
            try {
                // Thrown and caught on the spot only to log it; it never reaches the caller.
                throw new ConnectException("-->connect is close, please connect again!");
            } catch (ConnectException e) {
                Log.e("IntelliSortTag", "readResponse : exception -->" + e);
            }
        }
        return read;
    }

    /**
     * When not connected or the write fails, the frame is dropped and logged, and the connection
     * is closed so the next connect opens a new one.
     */
    private void writeRequest(byte[] command) {
        try {

            if (connection.isConnected()) {
                connection.write(command);
            } else {
                throw new ConnectException("-->connect is disconnect, please connect again!");
            }
        } catch (Exception e) {
            Log.e("IntelliSortTag", "writeRequest : exception -->" + e);
            // After this close, the readResponse that follows sees no connection and returns 0.
            closeConnect();
        }
    }
}
