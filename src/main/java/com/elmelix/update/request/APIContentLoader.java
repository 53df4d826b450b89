/*
 * Builds fetchers for a cloud URL, one yielding the response as a string and one as an input
 * stream. Both kinds are handed this instance's single-thread executor, so any work they submit to
 * it runs one task at a time, in submission order.
 */
package com.elmelix.update.request;

import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.model.urlconnection.UrlConnectionJsonFetcher;
import com.elmelix.model.urlconnection.UrlConnectionStreamFetcher;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class APIContentLoader {
    private final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    public APIContentLoader() {
    }

    public DataFetcher<String> buildLoadData(CloudClientUrl url) {
        return new UrlConnectionJsonFetcher(executor,url);
    }

    public DataFetcher<InputStream> download(CloudClientUrl url) {
        return new UrlConnectionStreamFetcher(executor,url);
    }
}
