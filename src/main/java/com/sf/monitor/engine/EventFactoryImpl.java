/*
 * Hooks into OkHttp's event callbacks to time each phase of requests that carry a "msgid" header.
 * callStart creates a RequestCostBean keyed by that msgid in RequestCostEngine. Each later
 * callback looks the bean up by the same header, then either stamps System.currentTimeMillis()
 * into a start field or calls the matching set...Cost method, and returns early when no bean is
 * found. Connect callbacks also pass address text to IpUtils, and failed calls or connects ask
 * AddressCacheEngine to drop the host's cached addresses.
 */
package com.sf.monitor.engine;

import android.text.TextUtils;

import com.sf.monitor.entity.RequestCostBean;
import com.sf.network.http.engine.OkHttp3Engine;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.IpUtils;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class EventFactoryImpl implements EventListener.Factory {

    /**
     * One listener instance is returned for every call, so its fields are shared by all requests
     * and the threads that run them. Per-request data lives in the beans keyed by msgid instead.
     */
    private final CustomEventListener listener = new CustomEventListener();

    @Override
    public EventListener create(Call call) {
        return listener;
    }


    /**
     * Start and end hooks come in pairs for each phase: DNS, connect, secure connect, request
     * headers, request body, response headers, response body, and the call as a whole.
     */
    public static class CustomEventListener extends okhttp3.EventListener {

        /**
         * Overwritten by every responseHeadersEnd of any call, so it holds the code of the most
         * recent response rather than of a particular request.
         */
        private int mResponseCode;
        private long mRequestBytes;
        private long mResponseBytes;

        @Override
        public void callStart(Call call) {
            // Requests with no header, or an empty one, are not tracked; each later bean lookup
            // for them finds nothing.
            String msdid = call.request().header("msgid");
            if (TextUtils.isEmpty(msdid)) {
                return;
            }
            RequestCostBean requestCostBean = new RequestCostBean();
            requestCostBean.callStart = System.currentTimeMillis();
            requestCostBean.url = call.request().url().toString();
            requestCostBean.msgId = msdid;
            // A second call with the same msgid replaces the earlier bean, so later callbacks of
            // the first call write into the new bean.
            RequestCostEngine.putRequestCostBean(msdid, requestCostBean);
        }

        @Override
        public void callEnd(Call call) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            requestCostBean.setCallCost();
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            // A failed call still closes the call phase, and only tracked calls reach the DNS
            // cache removal that follows, because of the early return above.
            requestCostBean.setCallCost();

            //移除 dns 缓存
            AddressCacheEngine.removeHostname(call.request().url().host());
        }

        @Override
        public void dnsStart(Call call, String domainName) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            requestCostBean.dnsStart = System.currentTimeMillis();
        }

        @Override
        public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }
            requestCostBean.setDnsCost();
        }


        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }
            requestCostBean.connectStart = System.currentTimeMillis();
            // Records the target at connect start. The same text format is sent again at connect
            // end or connect failure, so addIpInfo is called twice per attempt under one msgid.
            String ipInfo = "msgid: " + requestCostBean.msgId + ", " + "address: " + inetSocketAddress.getAddress().toString() + ", " + "HostName: " + inetSocketAddress.getHostName() + ", " + "HostString: " + inetSocketAddress.getHostString() +  ", " + "Port: " + inetSocketAddress.getPort();

            IpUtils.addIpInfo(requestCostBean.msgId, ipInfo);
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            requestCostBean.setConnectCost();
            String ipInfo = "msgid: " + requestCostBean.msgId + ", " + "address: " + inetSocketAddress.getAddress().toString() + ", " + "HostName: " + inetSocketAddress.getHostName() + ", " + "HostString: " + inetSocketAddress.getHostString() + ", " + "Port: " + inetSocketAddress.getPort();
            IpUtils.addIpInfo(requestCostBean.msgId, ipInfo);
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            // A failed connect still closes the connect phase. Each failed route also drops the
            // host from the DNS cache, which removeHostname skips while the network is reported
            // unavailable.
            requestCostBean.setConnectCost();

            //移除 dns 缓存
            AddressCacheEngine.removeHostname(call.request().url().host());
            String ipInfo = "msgid: " + requestCostBean.msgId + ", " + "address: " + inetSocketAddress.getAddress().toString() + ", " + "HostName: " + inetSocketAddress.getHostName() + ", " + "HostString: " + inetSocketAddress.getHostString() +", " + "Port: " + inetSocketAddress.getPort();
            IpUtils.addIpInfo(requestCostBean.msgId, ipInfo);
        }

        @Override
        public void secureConnectStart(Call call) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            requestCostBean.secureConnectStart = System.currentTimeMillis();
        }

        @Override
        public void secureConnectEnd(Call call, Handshake handshake) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }
            requestCostBean.setSecureConnectCost();
        }


        @Override
        public void requestHeadersStart(Call call) {
            // The superclass methods called in these hooks are empty in OkHttp's EventListener, so
            // these calls add no behaviour.
            super.requestHeadersStart(call);
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            requestCostBean.requestHeadersStart = System.currentTimeMillis();

        }

        @Override
        public void requestHeadersEnd(Call call, Request request) {
            super.requestHeadersEnd(call, request);
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }
            requestCostBean.setRequestHeadersCost();
        }

        @Override
        public void requestBodyStart(Call call) {
            super.requestBodyStart(call);
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }
            requestCostBean.requestBodyStart = System.currentTimeMillis();
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            super.requestBodyEnd(call, byteCount);
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }
            requestCostBean.setRequestBodyCost();
        }

        @Override
        public void responseHeadersStart(Call call) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            requestCostBean.responseHeadersStart = System.currentTimeMillis();
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            // Recorded before the bean lookup, so untracked calls update it too.
            mResponseCode = response.code();
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }
            requestCostBean.setResponseHeadersCost();
        }

        @Override
        public void responseBodyStart(Call call) {
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }
            requestCostBean.responseBodyStart = System.currentTimeMillis();
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            // Keeps OkHttp3Engine.hashMap at no more than 16 entries: once it holds 16, the next
            // body end clears it before adding, so sizes go 15, 16, then 1. Any non-null msgid is
            // stored, even an empty one that callStart didn't track.
            String msgid = call.request().header("msgid");
            if (OkHttp3Engine.hashMap.size() > 15) {
                OkHttp3Engine.hashMap.clear();
            }
            if (msgid != null){
                OkHttp3Engine.hashMap.put(msgid, byteCount);
            }
            RequestCostBean requestCostBean = getRequestCostBean(call);
            if (requestCostBean == null) {
                return;
            }

            requestCostBean.setResponseBodyCost();


        }

        /**
         * Every callback after callStart finds its bean through this header lookup. An absent or
         * empty header returns null without touching the map, which also keeps null out of
         * RequestCostEngine's ConcurrentHashMap, where get(null) would throw.
         */
        private RequestCostBean getRequestCostBean(Call call) {
            String msgid = call.request().header("msgid");
            if (TextUtils.isEmpty(msgid)) {
                return null;
            }
            return RequestCostEngine.getRequestCostBean(msgid);
        }


    }


}
