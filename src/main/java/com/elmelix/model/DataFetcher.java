package com.elmelix.model;

/**
 * Loads one resource for a request and hands it to a callback.
 */
public interface DataFetcher<T> {

    void loadData(DataCallback<? super T> callback);

    void cancel();

    void cleanup();

    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
