package com.sf.leafnet;

import android.app.Application;

import com.evrario.lib.sfdesign.toast.SFToast;
import com.sf.basebiz.net.ITokenErrorCallback;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.leafnet.utils.CrashHandler;
import com.sf.leafnet.view.act.SplashActivity;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;

/**
 * The application: sets up the process-wide contexts and helpers once, before any screen starts,
 * and holds the session flags that the screens and the background service share.
 */
public class BaseApplication extends Application {

    /** True while the main page is in the foreground as a normal page (read by the no-action timeout check). */
    public static boolean stateNormalPlugin = false;
    /** Set when the main page opens after a login; cleared once the login event is gathered. */
    public static boolean sFirstLogin = false;
    /** True when the sign-in (the login page or the plug-in start) found a new token (a first login); the service then fetches active pages at once. */
    public static boolean issFirstLogin = false;
    /** When the user last acted on the main page. */
    public static long lastActionTime = 0L;
    /** Handed to ComRequestManager: the app leaves every business error to the request's own callback. */
    public static ITokenErrorCallback sTokenErrorCallback = (errorCode, errorMsg) -> false;

    @Override
    public void onCreate() {
        super.onCreate();
        LeafnetAppContext.init(this);
        AppContext.init(this);
        UiUtils.init(this, android.os.Process.myTid());
        PluginUtils.initPlugin(this);
        BuildConfigUtils.initPackageName(BuildConfig.APPLICATION_ID);
        SFToast.INSTANCE.init(this, 0, null);
        CrashHandler.getInstance().init(this);
        SplashActivity.initApplication(this);
    }
}
