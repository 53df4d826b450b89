/*
 * Runs one open or close operation on a Bluetooth lock. It makes sure the adapter is on, reads the
 * lock address from the shared OpenLockBean holder, and posts a message to its Handler, which
 * calls BtLockeConnectUtils.OpenLock or CloseLock. Results come back through the static
 * openLockImpl or closeLockImpl callbacks, which hold the activity weakly and call
 * startLockActivity to hand the outcome to ConnectBtResultActivity. The bean moves between screens
 * through the static OpenLockBean.mHolder field. isReturn and stopHandler together stop late
 * callbacks from launching a result screen after the user has left.
 */
package com.sf.leafnet.electroniclock.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleBtnDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.bean.LockCompatInfo;
import com.sf.leafnet.electroniclock.ble.BleManager;
import com.sf.leafnet.electroniclock.ble.interfc.LockCallBack;
import com.sf.leafnet.electroniclock.constant.BtLockerConstant;
import com.sf.leafnet.electroniclock.presenter.BtLockPresent;
import com.sf.leafnet.electroniclock.presenter.constract.CloseLockConstract;
import com.sf.leafnet.electroniclock.util.BtLockeConnectUtils;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * View side of the CloseLockConstract pair with a BtLockPresent as presenter, though the lock
 * itself is driven here through BtLockeConnectUtils.
 */
public class BtLockActivity extends BaseActivity<CloseLockConstract.View,CloseLockConstract.Presenter> implements CloseLockConstract.View {

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Message what-codes read by mHandler's switch and removed by stopHandler; they must stay
     * distinct from one another.
     */
    private static final int connectSucces = 2;
    private static final int PROGRESSHANDLE = 0;
    private static final int mConnectBuletoothProgressHandler = 1;

    private static final String mTAG = "BtLockActivity";

    private String mOpenActionKey;
    private String mCloseContinueKey;

    /**
     * Outcome that the lock callbacks set just before calling startLockActivity, which forwards it
     * as the success-or-failure extra; an already-open or already-closed status counts as success.
     */
    private boolean mLockSuccessOrFaile;

    private static final int mConnectBuletoothHandler = 3;
    private static final int mCloseconnectSucces = 8;

    /**
     * 关锁已成功连上蓝牙
     */
    private static final int mChangeCLoseLockView = 9;
    private static final int mhintalreadyCloseLockHandler = 5;

    private Handler mHandler;
    private TextView mActivateBtLocker;
    private ImageView mBtlockerNormalLock;

    private int mBtlockerpro;

    /**
     * Raw mode string from the bean. Only "btlocker_open_true" selects opening and every other
     * value is handled as closing, while "btlocker_close_true" also enables the continue key.
     */
    private String mIsOpenLock;
    private TextView mConnectText;
    private ProgressBar mProgressbar;
    /**
     * True for open mode and false for close mode; it picks the connect call, whether progress is
     * shown and the exit prompt text.
     */
    private boolean mIsOpenOrClose;
    private TextView mConnectManualOperation;

    /**
     * Request code for the system enable-Bluetooth prompt, matched in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private ImageView mBtlockerCenterIcon;
    private String mCloseFinishKey;

    private OpenLockBean mOpenLockBean;
    private String mScanResult;
    private byte[] token = new byte[4];
    private String taskType, mRequireId;
    /**
     * Set when the activity is destroyed or the user confirms exit, and cleared in onResume;
     * startLockActivity returns early while it is true.
     */
    private boolean isReturn = false;

    @Override
    protected void onPrepareView() {
        mRequireId = getIntent().getStringExtra("key_require_id");

        mBluetoothAdapter = BleManager.getmInstance(this).getBluetoothAdapter();

        // With Bluetooth off, setup waits until the enable prompt returns RESULT_OK; otherwise it
        // starts at once.
        if (!mBluetoothAdapter.isEnabled()) {
            openBt();
        } else {
            loadLockProgress();
        }
    }

    public void openBt() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Resolves the lock address, then builds the UI and starts connecting only if the address is
     * usable. A missing bean closes the screen, but an empty or malformed address only shows a
     * toast and leaves the screen open with no connection attempt.
     */
    public void loadLockProgress() {
        mOpenLockBean = OpenLockBean.mHolder;
        if (null == mOpenLockBean) {
            Log.e("BtLockerTag", "LockBean-- null");
            finish();
            return;
        }
        String bluetoothStr = "";
        if (CheckOpenUtils.getInstance().getDdsObtainByTaskCodeSwitch() && mOpenLockBean.getLockInfo() != null) {
            //若进来的开关 && 品达温区锁信息不为空时需在LockInfo中取code
            bluetoothStr = mOpenLockBean.getLockInfo().getMac();
        } else {
            bluetoothStr = mOpenLockBean.getBlutoothResult();
        }
        LockCompatInfo lockpotion;
        if (!TextUtils.isEmpty(bluetoothStr)) {
            // The raw string is parsed into a LockCompatInfo, and its version is stored through
            // setCurrentType before OpenLock or CloseLock runs.
            lockpotion = BtLockeConnectUtils.parseLock(bluetoothStr);
            BtLockeConnectUtils.setCurrentType(lockpotion.getVersion());
        } else {
            ToastUtil.showToast(R.string.btlocker_locke_address_is_null);
            return;
        }

        mScanResult = lockpotion.getMac();

        //如果目标地址不满足蓝牙地址的格式操作
        if (mScanResult.length()!=17 || !mScanResult.contains(":")){
            ToastUtil.showToast(mContext, R.string.btlocker_lock_address_no_valid);
            return;
        }
        Log.i("BtLockerTag", "BtLockActivityLockBean--" + mOpenLockBean.toString());
        // Order matters: initView reads mIsOpenLock set by initData, and openHandler must create
        // mHandler before the first message is sent.
        initData();
        initView();
        openHandler();
        mHandler.sendEmptyMessage(mConnectBuletoothHandler);
        setBackIcon(mContext.getResources().getDrawable(R.mipmap.btlock_back_black));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            // Only RESULT_OK resumes setup; if the user refuses, the screen stays idle.
            if (resultCode == Activity.RESULT_OK) {
                loadLockProgress();
            }
        }

        // In the offline flow, ConnectBtResultActivity's data is passed back to this screen's
        // caller with result code 1, and this screen closes.
        if (requestCode == BtLockerConstant.REQUEST_OPEN_LOCK_OFFLINE) {
            setResult(1, data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isReturn = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopHandler so any callback still in flight skips startLockActivity.
        isReturn = true;
        stopHandler();
    }

    /**
     * Copies the mode and action keys from the bean; mCloseContinueKey is filled only in close
     * mode and stays null otherwise.
     */
    public void initData() {
        if (mOpenLockBean != null) {
            mIsOpenLock = mOpenLockBean.getBlutoothOpenOrClose();
            mOpenActionKey = mOpenLockBean.getOpenLockStartAction();
            if (mIsOpenLock.equals("btlocker_close_true")) {
                mCloseContinueKey = mOpenLockBean.getCloseLockContinueConnectAction();
            }
        }
    }

    public void initView() {
        mActivateBtLocker = findViewById(R.id.btlocker_activate_btlocker_text);

        mBtlockerNormalLock = findViewById(R.id.btlocker_normal_lock);
        mBtlockerCenterIcon = findViewById(R.id.btlocker_center_icon);
        mProgressbar = findViewById(R.id.progress_bar);
        mConnectText = findViewById(R.id.connect_text);
        mConnectManualOperation = findViewById(R.id.connect_manual_operation);
        // Open mode writes lockType 2 into the shared BtLockExtCache. Close mode writes 1 and adds
        // the change-lock title action.
        if (mIsOpenLock.equals("btlocker_open_true")) {
            mIsOpenOrClose = true;
            setBarTitle(R.string.btlocker_open_lock);
            BtLockExtCache.lockType = 2;
        } else {
            chanageView();
            setBarTitle(R.string.btlocker_clos_lock);
            mIsOpenOrClose = false;
            BtLockExtCache.lockType = 1;
        }
        initProgress();
    }

    /**
     * Right title action in close mode: it re-publishes the bean through OpenLockBean.mHolder and
     * replaces this screen with BluetoothScanActivity.
     */
    private void chanageView() {
        setRightText(getResources().getString(R.string.btlocker_chanage_lock),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BtLockActivity.this,BluetoothScanActivity.class);
                //传输BtLockBean到下一个页面
                OpenLockBean.mHolder = mOpenLockBean;
                startActivity(intent);
                finish();
            }
        });
    }


    private void initProgress() {
        // The bar is set to 1000 before any result; the percentage text later divides by the bar's
        // max.
        mProgressbar.setProgress(1000);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 4000);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_btlocker_connect;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public BtLockPresent createPresenter() {
        return new BtLockPresent();
    }

    /**
     * Connected-state layout for closing, reached from closeLockImpl through mChangeCLoseLockView.
     * It swaps the hint and centre icon for the linked-lock image and manual-operation text, and
     * clears the right action so the lock can no longer be changed.
     */
    public void changeConnectSucces() {
        mActivateBtLocker.setVisibility(View.GONE);
        mConnectManualOperation.setVisibility(View.VISIBLE);
        mBtlockerCenterIcon.setVisibility(View.GONE);
        mBtlockerNormalLock.setVisibility(View.VISIBLE);
        mConnectText.setVisibility(View.VISIBLE);
        mBtlockerNormalLock.setImageResource(R.mipmap.btlocker_close_link_sucess);
        mConnectText.setText(getResources().getString(R.string.btlocker_connect_succces));
        setRightText("", null);

    }

    private void openHandler() {
        // The no-argument Handler binds to the looper of the creating thread, here the UI thread,
        // so the views are changed only from that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case PROGRESSHANDLE:
                        mActivateBtLocker.setText(R.string.btlocker_long_time_no_connect);
                        break;
                    case connectSucces:
                        mBtlockerNormalLock.setImageResource(R.mipmap.btlock_close_loading);
                        mBtlockerCenterIcon.setVisibility(View.GONE);
                        mBtlockerNormalLock.setVisibility(View.VISIBLE);
                        mProgressbar.setVisibility(View.VISIBLE);
                        mConnectText.setVisibility(View.VISIBLE);
                        mActivateBtLocker.setText(getResources().getString(R.string.btlocker_keep_bluetooth_opening));
                        break;
                    case mChangeCLoseLockView:
                        changeConnectSucces();
                        break;
                    case mConnectBuletoothProgressHandler:
                        if (mIsOpenOrClose) {
                            mProgressbar.setProgress(mBtlockerpro);
                            // Integer percentage: progress * 100 / max, so progress 500 of max
                            // 1000 shows 50%.
                            mConnectText.setText(getResources().getString(R.string.btlocker_bluetooth_connecing) + mProgressbar.getProgress() * 100 / mProgressbar.getMax() + "%");
                        }
                        break;
                    case mConnectBuletoothHandler:
                        //连接蓝牙锁并执行开锁或关锁
                        if (mIsOpenOrClose) {
                            // An empty address skips the connect call without any message to the
                            // user.
                            if (!TextUtils.isEmpty(mScanResult)) {
                                BtLockeConnectUtils.OpenLock(BtLockActivity.this, mScanResult, new openLockImpl(BtLockActivity.this));
                            }
                        } else {
                            if (!TextUtils.isEmpty(mScanResult)) {
                                BtLockeConnectUtils.CloseLock(BtLockActivity.this, mScanResult, new closeLockImpl(BtLockActivity.this));
                            }
                        }
                        break;
                }
            }

        };
    }

    /**
     * May be called from a callback thread, so the dialog is built on the UI thread. Its button
     * re-publishes the bean, opens BluetoothScanActivity and closes this screen.
     */
    private void showSuspendMsg(String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SingleBtnDialog dialog = new SingleBtnDialog(BtLockActivity.this, 0, msg, new SingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        Intent intent = new Intent(BtLockActivity.this, BluetoothScanActivity.class);
                        //传输BtLockBean到下一个页面
                        OpenLockBean.mHolder = mOpenLockBean;
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.setTitle(R.string.btlocker_warm_prompt);
                dialog.show();
            }
        });
    }

    /**
     * Holds the activity weakly so a pending lock operation does not keep a finished screen alive.
     * Each callback except the connect one returns early when the activity is gone or finishing,
     * and every result is reported with isOpenLock true.
     */
    private static class openLockImpl implements LockCallBack {

        private WeakReference<BtLockActivity> actHolder;

        public openLockImpl(BtLockActivity act) {
            actHolder = new WeakReference<>(act);
        }

        /**
         * Returns true when the activity cannot be used (the reference is cleared or the activity
         * is finishing), which tells the caller to stop.
         */
        private boolean checkActActive(){
            return  actHolder == null || actHolder.get() == null || actHolder.get().isFinishing();
        }

        @Override
        public void LockSucces() {
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            actHolder.get().mLockSuccessOrFaile = true;
            actHolder.get().startLockActivity(true);
            Log.i("BtLockeConnect", " openLockeSuccess");
        }

        @Override
        public void LockFailed() {
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            actHolder.get().mLockSuccessOrFaile = false;
            actHolder.get().startLockActivity(true);
            Log.i(mTAG, " openLockeFailed");
        }

        @Override
        public void LockStatus(int code) {
            Log.i(mTAG, " openLockeIsLocke");
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            ToastUtil.showToast(actHolder.get(), R.string.btlocker_already_open);
            actHolder.get().mLockSuccessOrFaile = true;
            actHolder.get().startLockActivity(true);
        }

        @Override
        public void suspendOperation(int codeMetaId) {
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            actHolder.get().showSuspendMsg(actHolder.get().getString(codeMetaId));
        }

        @Override
        public void LockConnectBtSuccess() {

        }
    }

    /**
     * Close-mode counterpart of openLockImpl. It reports with isOpenLock false and also switches
     * to the connected view once Bluetooth links.
     */
    private static class closeLockImpl implements LockCallBack {
        private WeakReference<BtLockActivity> actHolder;

        closeLockImpl(BtLockActivity act) {
            actHolder = new WeakReference<>(act);
        }

        private boolean checkActActive(){
            return  actHolder == null || actHolder.get() == null || actHolder.get().isFinishing();
        }

        @Override
        public void LockSucces() {
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            actHolder.get().mLockSuccessOrFaile = true;
            actHolder.get().startLockActivity(false);
            Log.i(mTAG, " closeLockeSuccess");
        }

        @Override
        public void LockFailed() {
            Log.i(mTAG, " closeLockeFailed");
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            actHolder.get().mLockSuccessOrFaile = false;
            actHolder.get().startLockActivity(false);
        }



        @Override
        public void LockStatus(int code) {
            Log.i(mTAG, " IscloseLocke");
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            ToastUtil.showToast(actHolder.get(), R.string.btlocker_already_close);
            actHolder.get().mLockSuccessOrFaile = true;
            actHolder.get().startLockActivity(false);
        }


        @Override
        public void LockConnectBtSuccess() {
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            // mHandler becomes null after stopHandler, so it is read once and null-checked before
            // posting.
            Handler handler = actHolder.get().mHandler;
            if (handler != null) {
                handler.sendEmptyMessage(mChangeCLoseLockView);
            }
        }

        @Override
        public void suspendOperation(int codeMetaId) {
            if (checkActActive()){
                Log.w(mTAG, "checkActActive()");
                return;
            }
            actHolder.get().showSuspendMsg(actHolder.get().getString(codeMetaId));
        }
    }

    /**
     * Packs the outcome into extras for ConnectBtResultActivity; the caller must set
     * mLockSuccessOrFaile first, and isOpenLock tells the result screen which action ran.
     */
    public void startLockActivity(boolean isOpenLock) {
        //如果已经离开界面了，里面的回调也不用执行了
        if (isReturn) {
            return;
        }
        Intent intent = new Intent(this, ConnectBtResultActivity.class);
        String from = getIntent().getStringExtra("key_from");
        //传输BtLockBean到下一个页面

        OpenLockBean.mHolder = mOpenLockBean;
        intent.putExtra("key_from", from);
        intent.putExtra("btlocker_close_or_open_tag", isOpenLock);
        intent.putExtra("btlocker_open_lock_success_or_faile_tag", mLockSuccessOrFaile);
        intent.putExtra("btlocker_skip_open_action_key", mOpenActionKey);
        intent.setExtrasClassLoader(BtLockActivity.class.getClassLoader());
        if (mIsOpenLock.equals("btlocker_close_true")) {
            intent.putExtra("btlocker_skip_open_action_continue_key", mCloseContinueKey);
        }

        Log.i("BtLockerTag", "BtLockActivityLockBeanStartConnectBtResultActivity--" + mOpenLockBean.toString());

        // In the offline flow this screen waits for the result and relays it from
        // onActivityResult; otherwise it finishes right away.
        if ("from_offline_open_lock".equals(from)) {
            startActivityForResult(intent, BtLockerConstant.REQUEST_OPEN_LOCK_OFFLINE);
        }else{
            startActivity(intent);
            finish();
        }



    }


    /**
     * 返回键的监听
     */
    @Override
    protected void setBackListener() {
        // Back asks for confirmation instead of leaving at once.
        onBackDialog();
    }

    private void onBackDialog() {
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewClickType, Dialog dialog) {
                // Type 1 is the confirm choice. isReturn and stopHandler run before finish so that
                // no result screen opens afterwards.
                if (1 == viewClickType) {
                    isReturn = true;
                    stopHandler();
                    BtLockActivity.this.finish();
                }
            }
        }, getString(mIsOpenOrClose ? R.string.btlocker_locke_if_exit_open : R.string.btlocker_locke_if_exit_close));
    }

    /**
     * Removes pending messages and drops mHandler; once it is null, closeLockImpl stops posting
     * and a second call does nothing.
     */
    private void stopHandler() {
        if (mHandler != null) {
            if (mHandler.hasMessages(PROGRESSHANDLE)) {
                mHandler.removeMessages(PROGRESSHANDLE);
            }
            if (mHandler.hasMessages(mConnectBuletoothProgressHandler)) {
                mHandler.removeMessages(mConnectBuletoothProgressHandler);
            }
            if (mHandler.hasMessages(connectSucces)) {
                mHandler.removeMessages(connectSucces);
            }
            if (mHandler.hasMessages(mConnectBuletoothHandler)) {
                mHandler.removeMessages(mConnectBuletoothHandler);
            }
            if (mHandler.hasMessages(mChangeCLoseLockView)) {
                mHandler.removeMessages(mChangeCLoseLockView);
            }
            mHandler = null;
        }
    }


}
