package com.sf.leafnet.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder, named after the last part of its address, and reports the
 * progress on the main thread. A file is downloaded once at a time.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    private final ConcurrentHashMap<String, Call> calls = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(String url, String saveDir, DownLoadObserver observer) {
        if (url == null) {
            return;
        }
        Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            Observable.<DownloadInfo>error(e).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            return;
        }
        if (calls.putIfAbsent(url, call) != null) {
            return;
        }
        Observable.<DownloadInfo>create(emitter -> {
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            int query = fileName.indexOf('?');
            if (query >= 0) {
                fileName = fileName.substring(0, query);
            }
            DownloadInfo info = new DownloadInfo(url, fileName);
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("download failed: HTTP " + response.code());
                }
                info.setTotal(body.contentLength());
                emitter.onNext(info);
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        info.setProgress(info.getProgress() + n);
                        emitter.onNext(info);
                    }
                }
                emitter.onComplete();
            } catch (IOException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                calls.remove(url, call);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** Stops the download of url, if one runs. */
    public void cancel(String url) {
        Call call = url == null ? null : calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
