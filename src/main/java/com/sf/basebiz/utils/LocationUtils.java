/*
 * Tracks the device position through the platform LocationManager as a process-wide singleton.
 * getLocation picks the enabled network and GPS providers, seeds a network fix from the last known
 * location, and registers one listener per provider. Each listener stores its latest fix in its
 * own field. getLongitude and getLatitude prefer the GPS fix, then the network fix, then strings
 * stored by the setters. cancelGetLocation unregisters both listeners, and serviceIsOpen checks
 * the system location setting behind a remote switch.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.R;
import com.sf.commui.view.NewSingleBtnDialog;
import com.sf.leafnet.load.SwitchManager;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class LocationUtils {
    private static final String TAG = "LocationUtils";
    private static LocationUtils sInstance = null;
    private Context mCtx;
    /**
     * Static and set only when getInstance creates the first instance; contexts passed to later
     * calls are ignored.
     */
    private static LocationManager mLocationService;
    private String mLocationProvider, mGpsLocationProvider, mLongitude, mLatitude;
    private Location mRecentLocation, mGpsRecentLocation;

    private LocationUtils() {
    }

    private LocationUtils(Context ctx) {
        mCtx = ctx.getApplicationContext();
    }

    public static synchronized LocationUtils getInstance(Context mCtx) {
        if (sInstance == null) {
            sInstance = new LocationUtils(mCtx);
            if (null == mLocationService) {
                mLocationService = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);
            }
        }
        return sInstance;
    }

    public void getLocation() {
        if (mLocationService != null) {
            // getProviders(true) returns only enabled providers. The provider fields are only
            // assigned, never cleared, so a provider found by an earlier call stays in use.
            List<String> providers = mLocationService.getProviders(true);
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                Log.i(TAG, "getLocation: provider GPS ");
                mGpsLocationProvider = LocationManager.GPS_PROVIDER;
            }
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                Log.i(TAG, "getLocation: provider NET_WORK ");
                mLocationProvider = LocationManager.NETWORK_PROVIDER;
            }

            // Neither provider is enabled, so return before any listener is registered.
            if (!providers.contains(LocationManager.GPS_PROVIDER) && !providers.contains(LocationManager.NETWORK_PROVIDER)) {
                Log.i(TAG, "getLocation: provider all not");
                return;
            }

            // 查看gps和net设备开关，并打印日志
            Log.i(TAG, "gps enable? " + gpsProvider()+", net enable? " + netProvider());

            if (mLocationProvider != null) {
                // Only the network provider seeds a fix from its last known location;
                // mGpsRecentLocation stays null until the GPS listener fires.
                Location lastKnownLocation = mLocationService.getLastKnownLocation(mLocationProvider);
                if (lastKnownLocation != null) {
                    setRecentLocation(lastKnownLocation);
                }
            }

            // Updates come at least 5 * 60 * 1000 = 300000 ms (5 minutes) and 5 metres apart. This
            // overload delivers callbacks on the calling thread's Looper, so getLocation must run
            // on a Looper thread such as the main thread.
            if (!TextUtils.isEmpty(mLocationProvider)) {
                // 从gps和net获取location
                mLocationService.requestLocationUpdates(mLocationProvider, 5 * 60 * 1000, 5, mLocationListener);
            }

            if (!TextUtils.isEmpty(mGpsLocationProvider)) {
                // GPS fixes go to their own listener, so the two sources never overwrite each
                // other.
                mLocationService.requestLocationUpdates(mGpsLocationProvider, 5 * 60 * 1000, 5, mGpsLocationListener);
            }
        }
    }

    public String getLongitude() {
        // A GPS fix wins over a network fix, e.g. GPS longitude 113.9 and network 114.0 returns
        // "113.9"; with no fix at all, the string from setLongitude, or null, is returned.
        if (mGpsRecentLocation != null) {
            return String.valueOf(mGpsRecentLocation.getLongitude());
        }
        if (mRecentLocation != null) {
            return String.valueOf(mRecentLocation.getLongitude());
        }
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        // Null or empty input is ignored, so a stored value cannot be reset to null.
        if (!TextUtils.isEmpty(longitude)) {
            mLongitude = longitude;
        }
    }

    /**
     * Same order as getLongitude: GPS fix, then network fix, then the stored string.
     */
    public String getLatitude() {
        if (mGpsRecentLocation != null) {
            return String.valueOf(mGpsRecentLocation.getLatitude());
        }
        if (mRecentLocation != null) {
            return String.valueOf(mRecentLocation.getLatitude());
        }
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        if (!TextUtils.isEmpty(latitude)) {
            mLatitude = latitude;
        }
    }

    /**
     * 停止定位
     */
    public void cancelGetLocation() {
        // An exception from either removal is logged and not rethrown; if the first removal
        // throws, the GPS listener stays registered.
        try {
            mLocationService.removeUpdates(mLocationListener);
            if (mGpsLocationListener != null) {
                mLocationService.removeUpdates(mGpsLocationListener);
            }
        } catch (Exception e) {
            Log.e(TAG, "cancelGetLocation error  exception info : " + e);
        }
        Log.i(TAG, "cancelGetLocation remove updates location.");
    }

    /**
     * 获取当前位置Location
     */
    public Location getRecentLocation() {
        // Only the network fix is returned here, never the GPS one; it is null before any network
        // fix.
        return mRecentLocation;
    }

    private void setRecentLocation(Location recentLocation) {
        mRecentLocation = recentLocation;
    }

    private void setGpsRecentLocation(Location gpsRecentLocation) { mGpsRecentLocation = gpsRecentLocation; }

    /**
     * Created with the instance; each network update replaces mRecentLocation, and the other
     * callbacks do nothing.
     */
    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            setRecentLocation(location);
            Log.i(TAG, "onNetLocationChanged onLocationChanged: location = " + location.getLongitude()+":"+location.getLatitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationListener mGpsLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            setGpsRecentLocation(location);
            Log.i(TAG, "mGpsLocationListener onLocationChanged: location = " + location.getLongitude()+":"+location.getLatitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * gps设备开关是否开启
     */
    public boolean gpsProvider() {
        if (mLocationService != null) {
            return mLocationService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return false;
        }
    }

    /**
     * net设备开关是否开启
     */
    public boolean netProvider() {
        if (mLocationService != null) {
            return mLocationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } else {
            return false;
        }
    }

    public boolean isLocationEnabled(Context context) {
        // A missing setting reads as LOCATION_MODE_OFF, so any other mode counts as enabled.
        int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public boolean serviceIsOpen(FragmentActivity activity) {
        // With the location_service_open switch closed, the check is skipped and true is returned.
        boolean isOpen = SwitchManager.Companion.getInstance().switchIsOpen("location_service_open");
        if (!isOpen) {
            return true;
        }
        boolean serviceIsOpen = isLocationEnabled(activity);
        if (!serviceIsOpen) {
            // When location is off, a single-button dialog with the build_not_open_service text is
            // shown and false is returned; settings are not opened.
            NewSingleBtnDialog dialog = new NewSingleBtnDialog(activity, UiUtils.getString(R.string.build_not_open_service));
            dialog.show();
            return false;
        } else {
            return true;
        }
    }
}
