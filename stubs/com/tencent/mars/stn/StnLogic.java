// Stand-in for Tencent Mars STN (native long-link transport): carries the frames the app builds over a plain socket (LongLink).
package com.tencent.mars.stn;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class StnLogic {

    /** buf2Resp: the answer was taken. */
    public static final int RESP_FAIL_HANDLE_NORMAL = 0;

    /** getLongLinkIdentifyCheckBuffer: send the identify frame now / never. */
    public static final int ECHECK_NOW = 0;
    public static final int ECHECK_NEVER = 2;

    public static class Task {
        public int taskID;
        public int cmdID;
        public int channelSelect;
        public String cgi;
        public ArrayList<String> shortLinkHostList;
        public boolean sendOnly;
        public boolean needAuthed;
        public boolean limitFlow;
        public boolean limitFrequency;
        public int priority;
        /** Attempts after the first; below 0 means none. */
        public int retryCount;
        public int serverProcessCost;
        /** Milliseconds the task may take in all; 0 or less: the stand-in's default. */
        public int totalTimeout;
        public Object userContext;

        public Task(int channelSelect, int cmdID, String cgi, ArrayList<String> shortLinkHostList) {
            this.channelSelect = channelSelect;
            this.cmdID = cmdID;
            this.cgi = cgi;
            this.shortLinkHostList = shortLinkHostList;
        }
    }

    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdid, byte[] data);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void trafficData(int send, int recv);

        void reportConnectInfo(int status, int longlinkstatus);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        void reportTaskProfile(String taskString);
    }

    static volatile ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        StnLogic.callBack = callBack;
    }

    /** Where the long link dials: debugIP when given, else host (resolved through onNewDns), at ports[0]. */
    public static void setLonglinkSvrAddr(String host, int[] ports, String debugIP) {
        LongLink.INSTANCE.setAddress(host, ports, debugIP);
    }

    public static void setClientVersion(int version) {
        // no frame of the stand-in carries the client version
    }

    public static void makesureLongLinkConnected() {
        LongLink.INSTANCE.makesureConnected();
    }

    /** Drops the link and every task (without callbacks); the link dials again. */
    public static void reset() {
        LongLink.INSTANCE.reset();
    }

    /** Drops the link and dials again at once; the tasks are sent again. */
    public static void redoTask() {
        LongLink.INSTANCE.redo();
    }

    public static void startTask(Task task) {
        LongLink.INSTANCE.startTask(task);
    }

    public static boolean hasTask(int taskID) {
        return LongLink.INSTANCE.hasTask(taskID);
    }

    /** Mars.onCreate: the link's threads start. */
    public static void start() {
        LongLink.INSTANCE.start();
    }

    /** Mars.onDestroy: the link closes and its tasks are dropped. */
    public static void stop() {
        LongLink.INSTANCE.stop();
    }

    /** A network came back or the app came to the foreground: dial now if the link is down. */
    public static void dialNow() {
        LongLink.INSTANCE.dialNow();
    }
}
