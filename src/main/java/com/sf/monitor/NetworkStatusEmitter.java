/*
 * Process-wide holder of the last reported network status that fans each update out to registered
 * listeners. postNetworkStatus stores the flag and description in atomics, then queues one
 * callback per listener on netHandler, so listeners run later on that handler's thread rather than
 * inside the caller. isAvailable combines the stored flag with a live connectivity check. Until
 * the first post, the flag is true and the description is "normal".
 */
package com.sf.monitor;

import android.os.Handler;

import com.sf.leafnet.xlog.AppContext;
import com.sf.network.http.utils.NetWorkUtil;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class NetworkStatusEmitter {

    private String TAG = NetworkStatusEmitter.class.getSimpleName();
    private AtomicBoolean isAvailable = new AtomicBoolean(true);
    private AtomicReference<String> networkInfo = new AtomicReference<>("normal");
    /**
     * Being a set, adding the same listener twice registers it once. Every access is synchronized
     * on the set itself because posting iterates it while other threads may add or remove.
     */
    private HashSet<NetworkStatusListener> listeners = new HashSet<>();
    private volatile static NetworkStatusEmitter instance;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of whichever
     * thread first calls getInstance. That thread must have a Looper or construction throws.
     */
    private Handler netHandler = new Handler();


    private NetworkStatusEmitter() {

    }

    public void addNetworkStatusListener(NetworkStatusListener networkStatusListener) {
        if (networkStatusListener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.add(networkStatusListener);
        }
    }

    public void removeNetworkStatusListener(NetworkStatusListener networkStatusListener) {
        if (networkStatusListener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.remove(networkStatusListener);
        }
    }

    public void postNetworkStatus(final boolean isAvailable, final String networkInfo) {
        this.isAvailable.set(isAvailable);
        this.networkInfo.set(networkInfo);
        Log.i(TAG, "[postNetworkStatus][isAvailable = %b, networkInfo = %s]" + isAvailable + networkInfo);
        synchronized (listeners) {
            for (final NetworkStatusListener listener : listeners) {
                netHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.networkInfo(isAvailable, networkInfo);
                    }
                });
            }
        }
    }


    /**
     * 网络是否可用，网络不可用时不要执行一些必须依赖网络的操作
     */
    public boolean isAvailable() {
        // True only when the last posted flag is true and NetWorkUtil also reports the AppContext
        // connected.
        return isAvailable.get() && NetWorkUtil.isNetworkConnected(AppContext.getAppContext());
    }

    public String networkInfo() {
        return this.networkInfo.get();
    }

    public static NetworkStatusEmitter getInstance() {
        if (instance == null) {
            synchronized (NetworkStatusEmitter.class) {
                if (instance == null) {
                    instance = new NetworkStatusEmitter();
                }
            }
        }
        return instance;
    }

    /**
     * 网络状态监听
     */
    public interface NetworkStatusListener {
        void networkInfo(boolean isAvailable, String networkInfo);
    }

}
