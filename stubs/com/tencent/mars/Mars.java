// Stand-in for Tencent Mars' native core (libmarsstn): starts and stops the socket long link of the stn stand-in.
package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

import com.tencent.mars.stn.StnLogic;

public class Mars {

    public static void init(Context context, Handler handler) {
        // the stand-in needs neither: it runs on its own threads
    }

    public static void onCreate(boolean isFirstStartup) {
        StnLogic.start();
    }

    public static void onDestroy() {
        StnLogic.stop();
    }
}
