/*
 * Shows the result of a Bluetooth seal-lock open or close attempt and drives the steps that follow
 * it. initData reads the shared OpenLockBean holder and the intent flags. changeView resets the
 * common widgets, then changeRightView picks one of four layouts: open or close, each as success
 * or failure. On success, lock types other than the physical handover type record the new lock
 * status and upload it through the presenter. The presenter's callbacks (upload success or
 * failure, maintain failure, recycle and unclosed-lock tips, all locked) send the user to the next
 * screen or offer a retry. Failure layouts offer a new Bluetooth connection, an offline forced
 * open, a lock change or a switch to seal-code sign-off, and a static set of operated lock MACs
 * lasts across instances until an upload succeeds.
 */
package com.sf.leafnet.electroniclock.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BtLockerShowVehcicleNumberBean;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;
import com.sf.leafnet.electroniclock.ble.BleManager;
import com.sf.leafnet.electroniclock.moudle.interf.LockManager;
import com.sf.leafnet.electroniclock.presenter.CloseLockPresenter;
import com.sf.leafnet.electroniclock.presenter.constract.CloseLockConstract;
import com.sf.leafnet.electroniclock.util.BtReportUtils;
import com.sf.leafnet.electroniclock.util.ForceOpenLock;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 封存结果
 **/
public class ConnectBtResultActivity extends BaseActivity<CloseLockConstract.ResultView, CloseLockConstract.ResultPresenter> implements CloseLockConstract.ResultView {
    /**
     * 日志TAG
     */
    private static final String mTAG = ConnectBtResultActivity.class.getSimpleName();
    private static final String TAG = "ConnectBtResultTag";
    private TextView mBtlockerConnectText;
    private TextView mBtlockerPleaseAgainConnect;
    private ImageView mBtlockerCenterIcon;
    private ProgressBar mBtlockerProgressBar;
    private Button mBtLockerBtnRetry;
    private TextView mTvForceRetry;
    private Runnable mForceOpenSuccess;
    private Runnable mForceOpenFail;
    private TextView mBtlokerConntinueConnect;
    private TextView mBtlokerOverConnect;
    private LinearLayout mBtlockerBottomLiner;
    /**
     * Starts true, is then overwritten from the intent extra (default true), is set true by
     * forceOpenLock and is set false when a force retry fails.
     */
    private boolean mLockSuccessOrFaile = true;
    /**
     * True selects the open-seal flow and false the close-seal flow; it also picks opType and
     * operateType in every request built here.
     */
    private boolean mIsOpenOrClose = true;
    /**
     * Only assigned when the intent carries the extra, so onNewIntent without it keeps the
     * previous value; onUploadSuccess uses it as the action of the next screen in the open flow.
     */
    private String mOpenActionKey;
    private String mCloseContinueKey;
    private String mCloseFinishKey;
    private TextView mBtlockerVehicleNumber;
    private ListView mVehicleNumberList;
    /**
     * Taken from the static OpenLockBean.mHolder; every path that leaves for another lock screen
     * writes it back to the holder before starting that screen.
     */
    private OpenLockBean mOpenLockBean;
    private int startActivityHandler = 1;
    private TwoButtonDialog recycleDialog;
    private int mBtlockTypeHandoverPhysical = 2;
    /**
     * Recreated only when no earlier instance is showing, so a repeated tip does not stack
     * dialogs.
     */
    private TwoButtonDialog mLockBackDialog; // 回收弹框提示

    /**
     * Vehicle numbers with destinations, listed only after a successful close; it is the cache
     * list itself, and the adapter reads it live.
     */
    private List<BtLockerShowVehcicleNumberBean> mAdapterList;
    private TwoButtonDialog twoButtonDialog;
    // 记录已操作锁的mac地址
    private static Set<String> lastOptLockMac = new HashSet<>();
    private View mRetryContainer;
    /**
     * Set only by forceOpenLock; feedbackToOfflineOpen then reports a forced-open status instead
     * of a plain open.
     */
    private boolean mIsForceOpenLock;
    // 提示切换为验证码签收
    private View llLockWithSealcodeTips;
    private TextView mTvChangeToSealCode;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_connect_fail_lock;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onPrepareView() {
        // initData must run first, because initView ends in changeView, which reads the bean and
        // both flags.
        initData(getIntent());
        initView();
    }

    private Handler mHandler;

    /**
     * 初始化数据
     */
    private void initData(Intent intent) {
        // Precondition: the holder must already be filled by the screen that started this one,
        // since toString is called on it on the next line.
        mOpenLockBean = OpenLockBean.mHolder;
        Log.i(TAG, "LockeBean " + mOpenLockBean.toString());
        //获取开关锁信息
        mIsOpenOrClose = intent.getBooleanExtra("btlocker_close_or_open_tag", true);
        Log.i(TAG, mIsOpenOrClose + "");
        //是否开关锁成功（成功或者失败）
        mLockSuccessOrFaile = intent.getBooleanExtra("btlocker_open_lock_success_or_faile_tag", true);
        Log.i(TAG, "lokstatus " + mLockSuccessOrFaile);
        // Presence is tested with getSerializableExtra, and the value is then read as a string.
        if (intent.getSerializableExtra("btlocker_skip_open_action_key") != null) {
            mOpenActionKey = intent.getStringExtra("btlocker_skip_open_action_key");
            Log.i(TAG, "action " + mOpenActionKey);
        }
        //拼接任务号
        mAdapterList = BtLockExtCache.vehicleNosDestonZonCode;
    }

    /**
     * 初始化view
     */
    private void initView() {
        mBtLockerBtnRetry = (Button) findViewById(R.id.btlocker_btn_retry);
        mBtlockerPleaseAgainConnect = (TextView) findViewById(R.id.btlocker_please_again_connect);
        mBtlockerConnectText = (TextView) findViewById(R.id.btlocker_connect_text);
        mBtlockerCenterIcon = (ImageView) findViewById(R.id.btlocker_center_icon);
        mBtlockerProgressBar = (ProgressBar) findViewById(R.id.btlocker_progress_bar);

        mBtlokerOverConnect = (TextView) findViewById(R.id.btloker_over_connect);
        mBtlokerConntinueConnect = (TextView) findViewById(R.id.btloker_conntinue_connect);
        mBtlockerBottomLiner = (LinearLayout) findViewById(R.id.btlocker_bottom_liner);
        mTvForceRetry = findViewById(R.id.tv_retry);
        mRetryContainer = findViewById(R.id.ll_retry_container);
        llLockWithSealcodeTips = findViewById(R.id.ll_bottom_tips);
        mTvChangeToSealCode = findViewById(R.id.tv_seal_tip2);

        mBtlockerVehicleNumber = (TextView) findViewById(R.id.btlocker_vehicle_number);
        mVehicleNumberList = (ListView) findViewById(R.id.vehicle_number_list);

        // The link in the seal-code tips row (shown only after a failed close with the switch on)
        // sends the change-to-seal-code request.
        mTvChangeToSealCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToSealCode();
            }
        });

        changeView();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only after a successful close; for example an open result, or a close
        // with the flag false, falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mIsOpenOrClose && mLockSuccessOrFaile) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the attempt as succeeded and repaints, so changeRightView takes the open-success
     * branch, which also records status "1" and uploads for non-physical lock types.
     */
    private void forceOpenLock() {
        mLockSuccessOrFaile = true;
        mIsForceOpenLock = true;
        changeView();
    }

    private void changeRightView() {
        // Runs on every repaint, including those from onNewIntent, a forced open and a failed
        // force retry, not only the first display.
        BtReportUtils.LockProcessCache.endLockOpt();
        //如果是打开封条
        if (mIsOpenOrClose) {
            //切换头布局为已打开封条
            setBarTitle(R.string.btlocker_open_lock);
            llLockWithSealcodeTips.setVisibility(View.GONE);
            // Across the four branches reportLockOperation gets (1,1) for open success, (0,1) for
            // open failure, (1,0) for close success and (0,0) for close failure.
            if (mLockSuccessOrFaile) {
                //记录本次操作的锁
                tryCountOpenOrCloseLock();
                //隐藏返回箭头
                setLeftVisibility(View.GONE);
                mBtlockerConnectText.setText(getResources().getString(R.string.btlocker_open_clock_succed));
                mBtlockerBottomLiner.setVisibility(View.VISIBLE);
                mBtlokerConntinueConnect.setText(R.string.btlocker_continue_open_lock);
                mBtlokerOverConnect.setText(R.string.btlocker_open_lock_complete);
                mBtlockerCenterIcon.setImageResource(R.mipmap.btlock_lock_open);
                //隐藏车号
                mBtlockerVehicleNumber.setVisibility(View.GONE);
                mVehicleNumberList.setVisibility(View.GONE);
                // The physical handover lock type skips the status change and the upload; every
                // other type marks the lock open ("1") and uploads.
                if (!mOpenLockBean.getBtLockType().equals("btLock_Type_handover_physical")) {
                    mOpenLockBean.getLockInfo().setLockStatus("1");
                    uploadLockOpt();
                }
                BtReportUtils.reportLockOperation(1, 1);
                mRetryContainer.setVisibility(View.VISIBLE);
                // The underline span covers the whole retry text, from index 0 to its length.
                SpannableString spannableString = new SpannableString(getString(R.string.btlocker_retry));
                spannableString.setSpan(new UnderlineSpan(), 0, getString(R.string.btlocker_retry).length(), 0);
                mTvForceRetry.setText(spannableString);

                //重试按钮
                mTvForceRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prefers the MAC from the lock info and falls back to the Bluetooth scan
                        // result; when both are empty the click does nothing.
                        String openLockMac = (mOpenLockBean.getLockInfo() != null && !TextUtils.isEmpty(mOpenLockBean.getLockInfo().getMac())) ? mOpenLockBean.getLockInfo().getMac() : mOpenLockBean.getBlutoothResult();
                        if (TextUtils.isEmpty(openLockMac)) {
                            return;
                        }

                        showLoadingDialog(getString(R.string.btlocker_opening));
                        Runnable successRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Both callbacks first disconnect ForceOpenLock.curMac, then touch
                                // the UI only when the screen is not finishing.
                                BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(ForceOpenLock.curMac);
                                if (!isFinishing()) {
                                    hideLoadingDialog();
                                    ToastUtil.showToast(R.string.btlocker_open_clock_succed);
                                }
                            }
                        };
                        Runnable failRunnable = new Runnable() {
                            @Override
                            public void run() {
                                BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(ForceOpenLock.curMac);
                                if (!isFinishing()) {
                                    hideLoadingDialog();
                                    // A failed force retry flips the result to failure and
                                    // repaints on the UI thread, so the open-failure layout with
                                    // retry and offline force open appears.
                                    mLockSuccessOrFaile = false;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            changeView();
                                        }
                                    });
                                }
                            }
                        };

                        // ForceOpenLock receives the callbacks only through weak references, so this
                        // screen holds them until it goes or the next force retry replaces them.
                        mForceOpenSuccess = successRunnable;
                        mForceOpenFail = failRunnable;
                        WeakReference<Runnable> success = new WeakReference<>(successRunnable);
                        WeakReference<Runnable> fail = new WeakReference<>(failRunnable);
                        ForceOpenLock.forceOpenLock(ConnectBtResultActivity.this, openLockMac, success, fail);

                    }
                });
            } else {
                // Open failure: the force-retry link is hidden and the offline forced open is
                // offered from the title bar.
                mRetryContainer.setVisibility(View.GONE);
                BtReportUtils.reportLockOperation(0, 1);
                //打开线下强制开锁
                openView();
                mBtLockerBtnRetry.setVisibility(View.VISIBLE);
                mBtlockerBottomLiner.setVisibility(View.INVISIBLE);
                //重试
                clickRetry();
                mBtlockerConnectText.setText(getResources().getString(R.string.btlocker_open_faile_lock));
                mBtlockerCenterIcon.setImageResource(R.mipmap.btlock_lock_close_link_erro);
                mBtlockerVehicleNumber.setVisibility(View.GONE);
                mVehicleNumberList.setVisibility(View.GONE);
            }
            //如果是关闭封条
        } else if (!mIsOpenOrClose) {
            //切换头布局为关闭封条。
            setBarTitle(R.string.btlocker_clos_lock);
            mRetryContainer.setVisibility(View.GONE);
            if (mLockSuccessOrFaile) {
                tryCountOpenOrCloseLock();
                setLeftVisibility(View.GONE);
                mBtlockerConnectText.setText(getResources().getString(R.string.btlocker_close_lock_success));
                mBtlockerCenterIcon.setImageResource(R.mipmap.btlock_close_success);
                mBtlockerBottomLiner.setVisibility(View.VISIBLE);
                mBtlokerConntinueConnect.setText(R.string.btlocker_continue_close_lock);
                mBtlokerOverConnect.setText(R.string.btlocker_close_lock_complete);
                // For the physical handover type the screen finishes right after painting; other
                // types record closed status "0" and upload.
                if (!mOpenLockBean.getBtLockType().equals("btLock_Type_handover_physical")) {
                    mOpenLockBean.getLockInfo().setLockStatus("0");
                    uploadLockOpt();
                } else {
                    finish();
                }
                BtReportUtils.reportLockOperation(1, 0);
                // The vehicle list appears only when the cache holds at least one entry.
                if (mAdapterList != null && mAdapterList.size() != 0) {
                    mVehicleNumberList.setAdapter(new NewSealTaskAdapter());
                    mBtlockerVehicleNumber.setVisibility(View.VISIBLE);
                    mVehicleNumberList.setVisibility(View.VISIBLE);
                }
            } else {
                mBtlockerConnectText.setText(getResources().getString(R.string.btlocker_close_lock));
                mBtLockerBtnRetry.setVisibility(View.VISIBLE);
                mBtlockerBottomLiner.setVisibility(View.INVISIBLE);
                // The DDS lock type reads the lock-to-seal-code switch; every other type reads the
                // OMCS variant of that switch.
                boolean lockToSealCodeEnabled = TextUtils.equals(mOpenLockBean.getBtLockType(), "btLock_Type_handover_dds")
                        ? CheckOpenUtils.getInstance().getLockToSealCodeSwitch() : CheckOpenUtils.getInstance().getOmcsLockToSealCodeSwitch();
                if (lockToSealCodeEnabled) {
                    llLockWithSealcodeTips.setVisibility(View.VISIBLE);
                }
                clickRetry();
                mBtlockerCenterIcon.setImageResource(R.mipmap.btlock_lock_open_link_erro);
                // Change lock writes the bean back to the holder, opens the scan screen and
                // finishes this one.
                setRightText(getResources().getString(R.string.btlocker_chanage_lock), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("BtLockerTag", "ConnectBtResultTagUI--" + getResources().getString(R.string.btlocker_chanage_lock));
                        Intent intent = new Intent(ConnectBtResultActivity.this, BluetoothScanActivity.class);
                        OpenLockBean.mHolder = mOpenLockBean;
                        startActivity(intent);
                        finish();
                    }
                });
                BtReportUtils.reportLockOperation(0,  0);
            }
        }
        // Hidden after either branch; changeView shows it at the start of each repaint.
        mBtlockerProgressBar.setVisibility(View.GONE);
        //原则上是点击成功的按钮
        mBtlokerOverConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the current intent, which onNewIntent replaces, so a reused instance
                // sees the newest caller.
                String key = getIntent().getStringExtra("key_from");
                if (key != null && "from_offline_open_lock".equals(key)) {
                    feedbackToOfflineOpen("result_open_lock_complete");
                } else if (!mIsOpenOrClose) {
                    showLoadingDialog();
                    getPresenter().updateBindLockInfo(mOpenLockBean.getBlutoothResult());
                } else {
                    // Opening from the normal flow completes the task straight away.
                    gotoCompleteLockOpt();
                }

            }
        });
        //继续点击
        mBtlokerConntinueConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = getIntent().getStringExtra("key_from");
                if (key != null && "from_offline_open_lock".equals(key)) {
                    feedbackToOfflineOpen("result_open_lock_continue");
                } else {
                    //----继续下一个----
                    Intent intent = new Intent(ConnectBtResultActivity.this, BluetoothScanActivity.class);
                    Log.i(TAG, "continue lock");
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 完成操作
     */
    private void gotoCompleteLockOpt() {
        // opType is 2 for open and 1 for close; taskSrc is 2 for the DDS type and 1 otherwise.
        MaintainVirtualLockReq maintainVirtualLockReq = new MaintainVirtualLockReq();
        maintainVirtualLockReq.setLoaderType(BtLockExtCache.loaderType);
        maintainVirtualLockReq.setOpType(mIsOpenOrClose ? 2 : 1);
        maintainVirtualLockReq.setParentTaskNo(BtLockExtCache.requireId);// 父单号
        maintainVirtualLockReq.setTaskSrc(mOpenLockBean.getBtLockType().equals("btLock_Type_handover_dds") ? 2 : 1);
        maintainVirtualLockReq.setTaskCodes(BtLockExtCache.taskCodes);
        // A non-empty virtual lock code is sent alone; otherwise the lock code and MAC come from
        // the lock info, and with neither set no lock is named.
        if (!TextUtils.isEmpty(BtLockExtCache.virtualLockCode)) {
            maintainVirtualLockReq.setLockCode(BtLockExtCache.virtualLockCode);
        } else if (mOpenLockBean.getLockInfo() != null) {
            maintainVirtualLockReq.setLockCode(mOpenLockBean.getLockInfo().getLockCode());
            maintainVirtualLockReq.setMac(mOpenLockBean.getLockInfo().getMac());
        }
        // Records the direction for this parent task before the request goes out, whatever the
        // result.
        BtLockExtCache.openedLockCache.put(BtLockExtCache.requireId, mIsOpenOrClose);
        // 封存操作增加中转编码
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            maintainVirtualLockReq.setJointPointCode(UserInfo.getJointCode());
        }
        maintainVirtualLockReq.setUnlockFlag(mOpenLockBean.getUnlockFlag());
        // Mode 0 marks a normal completion; changeToSealCode sends the same kind of request with
        // mode 1.
        getPresenter().completeBtLockerTask(maintainVirtualLockReq, 0);
        showLoadingDialog();
    }

    /**
     * 开关锁操作成功后，记录操作的锁mac
     */
    private void tryCountOpenOrCloseLock() {
        // 查看是否在集合中
        if (mOpenLockBean == null || mOpenLockBean.getLockInfo() == null) {
            return;
        }
        if (!lastOptLockMac.contains(mOpenLockBean.getLockInfo().getMac())) {
            lastOptLockMac.add(mOpenLockBean.getLockInfo().getMac());
        }
    }

    /**
     * Returns result code 1 to the offline-open caller, for example status
     * "result_force_open_success" with operator "result_open_lock_complete" after a forced open
     * confirmed with the finish button.
     */
    private void feedbackToOfflineOpen(String operate) {
        Intent intent = new Intent();
        intent.putExtra("key_status", mIsForceOpenLock ? "result_force_open_success" : "result_open_success");
        intent.putExtra("key_operator", operate);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so later getIntent calls in the click handlers read the new
        // extras; the data is then re-read and the screen repainted.
        setIntent(intent);
        initData(intent);
        changeView();
    }

    /**
     * 上传数据
     */
    private void uploadLockOpt() {
        // Precondition: the bean's lock info must be non-null, since its lock code and MAC are
        // read directly.
        SingleLockOptReq singleLockOptReq = new SingleLockOptReq();
        singleLockOptReq.setLockCode(mOpenLockBean.getLockInfo().getLockCode());
        singleLockOptReq.setMac(mOpenLockBean.getLockInfo().getMac());
        singleLockOptReq.setParentTaskNo(BtLockExtCache.requireId);
        // Open gives opType 2 and operateType 1, close gives opType 1 and operateType 2.
        singleLockOptReq.setOpType(mIsOpenOrClose ? 2 : 1);
        singleLockOptReq.setLoaderType(BtLockExtCache.loaderType);
        singleLockOptReq.setDumpBattery(BtLockExtCache.dumpBattery);
        singleLockOptReq.setLockStatus(1);
        singleLockOptReq.setOperateType(mIsOpenOrClose ? 1 : 2);
        singleLockOptReq.setFirmwareVersion(BtLockExtCache.firmwareVersion);
        singleLockOptReq.setLineNo(BtLockExtCache.lineNo);
        singleLockOptReq.setPlateNumber(BtLockExtCache.carNo);
        singleLockOptReq.setTaskSrc(mOpenLockBean.getBtLockType().equals("btLock_Type_handover_dds") ? 2 : 1);
        singleLockOptReq.setDdsRouteNodes(BtLockExtCache.ddsRouteNodes);
        // 开封条且有待解封的OMCS任务时，上报这些任务
        if (!mIsOpenOrClose || BtLockExtCache.omcsTasksToUnlock == null || BtLockExtCache.omcsTasksToUnlock.isEmpty()) {
            singleLockOptReq.setTaskInfos(BtLockExtCache.taskInfos);
        } else {
            singleLockOptReq.setTaskInfos(BtLockExtCache.omcsTasksToUnlock);
        }
        // The door count is sent only from 2 up, so a count of 0 or 1 leaves the field unset.
        if (BtLockExtCache.reportDoorCount >= 2) {
            singleLockOptReq.setCarDoorNum(BtLockExtCache.reportDoorCount);
        }
        // For the OMCS type the manager model comes from the OMCS upload bean when it is
        // non-empty, else from the lock bean.
        if (mOpenLockBean.getBtLockType().equals("btLock_Type_handover_omcs")) {
            mOpenLockBean.getOmcsUploadBean().setSealTaskCodes(BtLockExtCache.vehicleNos);
            singleLockOptReq.setUploadCompleteBean(mOpenLockBean.getOmcsUploadBean());
            if (mOpenLockBean.getOmcsUploadBean() != null && !TextUtils.isEmpty(mOpenLockBean.getOmcsUploadBean().getManagerModel())) {
                singleLockOptReq.setManagerModel(mOpenLockBean.getOmcsUploadBean().getManagerModel());
            } else {
                singleLockOptReq.setManagerModel(mOpenLockBean.getManagerModel());
            }
        }
        // For the DDS type the update-task list is attached only when non-empty, while the org
        // index is always set.
        if (mOpenLockBean.getBtLockType().equals("btLock_Type_handover_dds")) {
            if (mOpenLockBean.getDdsUploadBeanList() != null && !mOpenLockBean.getDdsUploadBeanList().isEmpty()) {
                singleLockOptReq.setUpdateTaskReqList(mOpenLockBean.getDdsUploadBeanList());
            }
            singleLockOptReq.setOrgIndex(mOpenLockBean.getOrgIndex());
        }
        singleLockOptReq.setUploadLockInfos(BtReportUtils.LockProcessCache.getUploadLockInfos());
        singleLockOptReq.setDdsUploadFvpInfos(mOpenLockBean.getDdsUploadFvpInfos());
        // 封存操作增加中转编码
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            singleLockOptReq.setJointPointCode(UserInfo.getJointCode());
        }
        singleLockOptReq.setNeedToRescan(true);
        singleLockOptReq.setTailCargoCode(BtLockExtCache.tailCargoCode);
        // The tail cargo code is cleared once copied, so a later upload does not send it again.
        BtLockExtCache.tailCargoCode = null;

        // 埋点统计
        SfGatherUtils.getInstance().onGatherSealWithBtLock(singleLockOptReq.getOpType() + "",singleLockOptReq.getLockCode(), singleLockOptReq.getParentTaskNo(), "ConnectBtResultActivity");
        showLoadingDialog(getString(R.string.btlocker_uploading));
        // The presenter answers through the view callbacks; onMaintainLockFail calls this method
        // again when the user retries.
        getPresenter().uploadLockStatus(singleLockOptReq);
    }

    /**
     * 点击重试-蓝牙连锁界面
     */
    public void clickRetry() {
        // Retry puts the bean back in the holder, reopens the Bluetooth connect screen and
        // finishes this one.
        mBtLockerBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConnectBtResultActivity.this, BtLockActivity.class);
                OpenLockBean.mHolder = mOpenLockBean;
                Log.i(mTAG, mOpenLockBean.toString());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 点击离线强制开锁
     */
    public void openView() {
        // The offline forced open is offered only for lock types other than the physical handover
        // type.
        if (!mOpenLockBean.getBtLockType().equals("btLock_Type_handover_physical")) {
            setRightText(getResources().getString(R.string.btlocker_off_line_clos_lock), getResources().getColor(R.color.Color_B), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int switchCompat, Dialog dialog) {
                            // Button value 1 confirms: the screen shows an opened lock, the right
                            // text is cleared so it cannot be pressed again, and forceOpenLock
                            // repaints into the open-success branch.
                            if (switchCompat == 1) {
                                setBarTitle(R.string.btlocker_open_clock_succed);
                                mBtlockerConnectText.setText(getResources().getString(R.string.btlocker_open_clock_succed));
                                mOpenLockBean.getLockInfo().setLockStatus("1");
                                mBtlockerCenterIcon.setImageResource(R.mipmap.btlock_lock_open);
                                setRightText("", null);
                                forceOpenLock();
                                BtReportUtils.reportForceOpenLock(1);
                            }
                        }
                    }, getResources().getString(R.string.btlocker_warm_prompt), getResources().getString(R.string.btlocker_off_line_violence_openlock), false, getResources().getString(R.string.btlocker_over_open_lock));
                }
            });
        }
    }

    /**
     * Resets the shared widgets to the connected state; changeRightView then overrides the icon
     * and text for the chosen branch.
     */
    private void changeView() {
        mBtlockerProgressBar.setVisibility(View.VISIBLE);
        mBtlockerCenterIcon.setImageResource(R.mipmap.btlock_lock_open_link_sucess);
        mBtlockerConnectText.setText(getResources().getString(R.string.btlocker_connect_succces));
        mBtlockerPleaseAgainConnect.setVisibility(View.GONE);
        mBtLockerBtnRetry.setVisibility(View.GONE);
        changeRightView();
    }

    /**
     * 创建presenter
     */
    @Override
    public CloseLockPresenter createPresenter() {
        return new CloseLockPresenter();
    }

    @Override
    public void onUploadSuccess() {
        // Runs once the upload is accepted, and also from the recycle-lock tip dialog.
        hideLoadingDialog();
        BtReportUtils.onLockVehicleUnSeal(true);
        //只有上传成功的时候才清除集合
        lastOptLockMac.clear();
        //中转结束或者封条封完后,直接下锁
        LockManager.getInstance().release();
        if (mIsOpenOrClose) {
            Intent shusrIntent = new Intent();
            // OMCS upload code "3" passes both lock info and task parameters, "4" only the task
            // parameters, "5" only the lock info, and other codes add nothing.
            if (mOpenLockBean.getOmcsUpload() != null) {
                if (mOpenLockBean.getOmcsUpload().equals("3")) {
                    shusrIntent.putExtra("omcs_lock_info", mOpenLockBean.getLockInfo());
                    shusrIntent.putExtra("omcs_choose_task_param", mOpenLockBean.getOmcsChooseTaskParam());
                } else if (mOpenLockBean.getOmcsUpload().equals("4")) {
                    shusrIntent.putExtra("omcs_choose_task_param", mOpenLockBean.getOmcsChooseTaskParam());
                } else if (mOpenLockBean.getOmcsUpload().equals("5")) {
                    shusrIntent.putExtra("omcs_lock_info", mOpenLockBean.getLockInfo());
                }
            }

            // Unlock flag 1 routes to the seal task screen with the close marker set on the bean.
            if (mOpenLockBean.getUnlockFlag() == 1) {
                // 人工锁回收流程处理
                mOpenLockBean.setBlutoothOpenOrClose("btlocker_close_true");
                shusrIntent.setAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
            // 租户跳转开锁流程处理
            } else if ("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity".equals(mOpenActionKey) && "1".equals(mOpenLockBean.getSourceOp())) {
                shusrIntent.putExtra("omcs_choose_task_param", mOpenLockBean.getOmcsChooseTaskParam());
                shusrIntent.setAction(mOpenActionKey);
                //-------------封存后开冷柜锁-----------
                ColdtrayEmpUtils.setTaskType(1);
                ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, shusrIntent);
                finish();
                return;
            } else if (TextUtils.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity", mOpenActionKey)) {
                shusrIntent.setAction(mOpenActionKey);
                sortUnloadProcess(shusrIntent);
                // 卸车本地自己的流程处理
                return;
            } else {
                shusrIntent.setAction(mOpenActionKey);
            }
            startActivity(shusrIntent);
            finish();
        } else {
            // The close flow goes back to the main screen first, then may start a further screen
            // for OMCS uploads with code "2" and operate type "5".
            Jump2MainUtils.back2MainActivity(this);
            finish();
            //---------------统一处理---------------启动下一步动作---------
            if (!TextUtils.isEmpty(mOpenLockBean.getBtLockType()) && mOpenLockBean.getBtLockType().equals("btLock_Type_handover_omcs") && mOpenLockBean.getOmcsUpload().equals("2")) {
                mOpenLockBean.getOmcsUploadBean().setLockInfo(mOpenLockBean.getLockInfo());
                if (mOpenLockBean.getOmcsUploadBean().getOperateType().equals("5")) {
                    if (PreferenceUtils.getBoolean("key_is_big_customer", false)) {
                        startActivity(new Intent("com.sf.leafnet.view.BigCustomerMainActivity"));
                    } else {
                        jumpActivity(mOpenLockBean.getCloseLockStartAction());
                    }
                }
            }
        }

    }

    /**
     * Department size type "3" asks with a two-item dialog; otherwise the sort-unload switch picks
     * type 0 or 1 directly, and any other switch value shows the choice dialog from the resource
     * array.
     */
    private void sortUnloadProcess(Intent intent) {
        if (TextUtils.equals(
                UserInfo.getDeptSizeType(), "3"
        )) {
            List<String> unloadList = new ArrayList<>();
            unloadList.add(UiUtils.getString(R.string.unload_collect));
            unloadList.add(UiUtils.getString(R.string.unload_delivery));
            // 弹框选择
            showChooseDialog(unloadList, intent);
            return;
        } else if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 0) {
            //分拣卸车
            intent.putExtra("sortUnloadType", 0);
            // 封存后卸货开冷柜锁
            ColdtrayEmpUtils.setTaskType(2);
            ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, intent);
            finish();
            return;
        } else if (1 == CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch()) {
            //集散卸货
            intent.putExtra("sortUnloadType", 1);
            // 封存后卸货开冷柜锁
            ColdtrayEmpUtils.setTaskType(2);
            ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, intent);
            finish();
            return;
        } else {
            // 弹框选择
            showChooseDialog(Arrays.asList(UiUtils.getResources().getStringArray(
                    R.array.sort_unload_vehicle_item_ext)), intent);
        }
    }

    /**
     * Only the non-"3" department case preselects the first item, so the "3" dialog starts with
     * nothing checked.
     */
    private void showChooseDialog(List<String> unloadList, Intent intent) {
        final SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext);
        singleCheckDialog.show();
        singleCheckDialog.setTitle(getString(R.string.btlocker_warm_prompt));
        singleCheckDialog.setNoticeMsg(getString(R.string.sort_unload_notice));
        singleCheckDialog.setRgGroupContent(unloadList);
        if (!TextUtils.equals(
                UserInfo.getDeptSizeType(), "3"
        )) {
            singleCheckDialog.setRadioGroupDefaultCheck(0);
        }

        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int width) {
                singleCheckDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int height) {
                // A negative index (nothing chosen) keeps the dialog open and does nothing.
                if (height >= 0) {
                    // The unload type is derived from the chosen label text, not from its index.
                    int unloadType = UnloadTypeUtils.INSTANCE.getUnloadType(unloadList.get(height));
                    intent.putExtra("sortUnloadType", unloadType);
                    // 封存后卸货开冷柜锁
                    ColdtrayEmpUtils.setTaskType(2);
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mContext, intent);
                    finish();
                    singleCheckDialog.dismiss();

                    SfGatherUtils.getInstance().unloadOperateSelectResultGather(String.valueOf(height), "ConnectBtResultActivity");
                }
            }
        });
    }

    @Override
    public void onUploadFail(String errorMsg) {
        hideLoadingDialog();
        // An empty server message falls back to the generic upload error text.
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(R.string.btlocker_upload_error_tips);
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    private void jumpActivity(String actionName) {
        Intent pushIntent = new Intent();
        pushIntent.setAction(actionName);
        startActivity(pushIntent);
    }

    @Override
    public void completeOMCSSuccess(OMCSUnpackList omcsUnpacking) {
        // Starts the next screen with the bean's close-lock start action.
        jumpActivity(mOpenLockBean.getCloseLockStartAction());
    }

    //---------------维护锁操作-----------------
    @Override
    public void onMaintainLockSuccess() {
        hideLoadingDialog();
        ToastUtil.showToast(R.string.btlocker_upload_success);
        // Only this success path clears every entry of the lock process report cache.
        BtReportUtils.LockProcessCache.clearAllCache();
    }


    @Override
    public void onMaintainLockFail() {
        hideLoadingDialog();

        // Button 1 runs the upload again and closes the dialog; the other button opens the system
        // settings screen and leaves the dialog up, and it cannot be cancelled.
        twoButtonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int switchCompat, Dialog dialog) {
                if (switchCompat == 1) {
                    uploadLockOpt();
                    twoButtonDialog.dismiss();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.SETTINGS");
                    startActivity(intent);
                }
            }
        }, getString(R.string.btlocker_warm_prompt),
                getString(mIsOpenOrClose ? R.string.btlocker_maintain_unload_content : R.string.btlocker_maintain_load_content),
                false, getString(R.string.btlocker_retry_maintain), getString(R.string.btlocker_setting_network), false);
        twoButtonDialog.setCancelable(false);
    }

    //---------------回收锁操作-----------------
    @Override
    public void onRecycleLockTips() {
        hideLoadingDialog();
        // Its click handler calls onUploadSuccess for any button value.
        if (mLockBackDialog == null || (mLockBackDialog != null && !mLockBackDialog.isShowing())) {
            mLockBackDialog = new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int switchCompat, Dialog dialog) {

                            onUploadSuccess();
                        }
                    },
                    getString(R.string.btlocker_recycle_lock_tips),
                    true);
        }
    }

    @Override
    public void onUnclosedLockTips() {
        hideLoadingDialog();
        // Only button value 1 goes on to complete the task; the message names the cached plate
        // number.
        new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int switchCompat, Dialog dialog) {

                if (switchCompat == 1) {
                    gotoCompleteLockOpt();
                }
            }
        }, true, String.format(getString(R.string.btlocker_unclosed_content), BtLockExtCache.carNo),
                false, getString(R.string.btlocker_unclosed_right_text));
    }

    @Override
    public void onAllLocked() {
        // With every lock closed the task is completed at once.
        gotoCompleteLockOpt();
    }

    /**
     * 切换为验证码签收
     */
    private void changeToSealCode() {
        // Unlike gotoCompleteLockOpt, the unlock flag is fixed to 1, opType is fixed to 2, nothing
        // is written to the opened-lock cache and mode 1 is sent.
        MaintainVirtualLockReq maintainVirtualLockReq = new MaintainVirtualLockReq();
        maintainVirtualLockReq.setUnlockFlag(1);
        maintainVirtualLockReq.setLoaderType(BtLockExtCache.loaderType);
        maintainVirtualLockReq.setOpType(2);
        maintainVirtualLockReq.setParentTaskNo(BtLockExtCache.requireId);
        maintainVirtualLockReq.setTaskSrc(mOpenLockBean.getBtLockType().equals("btLock_Type_handover_dds") ? 2 : 1);
        maintainVirtualLockReq.setTaskCodes(BtLockExtCache.taskCodes);
        if (!TextUtils.isEmpty(BtLockExtCache.virtualLockCode)) {
            maintainVirtualLockReq.setLockCode(BtLockExtCache.virtualLockCode);
        } else if (mOpenLockBean.getLockInfo() != null) {
            maintainVirtualLockReq.setLockCode(mOpenLockBean.getLockInfo().getLockCode());
            maintainVirtualLockReq.setMac(mOpenLockBean.getLockInfo().getMac());
        }
        // 封存操作增加中转编码
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            maintainVirtualLockReq.setJointPointCode(UserInfo.getJointCode());
        }
        getPresenter().completeBtLockerTask(maintainVirtualLockReq, 1);
        showLoadingDialog();
    }

    /**
     * 是否关闭锁提醒(无锁或已关闭合盖)
     */
    @Override
    public void onRecycleLockTips(final boolean isLocked, boolean isHandoverHumen) {
        hideLoadingDialog();
        // A locked state shows the no-lock text; otherwise the human handover flag picks the
        // recycle variant or the plain with-lock text.
        String content = getString(R.string.change_to_seal_code_no_lock);
        if (!isLocked) {
            content = isHandoverHumen ? getString(R.string.change_to_seal_code_with_lock_recycle)
                    : getString(R.string.change_to_seal_code_with_lock);
        }

        if (recycleDialog == null || (recycleDialog != null && !recycleDialog.isShowing())) {
            recycleDialog = new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int switchCompat, Dialog dialog) {
                            if (switchCompat == 1) {
                                // Only button 1 continues; the dialog is dismissed for either
                                // button.
                                onUploadSuccess(isLocked);
                            }
                            recycleDialog.dismiss();
                        }
                    },
                    content,
                    false);
        }
    }

    /**
     * 切换为签收码成功
     */
    public void onUploadSuccess(boolean isLocked) {
        // Locked sends the user to scan again with open markers and the seal task screen as the
        // final target; unlocked goes straight to the seal task screen with the close marker, and
        // both pass seal task type "0".
        hideLoadingDialog();
        Intent intent = new Intent();
        if (isLocked) {
            mOpenLockBean.setUnlockFlag(1);
            mOpenLockBean.setBlutoothOpenOrClose("btlocker_open_true");
            mOpenLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
            mOpenLockBean.setOpenLockStartAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
            intent.setAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
            intent.putExtra("seal_task_type", "0");
        } else {
            mOpenLockBean.setBlutoothOpenOrClose("btlocker_close_true");
            intent.setAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
            intent.putExtra("seal_task_type", "0");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Reads mAdapterList live, so the list must not change while shown.
     */
    class NewSealTaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call, and convertView is not reused.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_btlocker_new_task_vehicle, null);
            TextView mShowNumber = (TextView) convertView.findViewById(R.id.tv_show_number);
            TextView mDestination = (TextView) convertView.findViewById(R.id.tv_destination);
            // Empty destination or vehicle number leaves the layout's default text.
            if (!TextUtils.isEmpty(mAdapterList.get(position).getDestination())) {
                mDestination.setText(mAdapterList.get(position).getDestination());
            }
            if (!TextUtils.isEmpty(mAdapterList.get(position).getVehicleNumber())) {
                mShowNumber.setText(mAdapterList.get(position).getVehicleNumber());
            }
            return convertView;
        }
    }
}
