/*
 * Collects express codes, scanned or typed, while a vehicle is being loaded, and lists them newest
 * first. Vehicle, line, destination zone, depart time and provider arrive as Intent extras in
 * initData. They are sent with each code to the presenter's parseExpressCode, and the view
 * callback updateExpressList adds a code to the screen. mExpressData is the one list shared by the
 * adapter, the counter and the summary builders. On back, a summary of type counts and code lists
 * is recorded first; then, if anything was scanned, a seal-now-or-later dialog is built, otherwise
 * the normal back runs.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LandDispatchProviderBean;
import com.sf.leafnet.handover.presenter.impl.ImplementLoadDetailPresenter;
import com.sf.leafnet.handover.presenter.intfc.ImplementLoadDetailConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class ImplementLoadDetailActivity extends BaseScanActivity<ImplementLoadDetailConstract.View, ImplementLoadDetailConstract.Presenter> implements ImplementLoadDetailConstract.View {
    private SFScannedEditText mEditComon;
    private TextView mTvVehicle, mTvLine, mTvProvider;
    private ListView mLvExpress;
    private LinearLayout mLlScan;
    private RelativeLayout mRlCount;
    private TextView mTvExpressCount;

    //快件列表数据
    private List<BaseListBean> mExpressData;
    private HandoverBaseAdapter mBaseAdapter;

    //车牌号
    private String mVehicleCode;
    //线路号
    private String mLineCode;
    private String mDestZoneCode;
    //发车时间
    private String mDepartTm;
    private TwoButtonDialog mCommonDialog; //确认装车退出弹窗
    // 获取货物供应商传过来的
    private LandDispatchProviderBean mProviderInfo;
    // 供应商编码
    private String mProviderCode = "";
    // 接驳开始时间
    private String mStartTime ;
    private TextView mTvDepartTm;

    @Override
    public ImplementLoadDetailConstract.Presenter createPresenter() {
        return new ImplementLoadDetailPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        initEvent();
        initData();
        // The intercept scene is set once views and data are ready, and set again in onResume so
        // it is restored whenever the screen returns to the front.
        HeaderSupplementUtils.setInterceptScene("10903");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10903");
    }

    @Override
    protected int onContentView() {
        return R.layout.act_implement_load_detail;
    }

    private void initView() {
        mEditComon = findViewById(R.id.edit_impl_detail_express);
        mTvVehicle = findViewById(R.id.tv_impl_detail_vehicle_code);
        mTvLine = findViewById(R.id.tv_impl_detail_line_code);
        mTvProvider = findViewById(R.id.tv_impl_detail_provider);
        mLvExpress = findViewById(R.id.lv_impl_detail_express);
        mLlScan = findViewById(R.id.ll_impl_detail_scan);
        mRlCount = findViewById(R.id.rl_impl_detail_count);
        mTvExpressCount = findViewById(R.id.tv_impl_detail_express_count);
        mTvDepartTm = findViewById(R.id.tv_depart_time);
    }

    private void initEvent() {
        setBarTitle(getString(R.string.implement_load_car));
        // Keyboard entry follows the same path as discernSuccess: a null vehicle, line or depart
        // time becomes "", and the depart time is reformatted. mProviderCode starts as "" so it is
        // never null, while mDestZoneCode is passed as it is and may be null.
        mEditComon.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String expressCode) {
                getPresenter().parseExpressCode(expressCode,
                        mVehicleCode == null ? "" : mVehicleCode,
                        mLineCode == null ? "" : mLineCode,
                        mDepartTm == null ? "" : formatTime(mDepartTm),
                        mProviderCode,
                        mDestZoneCode);
            }
        });
        // 修改为键盘手输
        mEditComon.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Entry is limited to a numeric raw input type and at most 32 characters.
        mEditComon.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
    }

    private void initData() {
        // Any of these extras may be missing, so each null value is shown as "".
        mVehicleCode = getIntent().getStringExtra("scan_code");
        mLineCode = getIntent().getStringExtra("line_code");
        mDestZoneCode = getIntent().getStringExtra("dest_Zone_Code;");
        mDepartTm = getIntent().getStringExtra("depart_tm");
        mTvVehicle.setText(mVehicleCode == null ? "" : mVehicleCode);
        mTvLine.setText(mLineCode == null ? "" : mLineCode);
        mTvDepartTm.setText(mDepartTm == null ? "" : mDepartTm);

        mProviderInfo = (LandDispatchProviderBean) getIntent().getSerializableExtra("provider_code_and_name");
        // 判断页面是否传输过来供应商信息
        if (mProviderInfo != null && StringUtil.isNotBlank(mProviderInfo.getCompanyCode()) && StringUtil.isNotBlank(mProviderInfo.getCompanyName())) {
            mTvProvider.setText(mProviderInfo.getCompanyName());
            mProviderCode = mProviderInfo.getCompanyCode();
        }
        // A provider code of "000" is cleared, so the presenter receives "" exactly as if no
        // provider had been passed.
        if (mProviderCode.equals("000")) {
            mProviderCode = "";
        }

        mExpressData = new ArrayList<>();
        // The adapter is built on the same list object that updateExpressList later fills.
        mBaseAdapter = new HandoverBaseAdapter(this, mExpressData);
        mLvExpress.setAdapter(mBaseAdapter);
    }

    @Override
    protected void onRequestData() {
        // The start time is captured here and later sent as start_time by gatherImplementLoad;
        // until this runs, mStartTime is null.
        mStartTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
    }

    @Override
    protected void discernFailure(int count) {
        // 此处不作处理
    }

    @Override
    protected void discernSuccess(String result) {
        // 请求解析快件号码
        if (StringUtil.isNotBlank(result)) {
            // Blank recognition results are dropped, and nothing is parsed for them.
            getPresenter().parseExpressCode(result,
                    mVehicleCode == null ? "" : mVehicleCode,
                    mLineCode == null ? "" : mLineCode,
                    mDepartTm == null ? "" : formatTime(mDepartTm),
                    mProviderCode,
                    mDestZoneCode);
        }
    }

    /**
     * The time is parsed with DateUtil format 15 and written back out in format 5; both patterns
     * are defined in DateUtil.
     */
    private String formatTime(String time) {
        String times = DateUtil.getTime(DateUtil.getTimeForFormat(time, DateUtil.getDateFormat15()), DateUtil.getDateFormat5());
        return times;
    }


    @Override
    public void updateExpressList(String expressCode) {
        // The first code added hides the scan hint area and reveals the list and its count.
        mLlScan.setVisibility(View.GONE);
        mLvExpress.setVisibility(View.VISIBLE);
        mRlCount.setVisibility(View.VISIBLE);

        //创建快件对象
        BaseListBean expressContent = new BaseListBean();
        expressContent.setExpressNo(expressCode);
        //区分快件类型
        if (HandoverStringUtil.isCageExpressCode(expressCode)) {
            expressContent.setExpressType("3");
        } else if (WayBillUtils.isPackageNo(expressCode)) {
            expressContent.setExpressType("2");
        } else if (WayBillUtils.isBagNo(expressCode)) {
            expressContent.setExpressType("7");
        } else {
            expressContent.setExpressType("1");
        }
        // Inserting at index 0 keeps the newest code on top. The count is the list size, and
        // nothing here removes duplicates, so a code added twice is counted twice.
        mExpressData.add(0, expressContent);
        //更新数量
        mTvExpressCount.setText(String.valueOf(mExpressData.size()));
        mBaseAdapter.replaceList(mExpressData);
    }

    @Override
    public void showProgress(String message) {
        // The presenter may call from a worker thread, so the loading title is shown on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingTitle();
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }

    @Override
    public void onInterceptCancle() {
        // An intercept cancel ends with an error beep plus vibration.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,
                true, true);
    }

    @Override
    protected void setBackListener() {
        //记录接驳异常汇总信息
        gatherImplementLoad();
        // The summary is recorded on every back press, even with an empty list. If the dialog
        // keeps the screen open, each later back press records it again.
        if (mExpressData != null && !mExpressData.isEmpty()) {
            onBackDialog();
        } else {
            super.setBackListener();
        }
    }

    /**
     * 快件类型拿不同类型数
     */
    private int getContentNumByType(String checkType) {
        // Counts the entries whose type equals checkType, using TextUtils.equals so null types
        // compare safely; an empty list yields 0.
        int typeNum = 0;
        if (mExpressData != null && !mExpressData.isEmpty()) {
            for (BaseListBean baseData : mExpressData) {
                if (TextUtils.equals(baseData.getExpressType(), checkType)) {
                    typeNum++;
                }
            }
        }
        return typeNum;
    }

    /**
     * 快件状态拿不同类型的内容
     */
    private List<String> getContentNoByStatus(String expressStatus) {
        // Returns a new list of codes whose status matches, empty when none match; the caller
        // joins it with commas.
        List<String> contentList = new ArrayList<>();
        if (mExpressData != null && !mExpressData.isEmpty()) {
            for (BaseListBean baseData : mExpressData) {
                if (TextUtils.equals(baseData.getExpressStatus(), expressStatus)) {
                    contentList.add(baseData.getExpressNo());
                }
            }
        }
        return contentList;
    }

    private void gatherImplementLoad() {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        // The task type is fixed at "8", and most fields are sent as "". Only the vehicle code,
        // line code, type counts, status code lists and times carry data.
        gatherInfo.setTask_type("8");
        gatherInfo.setTask_code("");
        //配送员员工工号
        gatherInfo.setDeliver_code("");
        //停车打卡需求id
        gatherInfo.setDemand_id("");
        //停车打卡id
        gatherInfo.setTask_id("");
        gatherInfo.setCar_label(mVehicleCode);
        gatherInfo.setRe_car_label("");
        //线路号
        gatherInfo.setRoute_code(mLineCode);
        gatherInfo.setDestination("");
        gatherInfo.setAllocate_tranship("");
        //车牌号
        gatherInfo.setCar_no("");
        //类型1的数量
        gatherInfo.setPackage_num(String.valueOf(getContentNumByType("1")));
        //类型2的数量
        gatherInfo.setBag_num(String.valueOf(getContentNumByType("2")));
        //笼车的数量
        gatherInfo.setCage_num(String.valueOf(getContentNumByType("3")));
        //铅封码
        gatherInfo.setLock_code("");
        //结果
        gatherInfo.setResult("");
        //错误原因
        gatherInfo.setReason("");
        //错误码
        gatherInfo.setError_code("");
        //扫描后状态异常的运单号，逗号分隔
        //多扫
        gatherInfo.setAdditional_package(StringUtil.splitJoint(getContentNoByStatus("2"), ","));
        //漏扫
        gatherInfo.setMiss_package(StringUtil.splitJoint(getContentNoByStatus("0"), ","));
        // The end time is the moment of the back press; the start time is whatever onRequestData
        // captured.
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setStart_time(mStartTime);
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
    }

    /**
     * 扫描退出时弹窗
     */
    private void onBackDialog() {
        // A new dialog is built only when none exists or the current one is not showing, so a
        // visible dialog is never replaced.
        if (mCommonDialog == null || !mCommonDialog.isShowing()) {
            // A checkType of 1 (seal now) opens the seal screen only when both the
            // HANDOVER_NETENTRUCKING and HANDOVER_BLOCKING switches are on; otherwise nothing
            // happens and this screen stays open. Any other checkType simply finishes.
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int checkType, Dialog dialog) {
                    //根据不同类型跳转不同页面
                    if (checkType == 1) {
                        //查询网络进港，阻断线路是否是开关状态
                        if ((PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_BLOCKING", true))) {
                            Intent intent = new Intent();
                            // The seal screen is reached by its action string and gets the vehicle
                            // code as a one-element list under keyLogoCodeList.
                            intent.putExtra("is_without_required_id", "is_with_required_id");
                            intent.setAction("com.sf.leafnet.handover.view.NewSealScanLogoActivity");
                            ArrayList<String> assembleCodeList = new ArrayList<>();
                            assembleCodeList.add(mVehicleCode);
                            intent.putStringArrayListExtra("keyLogoCodeList", assembleCodeList);
                            startActivity(intent);
                            // Finishing after the start means back from the seal screen does not
                            // return to this load list.
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.implement_finish_load_please_seal_car),
                false, getString(R.string.implement_please_seal_car), getString(R.string.implement_later_seal_car));
        }
    }
}
