/*
 * Lazily created singleton that sends a request string to the platform service published through
 * RePlugin and relays the answer to an IRequestCallback. request looks up the service binder,
 * wraps it with IServiceProvider.Stub.asInterface and passes a Callback.Stub that forwards both
 * results; lookup and remote failures reach onFailure with the "400" prefix.
 */
package com.elmelix.platform;

import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.replugin.RePlugin;

/**
 * 平台sdk调用管理类
 */

public class PlatformApiManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static PlatformApiManager instance = null;
    private static String requestFail = "400";

    private PlatformApiManager() {
        // Throws once a singleton exists, so any second construction, such as through reflection,
        // fails.
        if (instance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static PlatformApiManager getInstance() {
        if (instance == null) {
            synchronized (PlatformApiManager.class) {
                if (instance == null) {
                    instance = new PlatformApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 平台请求接口
     */
    public void request(String requestData, IRequestCallback callback) {
        IBinder notification = RePlugin.getGlobalBinder(PlatformConstants.PLATFORM_SERVICE_CENTER);

        if (notification == null) {
            callback.onFailure(requestFail + " : notification is null");
            return;
        }

        IServiceProvider iServiceProvider = IServiceProvider.Stub.asInterface(notification);

        if (iServiceProvider == null) {
            callback.onFailure(requestFail + " : iServiceProvider is null");
            return;
        }
        try {
            // When the service is in another process, these forwarded callbacks run on a Binder
            // thread rather than the caller's thread.
            iServiceProvider.request(requestData, new Callback.Stub() {
                @Override
                public void onResponse(String response) throws RemoteException {
                    callback.onResponse(response);
                }

                @Override
                public void onFailure(String error) throws RemoteException {
                    callback.onFailure(error);
                }
            });
        } catch (RemoteException e) {
            callback.onFailure(requestFail + " : RemoteException is null" + e);
        }
    }
}
