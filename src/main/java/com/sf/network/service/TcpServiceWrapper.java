/*
 * Process-wide singleton that binds to SfPushService and forwards the ITcpService calls over the
 * IConnManager binder. Calls made while disconnected are not queued: they start a rebind with the
 * saved config and return without effect, with false for isStart. Once connected, the wrapper
 * registers a restart listener and a death recipient. A restart request rebinds with the host it
 * carries, while binder death rebinds without one, so the stored or configured host is used.
 * bindNetWorkService must run first, since every rebind path needs the saved config.
 */
package com.sf.network.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sf.SfInitConfig;
import com.sf.network.tcp.IConnManager;
import com.sf.network.tcp.IRestartServiceListener;
import com.sf.utils.LogUtils;
import com.tencent.mars.xlog.SfLog;

public class TcpServiceWrapper implements ITcpService {
    private static final String TAG = "TcpServiceWrapper";
    private Context mContext;
    private IConnManager mConnManager;
    private SfInitConfig config;
    /**
     * Created by the first getInstance call; contexts passed on later calls are ignored.
     */
    private static TcpServiceWrapper instance = null;
    private IRestartServiceListener mListener = new IRestartServiceListener.Stub() {

        @Override
        public void onRestartService(String ip) {
            if (mConnManager != null) {
                //这里判断app可能被系统杀掉了
                if (!checkOrOpenServer()) {
                    return;
                }
                //manager对象已经无用了，需要释放一下
                mContext.unbindService(mConnection);
                //把service也清除一下
                Intent intent = new Intent(mContext, SfPushService.class);
                mContext.stopService(intent);
                // Unbinds and stops the current service first, so the rebind starts it again with
                // a start intent that carries the new ip, flagged as an update.
                SfPushService.bindNetWorkService(mContext, mConnection, config, ip);
            }
        }
    };

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mConnManager = IConnManager.Stub.asInterface(iBinder);
            // The listener and death recipient are registered only once a config has been saved,
            // which both rebind paths use.
            if (config != null) {
                try {
                    mConnManager.registerRestartServiceListener(mListener);
                    // If the service's process dies, this rebinds with an empty ip, so
                    // bindNetWorkService picks the stored host or the release hosts.
                    iBinder.linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            if (config != null && mContext != null) {
                                SfPushService.bindNetWorkService(mContext, mConnection, config, "");
                            }
                        }
                    }, 0);
                } catch (RemoteException e) {
                    LogUtils.e(e, "");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the binder cleared, the next call goes through checkOrOpenServer's rebind path.
            mConnManager = null;
            SfLog.d(TAG, "on onServiceDisconnected mConnManager=null");
        }
    };

    /**
     * 构造函数
     *
     * @param context
     */
    private TcpServiceWrapper(Context context) {
        // Keeps the application context, so the singleton holds no reference to the caller's
        // component.
        this.mContext = context.getApplicationContext();
    }

    public static synchronized TcpServiceWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new TcpServiceWrapper(context);
        }
        return instance;
    }


    public boolean checkOpenService() {
        return mConnManager != null;
    }

    /**
     * 启动网络服务
     */
    public void bindNetWorkService(SfInitConfig config) {
        // Saved for every later rebind, whether triggered by checkOrOpenServer, the restart
        // listener or binder death.
        this.config = config;
        SfPushService.bindNetWorkService(mContext, mConnection, config, "");
    }

    /**
     * 绑定别名
     */
    @Override
    public void bindAlias(String alias) {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.bindAlias(alias);
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

    /**
     * Returns true only when connected. Otherwise it starts a rebind when a config is saved and
     * returns false, so the caller's request is dropped; binding is asynchronous and the binder
     * arrives later in onServiceConnected.
     */
    private boolean checkOrOpenServer() {
        if (mConnManager == null) {
            if (config != null && mContext != null) {
                //app可能被杀掉，尝试重启
                bindNetWorkService(config);
            }
            return false;
        }
        return true;
    }

    /**
     * 绑定标签
     */
    @Override
    public void bindTags(String tags) {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.bindTags(tags);
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

    /**
     * 启动推送服务
     */
    @Override
    public void startPush() {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.startPush();
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

    /**
     * 停止推送服务
     */
    @Override
    public void stopPush() {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.stopPush();
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

    @Override
    public void confirmMsg(long msgid) {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.confirmMsg(msgid);
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

    @Override
    public boolean isStart() {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return false;
            }
            return mConnManager.isStart();
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
        // A failed remote call is logged and reported as not started.
        return false;
    }

    public void resetUpdateIp() {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.resetUpdateIp();
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }

    }

    @Override
    public void reConn(String ip) {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.reConn(ip);
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

    public void setForeground(boolean isForeground) {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            // Sends the flag as 1 or 0, matching the service's check for 1 as foreground.
            mConnManager.setForeground(isForeground ? 1 : 0);
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

    @Override
    public void setKeepAlive(boolean isKeepAlive) {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.setKeepAlive(isKeepAlive);
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

    @Override
    public void refreshXlog() {
        try {
            //这里判断app可能被系统杀掉了
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.refreshXlog();
        } catch (RemoteException e) {
            LogUtils.e(e, "");
        }
    }

}
