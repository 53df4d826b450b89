package com.sf.leafnet.utils.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Follows one download: each progress step, then the end or the error. */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {

    protected Disposable disposable;
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
    }
}
