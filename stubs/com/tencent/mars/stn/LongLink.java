// Part of the Mars STN stand-in (stubs/com/tencent/mars/stn): the long link over a plain socket, with its tasks, identify step and heartbeat.
package com.tencent.mars.stn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One socket to the configured address. After it connects, the identify frame from
 * getLongLinkIdentifyCheckBuffer is sent and its answer awaited; then the tasks go out in
 * priority order (those that need auth once makesureAuthed says so), as the bytes req2Buf
 * writes. Received bytes are cut into frames by StnLogicExt's onLongLinkUnPack; a frame with
 * the seq of a sent task is its answer (buf2Resp, then onTaskEnd), others are pushes (onPush).
 * A task without an answer in time is sent again while it has retries, else ends with a
 * time-out. A broken link is dialled again, waiting longer after each failure.
 */
final class LongLink {

    static final LongLink INSTANCE = new LongLink();

    // connection states as Mars reports them
    private static final int SERVER_FAILED = 2;
    private static final int CONNECTTING = 3;
    private static final int CONNECTED = 4;
    // error types and codes of onTaskEnd as Mars gives them
    private static final int ERR_OK = 0;
    private static final int ERR_SOCKET = 4;
    private static final int ERR_ENDECODE = 7;
    private static final int ERR_LOCAL = 9;
    private static final int ERR_CODE_TIMEOUT = -1;
    private static final int CHANNEL_LONG_LINK = 2;
    private static final int NOOP_CMDID = 6;

    private static final int CONNECT_TIMEOUT = 10_000;
    private static final long ATTEMPT_TIMEOUT = 15_000;
    private static final long IDENTIFY_TIMEOUT = 15_000;
    /**
     * The heartbeat goes out at a fixed 270 s. Mars adapts its heartbeat interval to the network
     * (smart heartbeat) instead of keeping it fixed.
     */
    private static final long NOOP_INTERVAL = 270_000;
    private static final long NOOP_TIMEOUT = 15_000;
    private static final long MIN_BACKOFF = 1_000;
    private static final long MAX_BACKOFF = 32_000;
    private static final long TICK = 100;

    private static final class Pending {
        final StnLogic.Task task;
        final long started = System.currentTimeMillis();
        int retriesLeft;
        long sentAt;
        Socket sentOn;

        Pending(StnLogic.Task task) {
            this.task = task;
            this.retriesLeft = Math.max(0, task.retryCount);
        }

        long totalLimit() {
            return task.totalTimeout > 0 ? task.totalTimeout : ATTEMPT_TIMEOUT * (Math.max(0, task.retryCount) + 1);
        }
    }

    private final Object lock = new Object();
    private final Object writeLock = new Object();
    private final Map<Integer, Pending> tasks = new LinkedHashMap<>();

    private String host;
    private int[] ports;
    private String debugIp;

    private boolean running;
    private int generation;
    private boolean wanted;
    private boolean dialNow;

    private Socket socket;
    private boolean identified;
    private int identifyCmd = -1;
    private byte[] identifyHash;
    private long identifyDeadline;
    private long lastNoop;
    private long noopSentAt;

    private LongLink() {
    }

    void setAddress(String host, int[] ports, String debugIp) {
        synchronized (lock) {
            this.host = host;
            this.ports = ports;
            this.debugIp = debugIp;
        }
    }

    void start() {
        synchronized (lock) {
            if (running) {
                return;
            }
            running = true;
            final int gen = ++generation;
            startThread("mars-longlink", () -> linkLoop(gen));
            startThread("mars-tasks", () -> taskLoop(gen));
        }
    }

    void stop() {
        synchronized (lock) {
            running = false;
            wanted = false;
            generation++;
            tasks.clear();
            dropLink();
            lock.notifyAll();
        }
    }

    void makesureConnected() {
        synchronized (lock) {
            wanted = true;
            lock.notifyAll();
        }
    }

    void reset() {
        synchronized (lock) {
            tasks.clear();
            dialNow = true;
            dropLink();
            lock.notifyAll();
        }
    }

    void redo() {
        synchronized (lock) {
            for (Pending pending : tasks.values()) {
                pending.sentAt = 0;
                pending.sentOn = null;
            }
            dialNow = true;
            dropLink();
            lock.notifyAll();
        }
    }

    void dialNow() {
        synchronized (lock) {
            if (socket == null) {
                dialNow = true;
                lock.notifyAll();
            }
        }
    }

    void startTask(StnLogic.Task task) {
        synchronized (lock) {
            tasks.put(task.taskID, new Pending(task));
            wanted = true;
            lock.notifyAll();
        }
    }

    boolean hasTask(int taskID) {
        synchronized (lock) {
            return tasks.containsKey(taskID);
        }
    }

    private static void startThread(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    private boolean alive(int gen) {
        return running && generation == gen;
    }

    /** Closes the current socket; the link thread sees it end. Call with lock held. */
    private void dropLink() {
        if (socket != null) {
            closeQuietly(socket);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    // ---- the link thread: dial, identify, read ----

    private void linkLoop(int gen) {
        long backoff = MIN_BACKOFF;
        while (true) {
            String address;
            int port;
            synchronized (lock) {
                while (alive(gen) && (!wanted || host == null || StnLogic.callBack == null || StnLogicExt.callBack == null)) {
                    waitQuietly(0);
                }
                if (!alive(gen)) {
                    return;
                }
                dialNow = false;
                address = debugIp;
                // Only the first configured port is dialled. Mars itself also tries the other
                // ports given to setLonglinkSvrAddr when a connection fails.
                port = ports != null && ports.length > 0 ? ports[0] : 0;
            }
            StnLogic.ICallBack callBack = StnLogic.callBack;
            boolean wasReady = false;
            try {
                if (address == null || address.isEmpty()) {
                    address = resolve(callBack);
                }
                report(callBack, CONNECTTING);
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
                    s.setTcpNoDelay(true);
                } catch (IOException e) {
                    closeQuietly(s);
                    throw e;
                }
                synchronized (lock) {
                    if (!alive(gen)) {
                        closeQuietly(s);
                        return;
                    }
                    socket = s;
                    identified = false;
                    identifyCmd = -1;
                    lastNoop = System.currentTimeMillis();
                    noopSentAt = 0;
                }
                report(callBack, CONNECTED);
                try {
                    if (identify(callBack, s)) {
                        readLoop(callBack, s);
                    }
                } finally {
                    wasReady = linkEnded(callBack, s);
                }
            } catch (IOException | RuntimeException e) {
                if (alive(gen)) {
                    System.err.println("mars long link: " + e);
                }
            }
            boolean now;
            synchronized (lock) {
                if (!alive(gen)) {
                    return;
                }
                now = dialNow;
            }
            report(callBack, SERVER_FAILED);
            if (wasReady) {
                backoff = MIN_BACKOFF;
            }
            if (!now) {
                waitBackoff(gen, backoff);
                backoff = Math.min(backoff * 2, MAX_BACKOFF);
            }
        }
    }

    private String resolve(StnLogic.ICallBack callBack) {
        String name;
        synchronized (lock) {
            name = host;
        }
        String[] ips = callBack.onNewDns(name);
        // Only the first address from onNewDns is used, and the host name itself is used when none
        // comes back. Mars tries several of the returned addresses.
        return ips != null && ips.length > 0 ? ips[0] : name;
    }

    private boolean identify(StnLogic.ICallBack callBack, Socket s) {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        ByteArrayOutputStream hash = new ByteArrayOutputStream();
        int[] cmdId = new int[1];
        int check = callBack.getLongLinkIdentifyCheckBuffer(request, hash, cmdId);
        if (check != StnLogic.ECHECK_NOW) {
            synchronized (lock) {
                identified = true;
                lock.notifyAll();
            }
            return true;
        }
        if (request.size() == 0) {
            // nothing to identify with yet: dial again later
            return false;
        }
        synchronized (lock) {
            identifyCmd = cmdId[0];
            identifyHash = hash.toByteArray();
            identifyDeadline = System.currentTimeMillis() + IDENTIFY_TIMEOUT;
        }
        return write(s, request.toByteArray());
    }

    private void readLoop(StnLogic.ICallBack callBack, Socket s) throws IOException {
        InputStream in = s.getInputStream();
        byte[] buffer = new byte[16 * 1024];
        int length = 0;
        byte[] chunk = new byte[8 * 1024];
        for (int n; (n = in.read(chunk)) != -1; ) {
            if (length + n > buffer.length) {
                buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + n));
            }
            System.arraycopy(chunk, 0, buffer, length, n);
            length += n;
            while (length > 0 && fixedHeaderComplete(buffer, length)) {
                StnLogicExt.NetMsgXpHeader header = new StnLogicExt.NetMsgXpHeader();
                StnLogicExt.callBack.onLongLinkUnPack(Arrays.copyOf(buffer, length), header);
                if (!header.isSuccess || header.bodyLen <= 0) {
                    throw new IOException("not a frame of the long link");
                }
                if (header.bodyLen > length) {
                    break;
                }
                byte[] frame = Arrays.copyOf(buffer, header.bodyLen);
                System.arraycopy(buffer, header.bodyLen, buffer, 0, length - header.bodyLen);
                length -= header.bodyLen;
                dispatch(callBack, s, header, frame);
            }
        }
    }

    /** The frame's first byte and its whole length field (7-bit groups, at most four) are here. */
    private static boolean fixedHeaderComplete(byte[] buffer, int length) {
        for (int i = 1; i < length; i++) {
            if ((buffer[i] & 0x80) == 0 || i == 4) {
                return true;
            }
        }
        return false;
    }

    private void dispatch(StnLogic.ICallBack callBack, Socket s, StnLogicExt.NetMsgXpHeader header, byte[] frame)
            throws IOException {
        byte[] hash = null;
        Pending pending = null;
        synchronized (lock) {
            if (!identified && socket == s && identifyCmd >= 0 && header.cmdid == identifyCmd) {
                hash = identifyHash;
            } else if (header.cmdid == NOOP_CMDID) {
                noopSentAt = 0;
                return;
            } else if (header.seq != 0) {
                pending = tasks.get(header.seq);
                if (pending != null && pending.sentAt == 0) {
                    pending = null;
                }
            }
        }
        if (hash != null) {
            if (!callBack.onLongLinkIdentifyResp(frame, hash)) {
                throw new IOException("identify refused");
            }
            synchronized (lock) {
                identified = true;
                identifyCmd = -1;
                lock.notifyAll();
            }
        } else if (pending != null) {
            int[] errCode = new int[1];
            int handled = callBack.buf2Resp(pending.task.taskID, pending.task.userContext, frame, errCode, CHANNEL_LONG_LINK);
            if (handled == StnLogic.RESP_FAIL_HANDLE_NORMAL) {
                end(callBack, pending, ERR_OK, 0);
            } else {
                end(callBack, pending, ERR_ENDECODE, handled);
            }
        } else {
            callBack.onPush(header.cmdid, frame);
        }
    }

    /**
     * The link on s is over: tasks sent on it go again while they have retries, the others end
     * with a socket error. Returns whether the link had been identified.
     */
    private boolean linkEnded(StnLogic.ICallBack callBack, Socket s) {
        List<Pending> failed = new ArrayList<>();
        boolean wasReady;
        synchronized (lock) {
            closeQuietly(s);
            wasReady = socket == s && identified;
            if (socket == s) {
                socket = null;
                identified = false;
                identifyCmd = -1;
            }
            for (Pending pending : tasks.values()) {
                if (pending.sentOn == s && pending.sentAt != 0) {
                    if (pending.retriesLeft > 0) {
                        pending.retriesLeft--;
                        pending.sentAt = 0;
                        pending.sentOn = null;
                    } else {
                        failed.add(pending);
                    }
                }
            }
        }
        for (Pending pending : failed) {
            end(callBack, pending, ERR_SOCKET, 0);
        }
        return wasReady;
    }

    private void waitBackoff(int gen, long millis) {
        synchronized (lock) {
            long end = System.currentTimeMillis() + millis;
            for (long left = millis; alive(gen) && !dialNow && left > 0; left = end - System.currentTimeMillis()) {
                waitQuietly(left);
            }
        }
    }

    // ---- the task thread: send, time out, heartbeat ----

    private void taskLoop(int gen) {
        while (true) {
            List<Pending> ready = new ArrayList<>();
            List<Pending> timedOut = new ArrayList<>();
            boolean noop = false;
            Socket s;
            synchronized (lock) {
                if (!alive(gen)) {
                    return;
                }
                long now = System.currentTimeMillis();
                s = socket;
                for (Pending pending : tasks.values()) {
                    if (pending.sentAt == 0) {
                        if (now - pending.started > pending.totalLimit()) {
                            timedOut.add(pending);
                        } else if (identified && s != null) {
                            ready.add(pending);
                        }
                    } else if (now - pending.sentAt > ATTEMPT_TIMEOUT) {
                        if (pending.retriesLeft > 0) {
                            pending.retriesLeft--;
                            pending.sentAt = 0;
                            pending.sentOn = null;
                        } else {
                            timedOut.add(pending);
                        }
                    }
                }
                if (s != null && identified && now - lastNoop >= NOOP_INTERVAL) {
                    lastNoop = now;
                    noop = true;
                }
                boolean noopLost = noopSentAt != 0 && now - noopSentAt > NOOP_TIMEOUT;
                boolean identifyLost = s != null && !identified && identifyCmd >= 0 && now > identifyDeadline;
                if (noopLost || identifyLost) {
                    dropLink();
                }
            }
            StnLogic.ICallBack callBack = StnLogic.callBack;
            try {
                for (Pending pending : timedOut) {
                    end(callBack, pending, ERR_LOCAL, ERR_CODE_TIMEOUT);
                }
                ready.sort(Comparator.comparingInt(p -> p.task.priority));
                for (Pending pending : ready) {
                    if (!pending.task.needAuthed || callBack.makesureAuthed()) {
                        send(callBack, s, pending);
                    }
                }
                if (noop) {
                    byte[] body = StnLogicExt.callBack.longlinkNoopReqBody();
                    if (body != null && body.length > 0 && write(s, body)) {
                        synchronized (lock) {
                            noopSentAt = System.currentTimeMillis();
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            synchronized (lock) {
                if (alive(gen)) {
                    waitQuietly(TICK);
                }
            }
        }
    }

    private void send(StnLogic.ICallBack callBack, Socket s, Pending pending) {
        synchronized (lock) {
            if (tasks.get(pending.task.taskID) != pending || pending.sentAt != 0 || socket != s || s == null) {
                return;
            }
            pending.sentAt = System.currentTimeMillis();
            pending.sentOn = s;
        }
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        int[] errCode = new int[1];
        if (!callBack.req2Buf(pending.task.taskID, pending.task.userContext, request, errCode, CHANNEL_LONG_LINK)
                || request.size() == 0) {
            end(callBack, pending, ERR_LOCAL, errCode[0]);
            return;
        }
        if (write(s, request.toByteArray()) && pending.task.sendOnly) {
            end(callBack, pending, ERR_OK, 0);
        }
    }

    private void end(StnLogic.ICallBack callBack, Pending pending, int errType, int errCode) {
        synchronized (lock) {
            if (tasks.get(pending.task.taskID) != pending) {
                return;
            }
            tasks.remove(pending.task.taskID);
        }
        callBack.onTaskEnd(pending.task.taskID, pending.task.userContext, errType, errCode);
    }

    /** Writes one frame; a failed write closes the socket, so the link thread sees it end. */
    private boolean write(Socket s, byte[] bytes) {
        synchronized (writeLock) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException e) {
                closeQuietly(s);
                return false;
            }
        }
    }

    private static void report(StnLogic.ICallBack callBack, int status) {
        try {
            // Both arguments carry the long link's state here. Mars passes the overall network
            // state first and the long link's state second, and these can differ.
            callBack.reportConnectInfo(status, status);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void waitQuietly(long millis) {
        try {
            lock.wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
