/*
 * Runs the push SDK in two tests. One takes init against a local PushServer through a connected
 * channel, alias and tag binding, and a delivered push broadcast. The other feeds TaskManager a
 * stray ack before a heartbeat answer. Results arrive on other threads or through posted
 * broadcasts, so both tests collect them into copy-on-write lists and poll through await, which
 * idles the main looper between checks.
 */
package com.sf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sf.db.push.PushMsgBean;
import com.sf.leafnet.push.PushManager;
import com.sf.leafnet.push.TcpNotifyReceiver;
import com.sf.network.service.SfPushService;
import com.sf.network.service.TcpServiceWrapper;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.MqttPingReq;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.link.TaskManager;
import com.tencent.mars.stn.StnLogicExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import server.PushServer;

/**
 * Job 87: init opens the push channel to the stand-in server, the app binds an alias and tags,
 * and a message pushed to that alias reaches the app as the SDK's push broadcast, the one the
 * app's TcpNotifyReceiver is registered for.
 */
@RunWith(RobolectricTestRunner.class)
public class SfSdkManagerTest {

    @Test
    public void initOpensChannelAndAliasPushReachesApp() throws Exception {
        PushServer server = PushServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Copy-on-write lists, so that adds and the polling reads in await can come from different
        // threads.
        final List<Integer> status = new CopyOnWriteArrayList<>();
        final List<String> pushes = new CopyOnWriteArrayList<>();
        final List<Intent> pushIntents = new CopyOnWriteArrayList<>();
        PushManager.registerPushReceiver(app);
        IntentFilter filter = new IntentFilter(TcpConstants.PUSH_ACTION);
        filter.addAction(TcpConstants.BROCAST_NETWORK_ACTION);
        // One receiver serves both actions: a push records its bean's content and keeps the
        // intent, and anything else is a connection status code, -1 when absent.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TcpConstants.PUSH_ACTION.equals(intent.getAction())) {
                    pushes.add(((PushMsgBean) intent.getParcelableExtra(TcpConstants.PUSH_KEY_BEAN)).getContent());
                    pushIntents.add(intent);
                } else {
                    status.add(intent.getIntExtra(TcpConstants.BROCAST_CODE_KEY, -1));
                }
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        // the system's part: the push service lives in this process and answers the bind
        ServiceController<SfPushService> service = Robolectric.buildService(SfPushService.class).create();
        // Robolectric binds no services by itself, so binding to SfPushService is answered with
        // the binder of the service created here in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SfPushService.class), service.get().onBind(null));

        SfSdkManager.getInstance().init(app, new SfInitConfig.Builder()
                .builderHosts("127.0.0.1:" + PushServer.port())
                .builderAppid("7")
                .build());
        // Runs the start request that init queued, which would otherwise never reach the service
        // here; the test then waits for the connect-success status.
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        await(() -> status.contains(TcpConstants.CODE_TCP_CONNECT_SUCCESS));

        TcpServiceWrapper push = TcpServiceWrapper.getInstance(app);
        push.bindAlias("01369874");
        push.bindTags("755A,ALL");
        push.startPush();
        // Waits until the server has the alias as a receiver with tag 755A, so the push below has
        // a target.
        await(() -> server.isReceiving("01369874") && server.tagsOf("01369874").contains("755A"));

        assertTrue(server.push("01369874", "{\"cmd\":\"message\"}") > 0);
        await(() -> pushes.contains("{\"cmd\":\"message\"}"));
        // the broadcast is one that the app's TcpNotifyReceiver (registered by PushManager) takes
        assertTrue(shadowOf(app).getReceiversForIntent(pushIntents.get(0)).stream().anyMatch(r -> r instanceof TcpNotifyReceiver));
        // Ends the service created above.
        service.destroy();
    }

    @Test
    public void heartbeatAnswerCompletesHeartbeatAfterStrayAck() throws Exception {
        final List<MqttPingResp> answers = new CopyOnWriteArrayList<>();
        Task<MqttPingReq, MqttPingResp> heartbeat = new Task<MqttPingReq, MqttPingResp>() {
            @Override
            protected MqttPingReq onPreEncode() {
                return MqttPingReq.instance;
            }

            @Override
            public void onRspSuccess(MqttPingResp rsp) {
                answers.add(rsp);
            }
        };
        // The push listener ignores pushes; only the heartbeat's completion is checked.
        TaskManager link = new TaskManager(pushMessage -> { });
        link.onWriteNoopBuffer(heartbeat);
        // an ack for a request no longer waited on comes in before the heartbeat's answer
        link.onRead(new MqttPushConfirmAck(5, 0, "{}"), new StnLogicExt.NetMsgXpHeader());
        link.onRead(MqttPingResp.instance, new StnLogicExt.NetMsgXpHeader());
        await(() -> answers.contains(MqttPingResp.instance));
    }

    /**
     * Polls every 20 ms, first idling the main looper so posted broadcasts and callbacks run. It
     * fails with "timed out" once 20 seconds pass without the condition holding.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
