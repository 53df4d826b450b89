// Stand-in for Tencent Mars' BaseEvent (native): app events that make the long link dial again at once.
package com.tencent.mars;

import com.tencent.mars.stn.StnLogic;

public class BaseEvent {

    public static void onForeground(boolean forground) {
        if (forground) {
            StnLogic.dialNow();
        }
    }

    public static void onNetworkChange() {
        StnLogic.dialNow();
    }
}
