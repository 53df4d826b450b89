/*
 * Base fragment for MVP screens that wraps each subclass layout in a shared frame, delivers
 * hardware scan results, and shows one shared loading dialog. onCreateView inflates the base
 * layout and puts the onGetContentView layout into its root_layout. onActivityCreated then calls
 * onPrepareData, so the views exist before data setup runs. Scanning starts with
 * setScanEnable(true) and is turned off in onStop. Visibility hints reach onVisibleChanged only
 * when they differ from the last value.
 */
package com.sf.basebiz.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sf.basebiz.R;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.view.LoadingDialog;
import com.sf.mvp.MvpFragment;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment基类
 */
public abstract class BaseFragment<V extends MvpIView, P extends MvpIPresenter<V>>
        extends MvpFragment<V, P> {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set to the host activity in onCreate, and null before that. Several methods cast it to
     * Activity.
     */
    protected Context mContext;
    protected boolean mIsCreated;
    protected View rootView;
    private ScannerReceiver scannerReceiver;
    private LoadingDialog loadingDialog;
    private boolean mIsVisibleLastTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mIsCreated = true;
    }

    protected BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_fragment, container, false);
        onPrepareView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPrepareData(savedInstanceState);
    }

    public boolean isVisibleToUser() {
        return mIsVisibleLastTime;
    }

    protected void onPrepareView() {
        initView();
    }

    protected abstract int onGetContentView();

    protected abstract void onPrepareData(Bundle savedInstanceState);

    /**
     * The content is inflated without a parent and added with -1, -1, which is MATCH_PARENT for
     * width and height. These params replace any set on the content's root in its XML.
     */
    private void initView() {
        ((ViewGroup) rootView.findViewById(R.id.root_layout)).addView(LayoutInflater
                        .from(mContext).inflate(this.onGetContentView(), null),
                new LinearLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scanning is off after every stop, so a subclass that wants scans again must call
        // setScanEnable(true) after the fragment restarts.
        setScanEnable(false);
    }

    @Override
    public void startActivity(Intent intent) {
        // Starts through the host activity kept in mContext rather than through the fragment
        // itself. The Class overload also goes through here.
        mContext.startActivity(intent);
    }

    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    // 扫描广播接收器
    protected synchronized void setScanEnable(boolean enable) {
        // The null check means repeated enables register only one receiver, and disabling with
        // none registered does nothing.
        if (enable) {
            registerScannerReceiver();
        } else if (scannerReceiver != null) {
            mContext.unregisterReceiver(scannerReceiver);
            scannerReceiver = null;
        }
    }

    // 注册 PDA 扫描广播接收器
    private void registerScannerReceiver() {
        if (null == scannerReceiver) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.android.server.scannerservice.broadcast");
            // Top priority, together with abortBroadcast in onReceive, lets this receiver take an
            // ordered scan broadcast first and stop it from reaching lower-priority receivers.
            intentFilter.setPriority(Integer.MAX_VALUE);
            scannerReceiver = new ScannerReceiver();
            mContext.registerReceiver(scannerReceiver, intentFilter);
        }
    }

    /**
     * Empty by default. Overrides receive only non-empty barcodes with all whitespace removed.
     */
    public void onScanResult(String sb) {
    }

    // 扫描广播接收器
    private class ScannerReceiver extends BroadcastReceiver {
        public ScannerReceiver() {
        }

        // 去除多余的空格
        private String removeAllWhiteSpace(String barcode) {
            if (barcode == null) {
                return null;
            }
            // Every whitespace run is removed, not just the ends: " AB 12\n" becomes "AB12".
            Pattern pattern = Pattern.compile("\\s+");
            Matcher matcher = pattern.matcher(barcode);
            barcode = matcher.replaceAll("");
            return barcode;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.android.server.scannerservice.broadcast".equals(intent.getAction())) {
                // 获取扫描内容
                String barcodestring = intent.getExtras().getString("scannerdata");
                barcodestring = removeAllWhiteSpace(barcodestring);
                // A barcode of only whitespace ends up empty and is not passed on, but the
                // broadcast is still aborted below.
                if (!TextUtils.isEmpty(barcodestring)) {
                    onScanResult(barcodestring);
                }
                this.abortBroadcast();
            }
        }
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call creates the dialog and later calls reuse it. If the dialog is
                // already showing, the new message and cancelable flag are ignored.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show(msg, cancelable);
                }
            }
        });

    }

    public void showLoadingDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show(msg, false);
                }
            }
        });

    }

    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show(getString(R.string.loading_comm_dlg_str), cancelable);
                }
            }
        });

    }

    public void showLoadingDialog() {
        if (mContext == null) {
            return;
        }

        // Skips showing for an activity that is finishing or destroyed. Unlike the other
        // overloads, it posts through UiUtils.postTaskSafely rather than runOnUiThread.
        if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
            return;
        }

        UiUtils.postTaskSafely(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }

            if (!loadingDialog.isShowing()) {
                loadingDialog.show(getString(R.string.loading_comm_dlg_str), false);
            }
        });
    }


    public void hideLoadingDialog() {
        // Also returns early for a finishing or destroyed activity, so a dialog still showing then
        // is left to the dismissal in onDestroy.
        if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
            return;
        }
        UiUtils.postTaskSafely(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change calls onVisibleChanged. Two true hints in a row give one callback, and a
        // first false hint gives none because the field starts false.
        if (this.mIsVisibleLastTime != isVisibleToUser) {
            this.onVisibleChanged(isVisibleToUser);
            this.mIsVisibleLastTime = isVisibleToUser;
        }
    }

    /**
     * 可见状态变化时回调
     *
     * @param isVisibleToUser 当前是否对用户可见
     */
    protected void onVisibleChanged(boolean isVisibleToUser) {

    }
}
