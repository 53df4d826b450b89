/*
 * Sends each HttpRequestTask through one OkHttpClient built in the constructor. The client has
 * default timeouts, a DNS lookup that first asks AddressCacheEngine, EventFactoryImpl as event
 * listener, the ResponseCache cache and an optional interceptor. execute parses the URL, turns the
 * task into a Request and derives a client with the task's timeouts. It then registers
 * cancellation on the task and enqueues the call asynchronously. On OkHttp's callback thread,
 * IOExceptions become ERROR_CODE_NETWORK, 2xx bodies go to deliverSuccess, and other statuses go
 * to deliverFailed with the status code and body.
 */
package com.sf.network.http.engine;

import com.sf.monitor.engine.AddressCacheEngine;
import com.sf.monitor.engine.EventFactoryImpl;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpRequestTask;
import com.sf.network.http.cache.ResponseCache;
import com.sf.network.http.multipart.HttpTaskFilePart;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The HTTP engine on OkHttp 3: DNS answers are kept in AddressCacheEngine, call timings go to
 * EventFactoryImpl, and the answer is handed to the task's listener.
 */
public class OkHttp3Engine extends AbstractHttpTaskEngine {

    private static final String TAG = "OkHttp3Engine";
    public static final String ENGINE_NAME = "OkHttp3";

    /**
     * Used for the body when the task sets no usable content-type header.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /** Response body size per msgid header, written by EventFactoryImpl. */
    public static final Map<String, Long> hashMap = new ConcurrentHashMap<>();

    /** Host names this engine has looked up, so their DNS answers can be dropped. */
    private static final Set<String> resolvedHosts = ConcurrentHashMap.newKeySet();

    /**
     * Returns the cached list when AddressCacheEngine has a non-empty one for the host. Otherwise
     * it resolves through the system lookup, adds the host to resolvedHosts and stores the answer.
     * A failed system lookup throws UnknownHostException before anything is recorded.
     */
    private static final Dns CACHED_DNS = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            List<InetAddress> cached = AddressCacheEngine.getIpByHostname(hostname);
            if (cached != null && !cached.isEmpty()) {
                return cached;
            }
            List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
            resolvedHosts.add(hostname);
            // A failing cache store is only logged, so the resolved addresses are still returned.
            try {
                AddressCacheEngine.put(hostname, addresses);
            } catch (RuntimeException e) {
                Log.w(TAG, "dns cache put " + hostname + ": " + e);
            }
            return addresses;
        }
    };

    private final OkHttpClient client;

    public OkHttp3Engine(HttpConfig config, Interceptor interceptor) {
        super(config);
        // ResponseCache.getCache is read once here, so responses are cached only if initCache ran
        // before this engine was built; a null cache turns caching off.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_HTTP_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_HTTP_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .dns(CACHED_DNS)
                .eventListenerFactory(new EventFactoryImpl())
                .cache(ResponseCache.getCache());
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        if (config.isIgnoreCert()) {
            trustAll(builder);
        }
        client = builder.build();
    }

    @Override
    public String getEngineName() {
        return ENGINE_NAME;
    }

    /**
     * Returns the live concurrent set, not a copy, so callers see later lookups too.
     */
    public static Set<String> getResolvedHosts() {
        return resolvedHosts;
    }

    /** Closes the pooled connections, so the next requests connect anew. */
    public void evictConnections() {
        // The per-task clients come from client.newBuilder and share this pool, so their
        // connections are closed as well.
        client.connectionPool().evictAll();
    }

    @Override
    public void execute(final HttpRequestTask task) {
        // A null or unparseable URL, such as one without an http or https scheme, fails with
        // ERROR_CODE_SDK_URL before any network work.
        HttpUrl url = task.getUrl() == null ? null : HttpUrl.parse(task.getUrl());
        if (url == null) {
            deliverFailed(task, ERROR_CODE_SDK_URL, "url error: " + task.getUrl());
            return;
        }
        Request request;
        // Building can throw, for example on an empty header name; that is delivered as
        // ERROR_ENGINE_UNKNOWN with the exception text.
        try {
            request = buildRequest(task, url);
        } catch (Exception e) {
            deliverFailed(task, ERROR_ENGINE_UNKNOWN, String.valueOf(e));
            return;
        }
        // newBuilder keeps the shared pool, DNS, cache and interceptor and only changes the
        // timeouts. A task with connect 5 and the others 0, for example, gets 5 s connect, 30 s
        // read and 30 s write.
        OkHttpClient taskClient = client.newBuilder()
                .connectTimeout(orDefault(task.getConnectTimeOut(), DEFAULT_HTTP_CONNECT_TIME_OUT), TimeUnit.SECONDS)
                .readTimeout(orDefault(task.getReadTimeOut(), DEFAULT_HTTP_READ_TIME_OUT), TimeUnit.SECONDS)
                .writeTimeout(orDefault(task.getWriteTimeOut(), DEFAULT_HTTP_WRITE_TIME_OUT), TimeUnit.SECONDS)
                .build();
        final Call call = taskClient.newCall(request);
        // Set before enqueue so a cancel during the call stops it; OkHttp then reports onFailure,
        // whose delivery the canceled flag drops.
        task.setCancelAction(new Runnable() {
            @Override
            public void run() {
                call.cancel();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (config.isDebug()) {
                    Log.d(TAG, "taskId %s %s failed: %s", task.getTaskId(), task.getUrl(), e);
                }
                // Connection failures, timeouts and cancellations all arrive as IOException and
                // map to ERROR_CODE_NETWORK (0).
                deliverFailed(task, ERROR_CODE_NETWORK, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // The body is read fully before delivery; a response without a body counts as
                    // an empty string.
                    String text = body == null ? "" : body.string();
                    if (config.isDebug()) {
                        Log.d(TAG, "taskId %s %s -> %s", task.getTaskId(), task.getUrl(), response.code());
                    }
                    // isSuccessful covers 200 to 299; a 404, for example, reaches onFailed with
                    // errorCode 404 and the error body as the message.
                    if (response.isSuccessful()) {
                        deliverSuccess(task, text);
                    } else {
                        deliverFailed(task, response.code(), text);
                    }
                } catch (IOException e) {
                    // A read that breaks mid-body is also reported as a network error.
                    deliverFailed(task, ERROR_CODE_NETWORK, String.valueOf(e));
                } finally {
                    // Closing in finally releases the connection in every branch, including a
                    // failed read.
                    response.close();
                }
            }
        });
    }

    /**
     * Copies the task headers that have a non-null key and value, and keeps the last content-type
     * value, matched case-insensitively, for the body's media type. A GET request gets no body.
     * For other methods, form params take precedence over content.
     */
    private Request buildRequest(HttpRequestTask task, HttpUrl url) {
        Headers.Builder headers = new Headers.Builder();
        String contentType = null;
        if (task.getHeaders() != null) {
            for (Map.Entry<String, String> entry : task.getHeaders().entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if ("content-type".equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                }
                // addUnsafeNonAscii accepts header values with non-ASCII characters, which add
                // would reject.
                headers.addUnsafeNonAscii(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build());
        if (!task.isWriteCache()) {
            // no-store tells the cache not to keep this answer.
            builder.cacheControl(new CacheControl.Builder().noStore().build());
        }
        if (task.getMethod() == HttpMethod.METHOD_GET) {
            return builder.get().build();
        }
        RequestBody body;
        if (task.getFormParams() != null) {
            body = multipart(task.getFormParams());
        } else {
            // An unparseable or absent content-type falls back to JSON: a text/plain header sends
            // text/plain, and no header sends application/json with utf-8.
            MediaType type = contentType == null ? null : MediaType.parse(contentType);
            // A null content becomes an empty body, so a POST request always has a body.
            byte[] content = task.getContent() == null ? new byte[0] : task.getContent();
            body = RequestBody.create(type == null ? JSON : type, content);
        }
        return builder.post(body).build();
    }

    /**
     * Each entry becomes one form part, in the map's iteration order. An HttpTaskFilePart gives a
     * byte range of its file under its file name, a File gives the whole file as octet-stream, and
     * any other non-null value is sent as String.valueOf text. Null values are dropped.
     */
    private static RequestBody multipart(Map<String, Object> formParams) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : formParams.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof HttpTaskFilePart) {
                HttpTaskFilePart part = (HttpTaskFilePart) value;
                builder.addFormDataPart(entry.getKey(), part.getFileName(),
                        new FileRangeBody(new File(part.getFilePath()), part.getOffset(), part.getLength()));
            } else if (value instanceof File) {
                File file = (File) value;
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
            } else if (value != null) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        return builder.build();
    }

    /** length bytes of a file, from offset on. */
    private static final class FileRangeBody extends RequestBody {
        private final File file;
        private final long offset;
        private final long length;

        FileRangeBody(File file, long offset, long length) {
            this.file = file;
            this.offset = offset;
            this.length = length;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            // Sent as the Content-Length, so the file must hold at least offset plus length bytes.
            return length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new stream is opened on every call, so a repeated write starts again from the
            // offset.
            InputStream in = new FileInputStream(file);
            try {
                long skipped = 0;
                // skip may move fewer bytes than asked, so the loop repeats until offset is
                // reached, and a step of zero or less is treated as end of file. With offset 1000
                // and skips of 800 and then 200, for example, skipped ends at 1000.
                while (skipped < offset) {
                    long n = in.skip(offset - skipped);
                    if (n <= 0) {
                        throw new IOException("file shorter than offset " + offset);
                    }
                    skipped += n;
                }
                Source source = Okio.source(in);
                // Writes exactly length bytes; a file that ends earlier makes the write throw
                // EOFException.
                sink.write(source, length);
            } finally {
                in.close();
            }
        }
    }

    private static void trustAll(OkHttpClient.Builder builder) {
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "ignore cert: " + e);
        }
    }
}
