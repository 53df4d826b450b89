/*
 * Handler that cancels an ongoing location request when it receives a message whose what is -100,
 * but only while the context it was built with is still reachable.
 */
package com.sf.leafnet.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sf.basebiz.utils.LocationUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;

import java.lang.ref.WeakReference;

public class CancelGpsHandler extends Handler  {
    /**
     * A weak reference, so pending messages do not keep the context alive; once it is collected,
     * every message is dropped.
     */
    WeakReference<Context> mActivity;

    public CancelGpsHandler(Context wf) {
        mActivity = new WeakReference<>(wf);
    }

    @Override
    public void handleMessage(Message msg) {

        final Context act = mActivity.get();
        if (act == null) {
            return;
        }

        if (msg.what == -100) {
            //关闭
            LocationUtils.getInstance(LeafnetAppContext.getAppContext()).cancelGetLocation();
        }
    }
}
