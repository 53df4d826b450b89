/*
 * Runs a network diagnosis screen that shows local connection details, optionally times a curl
 * request, then pings a chosen host and lets the user upload the collected lines. onCreate wires
 * views, reads the launch bundle, asks the presenter whether curl is usable, and snapshots IP and
 * Wi-Fi details into curNetInfoBeanList. A run starts from the start button: a ping-count dialog
 * rebuilds traceBeans from that snapshot, then either the curl check or the ping begins. The
 * presenter reports back through refreshRecyclerView, verifySupportCmdResult, checkCurlTimeResult
 * and traceCompeted. traceBeans is the single list shared by the adapter, each run and the upload
 * payload.
 */
package com.sf.leafnet.view.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.LoadingDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.adapter.NetworkAdapter;
import com.sf.leafnet.bean.NetCheckUploadBean;
import com.sf.leafnet.bean.TracertBean;
import com.sf.leafnet.networkcheck.R;
import com.sf.leafnet.presenter.impl.CheckNetworkPresenter;
import com.sf.leafnet.presenter.intfc.CheckNetworkContact;
import com.sf.leafnet.utils.NetworkUtils;
import com.sf.mvp.MvpActivity;
import com.tencent.mars.xlog.Log;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class CheckNetworkActivity extends MvpActivity<CheckNetworkContact.View, CheckNetworkContact.Presenter> implements CheckNetworkContact.View {
    private static final String TAG = "CheckNetwork";
    /**
     * State codes the presenter passes to traceCompeted; getSourceId maps each one to a result
     * string.
     */
    public static final int NETWORK_EXCELLENT = 1;
    public static final int NETWORK_MIDDLE = 2;
    public static final int NETWORK_BAD = 3;
    public static final int NETWORK_NONE = 4;
    public static final int NETWORK_PASS = 5;
    /**
     * The URL list, curl request and tag travel inside one nested Bundle stored under this extra
     * key; the other three keys index that inner bundle.
     */
    public static final String KEY_BUNDLE_URL_LIST = "key_url_bundle";
    public static final String KEY_URL_LIST = "key_url_list";
    public static final String KEY_REQUEST_URL = "key_request_url";
    public static final String KEY_DEV_TAG = "key_dev_tag";

    private Button mBtnStart;
    private Button mBtnCurlCmd;
    /**
     * Backing list of the adapter; each run clears it and then appends to it, and the upload
     * serialises exactly its contents.
     */
    private List<TracertBean> traceBeans;

    private NetworkAdapter mAdapter;
    private TextView tvTitleHandoverTop, tvTitleHandoverBottom;
    private LinearLayout leftIconLayout;
    private RelativeLayout rlTitleHandover;

    private TextView mTvDomain;

    private EditText mEditDomainName;
    private TextView mTvCheckDomain;
    private ImageView imgEditDomain;
    private SlideUnlockView unlockView;
    private UEBottomPopDialog popDialog;
    private String pingAddress;
    /**
     * Connection details captured once in getNetInfo and copied to the top of traceBeans at the
     * start of each ping-count run; it stays empty when no network was available at creation.
     */
    private List<TracertBean> curNetInfoBeanList = new ArrayList<>();

    /**
     * Hosts extracted by getHost from the launch URLs, offered as hint, as default target and in
     * the host picker.
     */
    private final List<String> urlHostList = new ArrayList<>();
    private String curlRequest;
    /**
     * Set only by verifySupportCmdResult and never cleared, so once true every start-button run
     * times curl before pinging.
     */
    private boolean couldUseCURLCmd = false;
    private final List<String> pingTimeList = new ArrayList<>();
    /**
     * Ping count sent to the presenter; 10 matches the first entry of pingTimeList.
     */
    private int pingTime = 10;
    protected LoadingDialog loadingDialog;
    private boolean isProTag = false;

    /**
     * Launches the screen with the URLs to offer, the request string for the curl timing and a tag
     * flag, all packed into one inner Bundle.
     */
    public static void start(Context context, ArrayList<String> urlList, String curlRequest, boolean isProTag) {
        Intent intent = new Intent(context, CheckNetworkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_URL_LIST, urlList);
        bundle.putString(KEY_REQUEST_URL, curlRequest);
        bundle.putBoolean(KEY_DEV_TAG, isProTag);
        intent.putExtra(KEY_BUNDLE_URL_LIST, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_network_check);
        initView();
        initData();
        initClick();
        // Runs after initView, so the views exist, and after initData, so the presenter already
        // has its ping count.
        getNetInfo();
    }

    private void initView() {
        rlTitleHandover = findViewById(R.id.rlTitleHandover);
        tvTitleHandoverTop = findViewById(R.id.tvTitleHandoverTop);
        tvTitleHandoverBottom = findViewById(R.id.tvTitleHandoverBottom);
        leftIconLayout = findViewById(R.id.title_bar_left_layout);
        mBtnStart = findViewById(R.id.btn_start);
        mBtnCurlCmd = findViewById(R.id.btnCurlCmd);
        RecyclerView mRyLost = findViewById(R.id.ry_lost);
        mTvDomain = findViewById(R.id.tv_domain);
        mEditDomainName = findViewById(R.id.edt_domain_name);
        mTvCheckDomain = findViewById(R.id.tv_check_domain);
        imgEditDomain = findViewById(R.id.imgEditDomain);
        unlockView = findViewById(R.id.unlockView);
        // The upload slider starts disabled and is enabled only when traceCompeted runs.
        unlockView.setSlidEnable(false);
        traceBeans = new ArrayList<>();
        mAdapter = new NetworkAdapter(this, traceBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRyLost.setAdapter(mAdapter);
        mRyLost.setLayoutManager(layoutManager);
        setTopTitle(getString(R.string.network_title));
    }

    protected void setTopTitle(String title) {
        rlTitleHandover.setVisibility(View.VISIBLE);
        tvTitleHandoverTop.setText(title);
        tvTitleHandoverBottom.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_BUNDLE_URL_LIST)) {
            Bundle bundle = intent.getBundleExtra(KEY_BUNDLE_URL_LIST);
            if (bundle != null) {
                List<String> urlList = bundle.getStringArrayList(KEY_URL_LIST);
                if (urlList != null && !urlList.isEmpty()) {
                    for (String url : urlList) {
                        urlHostList.add(getHost(url));
                    }
                }
                curlRequest = bundle.getString(KEY_REQUEST_URL);
                // Defaults to true when the bundle lacks the key.
                isProTag = bundle.getBoolean(KEY_DEV_TAG, true);
            }
        }

        // Without launch URLs no hint is set, and the start button then falls back to an earlier
        // pingAddress.
        if (urlHostList != null && !urlHostList.isEmpty()) {
            mEditDomainName.setHint(urlHostList.get(0));
        }
        getPresenter().setPingCount(pingTime);
        initPingTimeList();
        // The answer arrives in verifySupportCmdResult, which decides whether runs time curl
        // first.
        getPresenter().verifySupportCmd("curl"); //check whether the curl command is available
    }

    private void initPingTimeList() {
        pingTimeList.clear();
        pingTimeList.add("10");
        pingTimeList.add("30");
        pingTimeList.add("50");
        pingTimeList.add("100");
    }

    private void showPopDialog() {
        if ((popDialog != null) && (popDialog.getDialog() != null) && popDialog.getDialog().isShowing()) {
            popDialog.dismiss();
        }

        // Picking a count starts a run: the list becomes the connection snapshot plus two blank
        // spacer lines, controls are disabled until traceCompeted, and then either curl is timed
        // (its result callback starts the ping) or the ping starts directly.
        popDialog = new UEBottomPopDialog(this, pingTimeList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Guards against positions outside the four options; each option is a plain
                // integer string, so parseInt cannot fail here.
                if (position < pingTimeList.size()) {
                    pingTime = Integer.parseInt(pingTimeList.get(position));
                    getPresenter().setPingCount(pingTime);

                    mBtnStart.setEnabled(false);
                    unlockView.setSlidEnable(false);
                    traceBeans.clear();
                    // With a four-line Wi-Fi snapshot plus IP, the list holds five lines before
                    // the two blanks, so the CURL line lands at index 7.
                    traceBeans.addAll(0, curNetInfoBeanList);
                    TracertBean tracertBean = new TracertBean("");
                    refreshRecyclerView(tracertBean);
                    TracertBean tracertBean1 = new TracertBean("");
                    refreshRecyclerView(tracertBean1);
                    mAdapter.notifyDataSetChanged();

                    mTvDomain.setVisibility(View.GONE);
                    imgEditDomain.setEnabled(false);

                    if (couldUseCURLCmd) {
                        TracertBean curlBean = new TracertBean("CURL:" + curlRequest);
                        refreshRecyclerView(curlBean);
                        getPresenter().checkCurlTime(curlRequest);
                    } else {
                        startPing();
                    }
                }
            }
        });
        popDialog.setTitleText(getString(R.string.network_select_ping_time));
        popDialog.show();
    }

    private void showSelectPopDialog() {
        // Only one bottom dialog is kept in popDialog, so a visible one is dismissed before it is
        // replaced.
        if ((popDialog != null) && (popDialog.getDialog() != null) && popDialog.getDialog().isShowing()) {
            popDialog.dismiss();
        }

        popDialog = new UEBottomPopDialog(this, urlHostList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position < urlHostList.size()) {
                    // Choosing a host only fills the edit field; the run still has to be started
                    // with a button.
                    mEditDomainName.setText(urlHostList.get(position));
                }
            }
        });
        popDialog.setTitleText(getString(R.string.network_select_ping_url));
        popDialog.show();
    }

    private void getNetInfo() {
        // When no network is available the method returns before building a snapshot, so
        // curNetInfoBeanList keeps its initial empty list and runs show no connection lines.
        if (!NetworkUtils.isNetAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_avaliable));
            return;
        }

        String ip = NetworkUtils.getIp();
        curNetInfoBeanList = new ArrayList<>();
        if (NetworkUtils.isWifi(this)) {//wifi环境
            WifiInfo connectionInfo = NetworkUtils.getCurWifiInfo(this);
            // The SSID reported by the platform is wrapped in double quotes, which are stripped
            // before display.
            TracertBean tracertBeanSSID = new TracertBean(getString(R.string.network_SSID) + connectionInfo.getSSID().replaceAll("\"", ""));
            curNetInfoBeanList.add(tracertBeanSSID);

            TracertBean tracertBeanBSSID = new TracertBean(getString(R.string.network_BSSID) + connectionInfo.getBSSID());
            curNetInfoBeanList.add(tracertBeanBSSID);

            TracertBean tracertBeanLevel = new TracertBean(getString(R.string.network_LEVEL) + connectionInfo.getRssi());
            curNetInfoBeanList.add(tracertBeanLevel);

            String mac = getMacAddress();
            TracertBean tracertBeanMac = new TracertBean(getString(R.string.network_mac_address) + mac);
            curNetInfoBeanList.add(tracertBeanMac);
        }

        TracertBean tracertBean = new TracertBean(getString(R.string.network_IP) + ip);
        // Inserted at index 0 after the Wi-Fi lines, giving the order IP, SSID, BSSID, signal
        // level, MAC; on mobile data only the IP line exists.
        curNetInfoBeanList.add(0, tracertBean);
    }

    /**
     * Tries interface eth1, then wlan0, and returns the fixed fallback string when neither exists,
     * the address is unavailable or a SocketException is thrown.
     */
    private String getMacAddress() {
        StringBuilder macStr = new StringBuilder();
        try {
            NetworkInterface nif = NetworkInterface.getByName("eth1");
            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }
            if (nif == null) {
                return "02:00:00:00:00:02";
            }
            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null) {
                return "02:00:00:00:00:02";
            }
            for (byte b : macBytes) {
                // Each byte becomes two upper-case hex digits and a colon, negative bytes
                // included, for example bytes 0x0A and 0x1B give "0A:1B:".
                macStr.append(String.format("%02X:", b));
            }
            if (macStr.length() > 0) {
                // Drops the trailing colon, turning "0A:1B:" into "0A:1B".
                macStr.deleteCharAt(macStr.length() - 1);
            }
            return macStr.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "02:00:00:00:00:02";
        }
    }

    protected void setBackListener() {
        super.finish();
    }

    private void initClick() {
        mBtnStart.setOnClickListener(view -> {
            // Typed text wins over the launch hosts; getHost reduces it to a bare host.
            String content = mEditDomainName.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                // With an empty field the first launch host is used; if the list is empty,
                // pingAddress keeps any value an earlier click set, and the toast appears only
                // when none was ever resolved.
                if (urlHostList != null && !urlHostList.isEmpty()) {
                    pingAddress = getHost(urlHostList.get(0));
                }
                if (TextUtils.isEmpty(pingAddress)) {
                    ToastUtil.showToast(getString(R.string.network_select));
                    mEditDomainName.requestFocus();
                    return;
                }
            } else {
                pingAddress = getHost(content);
            }
            showPopDialog();
        });

        imgEditDomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous results and hides the verdict before offering the host
                // picker.
                traceBeans.clear();
                mAdapter.notifyDataSetChanged();
                mTvDomain.setVisibility(View.GONE);
                showSelectPopDialog();
            }
        });

        leftIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackListener();
            }
        });

        mBtnCurlCmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolves the target the same way as the start button, but this path times curl
                // at once without asking for a ping count or consulting couldUseCURLCmd; the ping
                // that follows uses the count set earlier, 10 at first.
                String content = mEditDomainName.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    pingAddress = getHost(content);
                } else if (urlHostList != null && !urlHostList.isEmpty()) {
                    pingAddress = getHost(urlHostList.get(0));
                }
                if (TextUtils.isEmpty(pingAddress)) {
                    ToastUtil.showToast(getString(R.string.network_select));
                    mEditDomainName.requestFocus();
                    return;
                }
                mBtnStart.setEnabled(false);
                traceBeans.clear();
                mAdapter.notifyDataSetChanged();
                mTvDomain.setVisibility(View.GONE);
                imgEditDomain.setEnabled(false);
                mBtnCurlCmd.setEnabled(false);
                // Unlike a ping-count run, the list is not refilled with the connection snapshot,
                // so the upload holds only curl and ping lines.
                getPresenter().checkCurlTime(curlRequest);
            }
        });

        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // Uploading an empty list is refused and the slider is put back so it can be tried
                // again.
                if (traceBeans == null || traceBeans.isEmpty()) {
                    unlockView.resetView();
                    ToastUtil.showToast(getString(R.string.network_upload_data_error));
                    return;
                }

                showLoadingDialog(getString(R.string.network_upload_tip), false);
                onUploadNetCheckInfo();
            }
        });
    }

    /**
     * Serialises the payload to JSON and posts its bytes to the common base URL plus a fixed path;
     * both callbacks reset the slider and close the loading dialog through runOnUiThread so the
     * views are touched on the main thread.
     */
    private void onUploadNetCheckInfo() {
        NetCheckUploadBean uploadBean = transferToUpload();
        String upload = GsonUtil.bean2Json(uploadBean);
        Log.i(TAG, "onUploadNetCheckInfo");
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "checkup/uploadAppLogV1", upload.getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int code, Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unlockView.resetView();
                        hideLoadingDialog();
                        ToastUtil.showToast(getString(R.string.network_upload_data_success));
                    }
                });
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> list, Object result) {
            }

            @Override
            public void onFailed(int i, String errorCode, String msg) {
                // On failure the server's error code and message are both logged and shown to the
                // user.
                Log.e(TAG, "reportExceptionInfo faild. errorCode --> " + errorCode + " | msg --> " + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unlockView.resetView();
                        ToastUtil.showToast(errorCode + " " + msg);
                        hideLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Builds the upload record from the build fingerprint, an MD5-based device id, a fixed
     * "feedback_net" type and the joined detail text.
     */
    private NetCheckUploadBean transferToUpload() {
        NetCheckUploadBean uploadBean = new NetCheckUploadBean();
        uploadBean.setBarVersion(Build.FINGERPRINT);
        uploadBean.setBarVersion(Build.FINGERPRINT);
        uploadBean.setDeviceId(DeviceUtil.getDevMd5());
        uploadBean.setExceptionTitle(null);
        uploadBean.setExceptionType("feedback_net");
        String detail = uploadDetail();
        // The detail is capped at 4096 characters; a 5000-character detail keeps only its first
        // 4096, so the latest result lines are the ones lost.
        if (detail.length() > 4096) {
            detail = detail.substring(0, 4096);
        }
        uploadBean.setExceptionDetail(detail);
        return uploadBean;
    }

    /**
     * Joins current time, employee code and mobile, then every result line, each followed by a
     * comma; for lines "IP:x" and "" the tail reads "IP:x,,", keeping blank spacers as empty
     * fields.
     */
    private String uploadDetail() {
        StringBuilder builder = new StringBuilder();
        builder.append(DateUtil.getCurrentTime(DateUtil.getCurrentTime()));
        builder.append(",").append(UserInfo.getEmpCode()).append(",").append(UserInfo.getEmpMobile()).append(",");
        for (TracertBean bean : traceBeans) {
            builder.append(bean.getTraceContent()).append(",");
        }
        return builder.toString();
    }

    /**
     * Shows which host is being checked and asks the presenter to ping it; the presenter finishes
     * by calling traceCompeted.
     */
    private void startPing() {
        mTvCheckDomain.setText(String.format(getString(R.string.network_check_domain), pingAddress));
        getPresenter().isNetworkOnline(pingAddress);
    }

    @Override
    public CheckNetworkContact.Presenter createPresenter() {
        return new CheckNetworkPresenter();
    }

    /**
     * Called by the presenter for every result line and locally for spacer lines; curl labels are
     * translated before the line is stored, and only the new last row is notified.
     */
    @Override
    public void refreshRecyclerView(TracertBean bean) {
        bean.setTraceContent(replaceEToC(bean.getTraceContent()));
        traceBeans.add(bean);
        mAdapter.notifyItemInserted(traceBeans.size() - 1);
    }

    /**
     * Replaces at most one curl timing label per line, the first matching key in this order, and
     * only in its "key:" form; for example "time_total:0.123" becomes the localized total-time
     * label followed by "0.123". Null or empty text is returned unchanged.
     */
    private String replaceEToC(String oldChar) {
        if (!TextUtils.isEmpty(oldChar)) {
            if (oldChar.contains("time_namelookup")) {
                oldChar = oldChar.replace("time_namelookup:", getString(R.string.network_curl_dns_time));
            } else if (oldChar.contains("time_connect")) {
                oldChar = oldChar.replace("time_connect:", getString(R.string.network_curl_connect_time));
            } else if (oldChar.contains("time_appconnect")) {
                oldChar = oldChar.replace("time_appconnect:", getString(R.string.network_curl_SSL_time));
            } else if (oldChar.contains("time_redirect")) {
                oldChar = oldChar.replace("time_redirect:", getString(R.string.network_curl_redirect_time));
            } else if (oldChar.contains("time_pretransfer")) {
                oldChar = oldChar.replace("time_pretransfer:", getString(R.string.network_curl_pretransfer_time));
            } else if (oldChar.contains("time_starttransfer")) {
                oldChar = oldChar.replace("time_starttransfer:", getString(R.string.network_curl_starttransfer_time));
            } else if (oldChar.contains("time_total")) {
                oldChar = oldChar.replace("time_total:", getString(R.string.network_curl_total_time));
            }
        }
        return oldChar;
    }

    /**
     * This re-enables the start button, the curl button, the domain edit and the upload slider, which a run
     * disables. The slider stays disabled until the first run completes.
     */
    @Override
    public void traceCompeted(int state) {
        Log.i(TAG, "traceCompeted : " + state);
        int stateResource = getSourceId(state);
        mTvDomain.setText(stateResource);
        mBtnStart.setEnabled(true);
        mBtnCurlCmd.setEnabled(true);
        imgEditDomain.setEnabled(true);
        unlockView.setSlidEnable(true);

        mTvDomain.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the five state codes to result strings and returns 0 for any other value.
     */
    private int getSourceId(int state) {
        switch (state) {
            case NETWORK_EXCELLENT:
                return R.string.network_state_1;
            case NETWORK_MIDDLE:
                return R.string.network_state_2;
            case NETWORK_BAD:
                return R.string.network_state_3;
            case NETWORK_NONE:
                return R.string.network_state_4;
            case NETWORK_PASS:
                return R.string.network_state_5;
            default:
                return 0;
        }
    }

    /**
     * Looks the resource name up in this app's resources but under a fixed package name;
     * getIdentifier returns 0 when nothing matches, and 0 is also returned when the package cannot
     * be resolved.
     */
    public int getResourceId(Context fromContext, String resName, String resType) {
        String packageName = fromContext.getPackageName();
        PackageManager packageManager = fromContext.getPackageManager();
        try {
            Resources resources = packageManager.getResourcesForApplication(packageName);
            return resources.getIdentifier(resName, resType, "com.sf.leafnet.plugin");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, " getResourceId " + e);
            return 0;
        }
    }

    private String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (url.contains("//")) {
            url = url.split("//")[1];
        }

        if (url.contains("/")) {
            url = url.split("/")[0];
        }

        if (url.contains(":")) {
            url = url.split(":")[0];
        }
        return url;
    }

    @Override
    public void verifySupportCmdResult(boolean result, String command, int status, StringBuffer errorMsg) {
        // All three checks are needed: curl must exist, the answer must concern curl, and there
        // must be a request string to time; status and errorMsg are ignored.
        if (result && TextUtils.equals(command, "curl") && !TextUtils.isEmpty(curlRequest)) {
            couldUseCURLCmd = true;
        }
    }

    @Override
    public void checkCurlTimeResult(boolean result, String errorMsg) {
        // A toast appears only for a failure that carries a message; either way two spacer lines
        // are added and the ping starts, so a curl failure never stops the run.
        if (!result && errorMsg != null) {
            ToastUtil.showToast(getString(R.string.network_curl_exception));
        }
        TracertBean tracertBean = new TracertBean("");
        refreshRecyclerView(tracertBean);
        TracertBean tracertBean1 = new TracertBean("");
        refreshRecyclerView(tracertBean1);
        startPing();
    }

    @Override
    public void showErrorMsg(String tag, String msg) {
    }


    /**
     * Creates the dialog lazily and either shows it or, if it is already showing, just updates its
     * message; nothing happens once the activity is finishing or destroyed, and any exception is
     * logged.
     */
    public void showLoadingDialog(String msg, boolean isClickCancel) {
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show(msg, isClickCancel);
                        } else {
                            loadingDialog.setMessage(msg);
                        }
                    }
                });
            } catch (Exception e) {
                Log.i(TAG, "networkcheck showLoadingDialog " + e);
            }
        }
    }


    /**
     * Dismisses only if the dialog was ever created, with the same finishing and destroyed guard
     * as showLoadingDialog.
     */
    public void hideLoadingDialog() {
        if (!isFinishing() && !isDestroyed()) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                Log.i(TAG, "networkcheck hideLoadingDialog " + e);
            }
        }
    }

}
