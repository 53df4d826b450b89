package com.tencent.mars.link;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.SfLog;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Process-wide singleton. init registers it as the AppLogic and SdtLogic callback.
 */
public class MarsDefault implements AppLogic.ICallBack, SdtLogic.ICallBack {
	private final static String TAG = "MarsDefault";
	private final static MarsDefault inst = new MarsDefault();
	private AppLogic.AccountInfo accountInfo = new AppLogic.AccountInfo(100, "anyone");
	private final static String DEVICE_NAME = Build.MANUFACTURER + "-" + Build.MODEL;
	private static String DEVICE_TYPE = "android-" + Build.VERSION.SDK_INT;
	private AppLogic.DeviceInfo info = new AppLogic.DeviceInfo(DEVICE_NAME, DEVICE_TYPE);
	private String host;
	private int[] ports;
	private String debugIp;
	private Context context;

	public static MarsDefault getInstance() {
		return inst;
	}

	public void init(final Context context,final  ServerProfile profile) {


		this.context = context;
		AppLogic.setCallBack(this);
		SdtLogic.setCallBack(this);
		// init mars library
		Mars.init(context, new Handler(Looper.getMainLooper()));
		// init stn
			String[] hosts = profile.longLinkHosts();
			// A profile without long-link hosts fails init with a RuntimeException. Otherwise one
			// host is picked at random, with the profile's single port.
			if(hosts != null && hosts.length>0) {
				this.host = hosts[new Random().nextInt(hosts.length)];
				this.ports = new int[]{profile.port()};
			}else{
				throw  new RuntimeException("host is null");
			}
		final String debugIpPre = profile.longLinkDebugHost();
		// find() only needs three dot-terminated digit runs somewhere in the string, and each run
		// may be empty. A value that does not match is treated as a host name.
		final Pattern pattern = Pattern.compile("(\\d*\\.){3}\\d*");
		// With no debug host, STN starts at once using the chosen host.
		if (TextUtils.isEmpty(debugIpPre) ) {
			StnLogic.setLonglinkSvrAddr(host, ports,debugIpPre);
			// set client version
			StnLogic.setClientVersion(0);
			// create mars service
			Mars.onCreate(true);
			// make stn task connect to long link
			StnLogic.makesureLongLinkConnected();
			//network
			NetWorkChangeReceiver.init(context);

		}else if(pattern.matcher(debugIpPre).find()){
			debugIp = debugIpPre;
			Log.e(TAG, "debugIp =  "+ debugIp);
			StnLogic.setLonglinkSvrAddr(host, ports,debugIp);
			// set client version
			StnLogic.setClientVersion(0);
			// create mars service
			Mars.onCreate(true);
			// make stn task connect to long link
			StnLogic.makesureLongLinkConnected();
			//network
			NetWorkChangeReceiver.init(context);
		}else {
			// debug host is a name: resolve it off the main thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					// This resolves on a separate thread. If the lookup yields nothing,
					// STN starts with the chosen host and no debug ip.
					List<String> list = null;
					try {
						list = profile.getIpsByHost(debugIpPre);
					} catch (Exception e) {
						SfLog.e(TAG, "", e);
					}
					debugIp = "";
					if (list != null && !list.isEmpty()) {
						String ip = list.get(0);
						debugIp = ip;
					}
					{
						StnLogic.setLonglinkSvrAddr(host, ports, debugIp);
						// set client version
						StnLogic.setClientVersion(0);
						// create mars service
						Mars.onCreate(true);
						// make stn task connect to long link
						StnLogic.makesureLongLinkConnected();
						NetWorkChangeReceiver.init(context);
					}
				}
			}).start();
		}

		// On the host-name path this is logged before the background start has run.
		SfLog.d(TAG, "mars service native created");

	}

	@Override
	public String getAppFilePath() {
		// Returns null until init has stored a Context.
		if (null == context) {
			return null;
		}

		try {
			File file = context.getFilesDir();
			if (!file.exists()) {
				file.createNewFile();
			}
			return file.toString();
		} catch (final Exception e) {
			SfLog.e(TAG, "", e);
		}

		return null;
	}

	@Override
	public AppLogic.AccountInfo getAccountInfo() {
		return accountInfo;
	}

	@Override
	public int getClientVersion() {
		// Kept equal to the value passed to StnLogic.setClientVersion in init.
		return 0;
	}

	@Override
	public AppLogic.DeviceInfo getDeviceType() {
		return info;
	}

	@Override
	public void reportSignalDetectResults(String s) {

	}
}
