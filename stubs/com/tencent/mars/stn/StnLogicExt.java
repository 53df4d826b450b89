// Stand-in for the push SDK's extension of Mars STN (native): the callbacks that cut MQTT frames out of the long link's bytes and give the heartbeat.
package com.tencent.mars.stn;

public class StnLogicExt {

    /** What onLongLinkUnPack found at the start of the bytes it was given. */
    public static class NetMsgXpHeader {
        /** false: the bytes are no frame, the link is dropped. */
        public boolean isSuccess;
        /** Size of the whole first frame; more than was given means it has not fully arrived. */
        public int bodyLen;
        public int cmdid;
        /** Task id the frame answers; 0 for a push. */
        public int seq;
    }

    public interface ICallBack {
        void onLongLinkUnPack(byte[] buffer, NetMsgXpHeader header);

        /** Heartbeat frame; empty for none. */
        byte[] longlinkNoopReqBody();
    }

    static volatile ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        StnLogicExt.callBack = callBack;
    }
}
