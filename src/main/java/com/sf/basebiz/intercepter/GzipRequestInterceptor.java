/*
 * Rewrites each outgoing OkHttp request so its body is streamed through gzip. intercept decides
 * whether to rewrite, and gzip supplies a wrapping body that compresses only when OkHttp writes
 * it.
 */
package com.sf.basebiz.intercepter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Compresses request bodies with gzip and marks them with Content-Encoding: gzip. Requests without
 * a body, and requests that already name an encoding, go out as they are.
 */
public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // If a Content-Encoding header is already set, the body is passed through as it is, so it
        // is not compressed a second time.
        if (original.body() == null || original.header("Content-Encoding") != null) {
            return chain.proceed(original);
        }
        Request compressed = original.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(original.method(), gzip(original.body()))
                .build();
        return chain.proceed(compressed);
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // The compressed size is unknown until the body is written, so -1 makes OkHttp
                // send it chunked instead of with a Content-Length.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing flushes the remaining compressed bytes and the gzip trailer; without it
                // the body would arrive cut short.
                gzipSink.close();
            }
        };
    }
}
