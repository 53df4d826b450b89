/*
 * Turns the byte stream produced by UrlConnectionStreamFetcher into a UTF-8 string for a
 * DataCallback<String>. Requests, cancellation and cleanup are all delegated to the wrapped stream
 * fetcher, so the string callback runs on the executor thread that performed the request.
 */
package com.elmelix.model.urlconnection;

import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.utils.ServerUtils;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 *  json数据获取
 */
public class UrlConnectionJsonFetcher implements DataFetcher<String> {
    private final UrlConnectionStreamFetcher mFetcher;

    public UrlConnectionJsonFetcher(ExecutorService executor, CloudClientUrl model) {
        mFetcher = new UrlConnectionStreamFetcher(executor, model);
    }

    @Override
    public void loadData(final DataCallback<? super String> callback) {
        mFetcher.loadData(new DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream resource) {
                // Decoding must finish here inside onDataReady, because the stream fetcher closes
                // the stream as soon as this callback returns.
                String data = ServerUtils.readStreamToString(resource, "UTF-8");
                callback.onDataReady(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                callback.onLoadFailed(e);
            }
        });
    }

    @Override
    public void cancel() {
        mFetcher.cancel();
    }

    @Override
    public void cleanup() {
        mFetcher.cleanup();
    }
}
