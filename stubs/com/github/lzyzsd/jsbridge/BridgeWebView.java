// Stands in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge): a WebView whose page and
// native code call each other's named handlers, with answers, over a JavaScript interface.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page side, installed when a page finishes loading, is window.WebViewJavascriptBridge with
 * callHandler(name, data, responseCallback), registerHandler(name, function(data, responseCallback)),
 * send(data, responseCallback) and init(defaultHandler); the document gets a
 * "WebViewJavascriptBridgeReady" event once it is there. Each message is a JSON object: a call
 * carries handlerName, data and, when an answer is wanted, callbackId; an answer carries
 * responseId (the call's callbackId) and responseData.
 */
public class BridgeWebView extends WebView {

    /** The name under which the page reaches the native side. */
    static final String NATIVE_INTERFACE = "WebViewJavascriptBridgeNative";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uniqueId=1,queue=[];"
            + "function send(m,cb){if(cb){var id='cb_'+(uniqueId++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + NATIVE_INTERFACE + ".send(JSON.stringify(m));}"
            + "function dispatch(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var answer;if(m.callbackId){var cid=m.callbackId;answer=function(d){send({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:bridge._messageHandler;if(h){h(m.data,answer);}}"
            + "var bridge=window.WebViewJavascriptBridge={"
            + "init:function(h){bridge._messageHandler=h;var q=queue;queue=null;for(var i=0;i<q.length;i++){dispatch(q[i]);}},"
            + "send:function(d,cb){send({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(queue&&!m.responseId&&!m.handlerName){queue.push(m);}else{dispatch(m);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages for the page while it has no bridge yet; null once it has one. */
    private List<JSONObject> pendingMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeInterface(), NATIVE_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Takes the page's messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        messageHandlers.remove(handlerName);
    }

    /** Calls the handler the page registered under handlerName; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        sendToPage(handlerName, data, callBack);
    }

    /** Sends data to the page's default handler (the one given to init). */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        sendToPage(null, data, callBack);
    }

    private void sendToPage(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        runOnMain(() -> dispatchToPage(message));
    }

    private void dispatchToPage(JSONObject message) {
        if (pendingMessages != null) {
            pendingMessages.add(message);
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");", null);
    }

    /** A new page is loading: hold messages until its bridge is installed. */
    void onPageLoading() {
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
    }

    /** Installs the page side and delivers the messages that waited for it. */
    void installBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> waiting = pendingMessages;
        pendingMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                dispatchToPage(message);
            }
        }
    }

    private void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(text(message, "responseData"));
            }
            return;
        }
        String callbackId = message.optString("callbackId", null);
        CallBackFunction answer = callbackId == null ? null : data -> answerPage(callbackId, data);
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(text(message, "data"), answer);
        }
    }

    private void answerPage(String callbackId, String data) {
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        runOnMain(() -> dispatchToPage(response));
    }

    /** A field as text: a string as it is, an object or array as its JSON, absent or null as null. */
    private static String text(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /** Called by the page on a background thread; the message is handled on the main thread. */
    private class NativeInterface {
        @JavascriptInterface
        public void send(String json) {
            mainHandler.post(() -> handleMessageFromPage(json));
        }
    }
}
