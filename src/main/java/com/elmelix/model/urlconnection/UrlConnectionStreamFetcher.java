/*
 * Runs one HTTP request per loadData call on the supplied ExecutorService and hands the response
 * body to a DataCallback as an InputStream. loadData wraps the request description and callback in
 * a ConnectionWorker and keeps the returned Future, which cancel and cleanup use to interrupt the
 * work. The worker configures the connection, writes a body for POST, requires status 200 and then
 * calls onDataReady synchronously before closing the stream, so callbacks run on an executor
 * thread.
 */
package com.elmelix.model.urlconnection;

import com.elmelix.log.PrintLogger;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class UrlConnectionStreamFetcher implements DataFetcher<InputStream> {

    /*** tag */
    private static final String TAG = "UrlConnectionStreamFetcher-";
    private ExecutorService executor;
    private CloudClientUrl mUrl;
    /**
     * Holds the Future of the latest submission only; a second loadData overwrites it, so cancel
     * then reaches only the newest request.
     */
    private Future<?> mFuture;

    public UrlConnectionStreamFetcher(ExecutorService executor, CloudClientUrl url) {
        this.executor = executor;
        this.mUrl = url;
    }

    @Override
    public void loadData(DataCallback<? super InputStream> callback) {
        ConnectionWorker connectionWorker = new ConnectionWorker(callback, mUrl);
        mFuture = executor.submit(connectionWorker);
    }

    @Override
    public void cancel() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
    }

    @Override
    public void cleanup() {
        if (mFuture != null) {
            mFuture.cancel(true);
        }
        // Shutting down the executor passed to the constructor means this fetcher, and anything
        // else sharing that executor, can no longer submit work after cleanup.
        if (executor != null) {
            executor.shutdown();
        }
    }

    private static class ConnectionWorker implements Runnable {
        private final DataCallback<? super InputStream> callback;
        private final CloudClientUrl url;

        public ConnectionWorker(DataCallback<? super InputStream> callback, CloudClientUrl url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void run() {
            InputStream inputStream = null;
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.toURL().openConnection();
                urlConnection.setRequestMethod(url.getMethod());
                // Output is enabled by default and switched off again below for GET; POST needs it
                // to open the request body stream.
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // Timeouts are in milliseconds: 10 s to wait for data, 15 s to establish the
                // connection.
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                // Redirects are not followed, so a 3xx reply is not 200 and ends in onLoadFailed;
                // for example 301 gives "request fail with responseCode code 301".
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setUseCaches(false);
                urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                urlConnection.setRequestProperty("Charset", "UTF-8");
                urlConnection.setRequestProperty("accept", "application/json");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                // 使用自定义参数
                for (Map.Entry<String, String> entry : url.getHeaders().entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                switch (url.getMethod()) {
                    case "GET":
                        urlConnection.setDoOutput(false);
                        break;
                    case "POST":
                        OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                        out.write(url.getBody());
                        out.flush();
                        out.close();
                        break;
                    default:
                        // Any other method, for example PUT, lands in the catch block below and is
                        // reported through onLoadFailed.
                        throw new RuntimeException("不支持该请求方式：" + url.getMethod());
                }
                // 开始请求
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                PrintLogger.d(urlConnection.getURL().toString() + ",response Code :" + responseCode);
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    // The error stream is kept only so the finally block closes it; its contents
                    // are not passed to the callback.
                    inputStream = urlConnection.getErrorStream();
                    urlConnection.disconnect();
                    this.callback.onLoadFailed(new Exception("request fail with responseCode code " + responseCode));
                    return;
                }
                inputStream = urlConnection.getInputStream();

                PrintLogger.d("获取到数据流.........开始处理");
                // 开始解析数据流
                callback.onDataReady(inputStream);
                // 处理结束
                PrintLogger.d("数据流处理完成...........");
            } catch (Exception e) {
                e.printStackTrace();
                PrintLogger.e(TAG + "请求发生异常", e);
                callback.onLoadFailed(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
