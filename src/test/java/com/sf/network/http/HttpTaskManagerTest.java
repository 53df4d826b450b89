/*
 * Tests that HttpTaskManager sends POST requests to a local StubServer and reports each outcome
 * through the task's HttpRequestListener. The send helper builds a task with fixed headers and a
 * JSON body, starts it, then pumps the Robolectric main looper until a callback fills the outcome
 * array or ten seconds pass. Each test calls init on the manager before its first send. Successes
 * are expected to yield "ok" with the response body; failures yield either the HTTP status or an
 * engine error code.
 */
package com.sf.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.network.http.engine.AbstractHttpTaskEngine;
import com.sf.network.http.engine.HttpNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskManagerTest {

    /** [taskId, "ok"|errorCode, body or message] */
    private static String[] send(String url, String json) {
        // The listener is an anonymous class and cannot assign locals, so both callbacks write
        // into this shared array instead.
        final String[] outcome = new String[3];
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", "T-1");
        headers.put("content-type", "application/json");
        HttpRequestTask task = new HttpRequestTask.Builder()
                .builderContext(RuntimeEnvironment.getApplication())
                .builderHeaders(headers)
                .builderContent(json.getBytes(StandardCharsets.UTF_8))
                .builderMethod(HttpNet.HttpMethod.METHOD_POST)
                .builderUrl(url)
                .builderListener(new HttpRequestListener() {
                    @Override
                    public boolean onSuccess(int taskId, String response) {
                        outcome[0] = String.valueOf(taskId);
                        outcome[1] = "ok";
                        outcome[2] = response;
                        return true;
                    }

                    @Override
                    public void onFailed(int taskId, int errorCode, String errorMsg) {
                        outcome[0] = String.valueOf(taskId);
                        outcome[1] = String.valueOf(errorCode);
                        outcome[2] = errorMsg;
                    }
                })
                .build();
        // The assertion after the wait expects "42", which proves the listener receives the id set
        // here.
        task.setTaskId(42);
        HttpTaskManager.getInstance().startHttpTask(task);
        // Both callbacks set outcome[1], so the loop waits on it; idling the main looper lets
        // callbacks posted to it run. On timeout outcome[0] stays null and the assertion below
        // fails.
        long end = System.currentTimeMillis() + 10000;
        while (outcome[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals("42", outcome[0]);
        return outcome;
    }

    @Test
    public void uploadIsStoredAndQueryComesBackParsed() {
        StubServer server = StubServer.start();
        server.route("/net/items/upload", server.upload("netItems"));
        server.route("/net/items/query", server.query("netItems"));
        // The manager is initialised before any send, with a default config.
        HttpTaskManager.getInstance().init(RuntimeEnvironment.getApplication(), new HttpConfig.Builder().build(), null);
        String base = StubServer.baseUrl();

        assertEquals("ok", send(base + "/net/items/upload", "{\"waybillNo\":\"SF100\",\"weight\":2}")[1]);
        // A second item with another waybill makes the query below filter: only SF100 should
        // return, so one item with weight 2.
        send(base + "/net/items/upload", "{\"waybillNo\":\"SF200\",\"weight\":5}");
        String[] found = send(base + "/net/items/query", "{\"waybillNo\":\"SF100\"}");

        assertEquals("ok", found[1]);
        JsonObject envelope = JsonParser.parseString(found[2]).getAsJsonObject();
        assertTrue(envelope.get("success").getAsBoolean());
        JsonArray items = envelope.getAsJsonArray("obj");
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).getAsJsonObject().get("weight").getAsInt());
        // Confirms the token header given to the builder reached the server.
        assertEquals("T-1", server.received("/net/items/upload").get(0).header("token"));
    }

    @Test
    public void failuresCarryStatusAndBodyOrEngineCode() throws Exception {
        HttpTaskManager.getInstance().init(RuntimeEnvironment.getApplication(), new HttpConfig.Builder().build(), null);

        String[] notFound = send(StubServer.baseUrl() + "/net/none", "{}");
        assertEquals("404", notFound[1]);
        // The 404 body is itself JSON whose errorCode repeats the status.
        assertEquals("404", JsonParser.parseString(notFound[2]).getAsJsonObject().get("errorCode").getAsString());

        // A string that is not a URL is expected to fail with the engine's URL code rather than an
        // HTTP status.
        assertEquals(String.valueOf(AbstractHttpTaskEngine.ERROR_CODE_SDK_URL), send("no url", "{}")[1]);

        int closedPort;
        // Port 0 makes the system pick a free port; once the socket closes nothing listens there,
        // so the request below is expected to end with the engine's network code.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(String.valueOf(AbstractHttpTaskEngine.ERROR_CODE_NETWORK),
                send("http://127.0.0.1:" + closedPort + "/x", "{}")[1]);
    }
}
