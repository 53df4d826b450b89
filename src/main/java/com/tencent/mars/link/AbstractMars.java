/*
 * Connects the Mars STN long-link callbacks to an MQTT-style wire protocol. The constructor
 * registers this object as the StnLogic and StnLogicExt callback, starts MarsDefault with the
 * config's profile, and creates a TaskManager that writes outgoing task bytes and receives decoded
 * messages. Outgoing bytes pass through TaskManager in req2Buf, the identify check and the noop
 * body. Incoming bytes are framed in onLongLinkUnPack, decoded by MqttWireMessage2 and passed to
 * TaskManager.onRead. Subclasses supply the connect task, the heartbeat task and the MQTT
 * connection state.
 */
package com.tencent.mars.link;

import android.content.Context;
import android.text.TextUtils;

import com.sf.network.TcpConfig;
import com.sf.network.model.MqttWireMessage2;
import com.sf.network.model.task.MqttPushConnRequest;
import com.sf.network.service.RestartServiceListener;
import com.sf.network.utils.SharePreferenceUtil;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.tencent.mars.Mars;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.stn.StnLogicExt;
import com.tencent.mars.xlog.SfLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Random;

public abstract class AbstractMars implements StnLogic.ICallBack , PushRecvListener, StnLogicExt.ICallBack {

	private final Context context;
	private   ServerProfile profile;
	private static final String TAG = "AbstractMars";
	private final TcpConfig config;
	private final TaskManager taskManager;
	/**
	 * Time of the last accepted reConn. It starts at construction time, so a reConn within five
	 * seconds of creating the object is also ignored.
	 */
	private long cur = System.currentTimeMillis();
	protected RestartServiceListener mListener;

	public AbstractMars(Context context , TcpConfig config) {
		this.config = config;
		this.context = context;

		// The callbacks are registered before MarsDefault.init, which creates the Mars service and
		// asks STN to connect the long link.
		StnLogic.setCallBack(this);
		StnLogicExt.setCallBack(this);
		this.profile = config.getProfile();
		MarsDefault.getInstance().init(context, profile);
		taskManager = new TaskManager(this);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public boolean makesureAuthed() {
		return  MqttPushConnRequest.getInstance().isLogin();
	}

	@Override
	public boolean isLogoned() {
		return false;
	}
	@Override
	public synchronized String[] onNewDns(String host) {
		// The host argument is ignored: every lookup returns the current profile's long-link IPs,
		// and a null result is passed back unchanged.
		String[] ips = profile.longLinkIps();
		if (ips != null) {
			SfLog.d(TAG, "ips.size:%s", ips.length);
		}
		return ips;
	}

	@Override
	public void onPush(int cmdid, byte[] data) {
		SfLog.d(TAG, "req2Buf cmdid=%s",cmdid);
	}

	@Override
	public boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode,
			int channel_select) {

		SfLog.d(TAG, "req2Buf taskID=%s",taskID);
		// TaskManager writes the request bytes. This always returns true and never fills errCode.
		taskManager.onWriteNormal(taskID, reqBuffer);
			return true;
	}

	@Override
	public int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channel_select) {
		SfLog.d(TAG, "buf2Resp write taskID=%s ", taskID);
		// No response is parsed here, because incoming packets are decoded and dispatched in
		// onLongLinkUnPack.
		return StnLogic.RESP_FAIL_HANDLE_NORMAL;
	}

	@Override
	public int onTaskEnd(int taskID, Object userContext, int errType, int errCode) {
		if (null != taskManager) {
			taskManager.onReadEnd(taskID, errType, errCode);
		}
		return 0;
	}

	@Override
	public void trafficData(int send, int recv) {
		SfLog.d(TAG, "trafficData  send%s,recv:%s",send,recv);
	}

	@Override
	public void reportTaskProfile(String _task) {

	}
	protected  void onTcpConnecFail(){
	}
	protected  void onTcpConnectSuccess(){
	}
	@Override
	public void reportConnectInfo(int status, int longlinkstatus) {
		SfLog.d(TAG, "reportConnectInfo  status%s,longlinkstatus:%s",status,longlinkstatus);
		// Only status 4 counts as connected. A restart needs every one of these: the isUpdateIp
		// preference is set, the network is up, the status is 2, and pre_host is non-empty.
		if(longlinkstatus==4){//已连接
			onTcpConnectSuccess();
		}else{
			onTcpConnecFail();
			if (SharePreferenceUtil.getInstance(context).getBooleanSP("isUpdateIp")){
				boolean isConnected = NetWorkChangeReceiver.isNetworkConnected();
				if (!isConnected){
					return;
				}
				if(longlinkstatus==2) {
					String host = SharePreferenceUtil.getInstance(context).getSP("pre_host");
					if (!TextUtils.isEmpty(host)) {
						restartService(host);
					}
				}
			}
		}


	}

	@Override
	public String[] requestNetCheckShortLinkHosts() {
		return new String[0];
	}

	@Override
	public int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID) {
		Task identifyTask = getIdentifyTask();
		if(identifyTask != null) {
			SfLog.d(TAG, "getLongLinkIdentifyCheckBuffer  taskId:%s",identifyTask.getSeq());
			if (taskManager != null) {
				taskManager.onWriteIdentify(identifyTask, identifyReqBuf, reqRespCmdID);
			}
			// When a connect task exists, its bytes fill the identify buffer and STN is told to
			// check now; without one, ECHECK_NEVER skips the identify step.
			return StnLogic.ECHECK_NOW;
		}else{
			SfLog.d(TAG, "getLongLinkIdentifyCheckBuffer  task is null");
			return StnLogic.ECHECK_NEVER;
		}

	}

	protected Task getIdentifyTask() {
		SfLog.d(TAG,"getIdentifyTask_________________________________________________");
		return getConnTask(config.getHost());
	}

	@Override
	public boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer) {
		SfLog.d(TAG, "onLongLinkIdentifyResp  call");
		// Every identify response is accepted without being examined.
		return true;
	}


	@Override
	public void requestDoSync() {
		SfLog.d(TAG, "requestDoSync");
	}
	protected abstract Task getConnTask(String host);

	protected abstract Task getHeartbeatTask();

	@Override
	public void onLongLinkUnPack(byte[] buffer, StnLogicExt.NetMsgXpHeader _context) {

		// Framing contract with STN: isSuccess false with bodyLen 0 rejects the bytes, and
		// isSuccess true sets bodyLen to the total packet size, whether the packet is complete or
		// still waiting for bytes.
		if (null == buffer || 0 == buffer.length) {
			_context.isSuccess = false;
			return;
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		SfLog.d(TAG, "start decode-------------" + buffer.length);
		boolean readFinish = false;
		// headLen grows by one for each length byte and then by msgLength, so it ends as the full
		// packet size.
		int headLen = 1;//fixhead
		if (byteBuffer.remaining() < 1) {
			byteBuffer.rewind();
			byteBuffer.compact();
			SfLog.d(TAG, "REASON_CODE_INVALID_MESSAGE < 1");
			_context.isSuccess = false;
			_context.bodyLen = 0;
			return;
		}
		// Decode type of message, located in redundant space of first byte
		byte type = (byte) ((byteBuffer.get() >>> 4) & 0x0F);
		// Values below 1 are not currently valid, did not receive message type byte
		if (type <= 0) {
			byteBuffer.rewind();
			byteBuffer.compact();
			SfLog.d(TAG, "REASON_CODE_INVALID_MESSAGE < 1");
			_context.isSuccess = false;
			_context.bodyLen = 0;
			return;
		}
		//decode remlength
		// Decode body length, stored in the following variable-length bytes
		int msgLength = 0;
		int multiplier = 1;

		// The remaining length is base-128 and least significant group first, with the high bit
		// meaning another byte follows. For example, 0xC1 0x02 gives 65 + 2*128 = 321, so headLen
		// = 1 + 2 + 321 = 324.
		do {
			// Length bytes ran out before the last one was seen
			if (byteBuffer.hasRemaining() == false) {
				break;
			}

			byte digit = byteBuffer.get();
			msgLength += (digit & 0x7F) * multiplier;
			multiplier *= 128;
			headLen++;
			readFinish = (digit & 0x80) == 0;
		} while (!readFinish);
		headLen += msgLength;
		// Did we read the complete length?
		if (readFinish == false) {
			SfLog.d(TAG, "REASON_CODE_INVALID_MESSAGE readFinish = false");
			_context.isSuccess = true;
			_context.bodyLen = headLen;
			return;
		} else {

			// Quick sanity-check of type of message and length of message (12 = PINGREQ, 13 = PINGRESP)
			if ((type != MqttWireMessage.MESSAGE_TYPE_PINGREQ && type != MqttWireMessage.MESSAGE_TYPE_PINGRESP) && msgLength <= 0) {
				byteBuffer.rewind();
				byteBuffer.compact();
				SfLog.d(TAG, "REASON_CODE_INVALID_MESSAGE type != MqttWireMessage.MESSAGE_TYPE_PINGREQ");
				_context.isSuccess = false;
				_context.bodyLen = 0;
				return;
			}

			SfLog.d(TAG, "msgLength = " + msgLength);

		}
		payloadsHandle(msgLength,type,byteBuffer,_context,headLen);

	}

	private void payloadsHandle(int msgLength, byte type, ByteBuffer byteBuffer, StnLogicExt.NetMsgXpHeader _context,int headLen) {
		//body拆包
		if (byteBuffer.remaining() < msgLength) {

			_context.isSuccess = true;
			_context.bodyLen = headLen;
			return;
		} else {
			// We have the whole message
			byte[] output = new byte[msgLength];
			byteBuffer.get(output);
			ByteBuffer byteBuffer2 = ByteBuffer.allocate(msgLength);
			byteBuffer2.put(output);
			byteBuffer2.flip();
			MqttWireMessage msg2 = MqttWireMessage2.decode2(type, msgLength, byteBuffer2);
			// A body that fails to decode rejects the packet, and TaskManager is never called.
			if (msg2 == null) {
				_context.isSuccess = false;
				_context.bodyLen = 0;
			} else {

				_context.isSuccess = true;
				_context.bodyLen = headLen;

				if (taskManager != null) {
					taskManager.onRead(msg2, _context);
				}
			}
		}
	}

	public void send(Task task){
		if(taskManager!=null){
			taskManager.send(task);
		}
	}

	@Override
	public byte[] longlinkNoopReqBody() {
		boolean isMqttConnected = isMqttConnected();
		SfLog.d(TAG, "longlinkNoopReqBody isConnected:%s",isMqttConnected);
		byte[] sendBuf = null;
		// With no MQTT connection, an empty noop body is sent instead of a heartbeat.
		if (isMqttConnected) {
			Task task = getHeartbeatTask();
			SfLog.d(TAG, "longlinkNoopReqBody send  %s task:%s", (isMqttConnected ? "heartbeat pack" : "conn pack"), task.toString());
			sendBuf = taskManager.onWriteNoopBuffer(task);
			if (sendBuf != null) {
				SfLog.d(TAG, "longlinkNoopReqBody bytes size:%d", sendBuf.length);
			} else {
				SfLog.d(TAG, "longlinkNoopReqBody bytes size:0");
				// A null result from TaskManager is replaced by an empty array, so STN never
				// receives null here.
				sendBuf = new byte[0];
			}
		}else{
			sendBuf = new byte[0];
			return sendBuf;
		}
		return sendBuf;
	}
	protected abstract boolean isMqttConnected() ;
	public void onDestroy() {
		SfLog.d(TAG, "mars service native destroying");
		// Shuts down the native Mars service that MarsDefault.init created.
		Mars.onDestroy();
	}

	public TcpConfig getConfig() {
		return config;
	}
	public void reConn(boolean reset) {

		// Calls less than 5000 ms after the last accepted one do nothing. For example, created at
		// t=0: a call at t=3000 is dropped, while a call at t=6000 proceeds and sets cur to 6000.
		if (System.currentTimeMillis() - cur < 5000) {
			return;
		}
		cur = System.currentTimeMillis();
		// A reset rereads the profile, points STN at a random long-link host with the profile port
		// and debug host, and resets STN. Every accepted call then redoes the pending tasks.
		if(reset){
			profile = config.getProfile();
			String[] hosts = profile.longLinkHosts();
			int port = profile.port();
			if(hosts != null && hosts.length>0) {
				StnLogic.setLonglinkSvrAddr(hosts[new Random().nextInt(hosts.length)], new int[]{port}, profile.longLinkDebugHost());
			}
			StnLogic.reset();
		}

		StnLogic.redoTask();
	}

	public void restartService(String host){
		if(mListener != null){
			// Without a registered listener the restart request is dropped.
			mListener.onRestartServiceListener(host);
		}
	}

}
