/*
 * Thin wrapper around a blocking TCP socket to a light controller that holds the socket and its
 * two streams. connect opens a fresh socket on each call, write sends and flushes one frame, and
 * read does a single blocking read. close releases the socket and streams and nulls the fields, so
 * isConnected turns false.
 */
package com.sf.sort.util.TricolorCabinet;

import com.tencent.mars.xlog.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LightSocket implements Closeable {

    private Socket socket;
    private InputStream ins;
    private OutputStream out;

    /**
     * Connect failures are logged, not thrown; the new socket stays assigned but is not connected,
     * so isConnected returns false.
     */
    public synchronized void connect(InetSocketAddress remoteAddress, int connectTimeout, int readTimeout) {
        socket = new Socket();
        try {
            socket.connect(remoteAddress, connectTimeout);
            socket.setSoTimeout(readTimeout);
            ins = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException e) {
            Log.e("IntelliSortTag", "connect : exception -->" + e);
        }
    }

    public boolean isConnected() {
        // All three checks are needed, because a closed java.net.Socket still reports isConnected
        // true once it has connected.
        return socket != null && !socket.isClosed() && socket.isConnected();
    }

    public void write(byte[] command) throws IOException {
        // out is null before a successful connect and after close, so callers check isConnected
        // before writing.
        out.write(command);
        out.flush();
    }

    public int read(byte[] responseBytes) {
        int read = 0;
        try {
            if (ins != null) {
                // A single read may fill less than the buffer or return -1 at end of stream; a
                // read timeout is logged and reported as 0.
                read = ins.read(responseBytes);
            }
        } catch (IOException e) {
            Log.e("IntelliSortTag", "read : exception -->" + e);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            // Closing the socket also closes its streams; the fields are then nulled so a later
            // read does nothing.
            socket.close();
            socket = null;
        }
        if (out != null) {
            out.close();
            out = null;
        }
        if (ins != null) {
            ins.close();
            ins = null;
        }
    }
}
