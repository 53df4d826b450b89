/*
 * Binds a scanned RFID pocket code to the package bag passed in the launching intent. Codes come
 * from the scanner through discernSuccess or from typed input through the editor action, and both
 * go through onHandleData, which checks the format and stores the code in mPackageNoBean. With the
 * multi-bind switch off, the code is shown and the slider unlocked, sliding sends the bind
 * request, and success opens the finish screen. With the switch on, each new valid code is bound
 * at once and successes pile up in the list, while sliding just closes the screen. mIsCouldScan
 * blocks further input from showProgress until the result callback calls cancelProgress, and every
 * result is reported to RFIDBindGatherUtils.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.RFIDBindBagGatherBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RFIDBindGatherUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.BindRFIDAdapter;
import com.sf.leafnet.buildunit.presenter.impl.PackageBindRFIDPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PackageBindRFIDContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：包裹号绑定RFID界面
 */
public class PackageBindRFIDActivity extends BaseScanActivity<PackageBindRFIDContract.View, PackageBindRFIDContract.Presenter>
        implements PackageBindRFIDContract.View, SlideToUnlockView.CallBack {

    private TextView tvCageID;
    private TextView tvCageNumber;
    private RelativeLayout rlEmpty;
    private RelativeLayout rlScanCode;
    private TextView tvDestination;
    private BindRFIDAdapter rfidAdapter;
    private SlideToUnlockView unlockView;
    /**
     * Input gate: false from showProgress until cancelProgress, so codes arriving while a bind
     * request is pending are dropped in onHandleData.
     */
    private boolean mIsCouldScan = true;
    /**
     * Set once in onRequestData; its rfid field is overwritten by every accepted code, so the bind
     * request always carries the latest valid scan.
     */
    private RFIDBindPackageNoBean mPackageNoBean;
    /**
     * Codes bound successfully in multi-bind mode, newest first; serves both as the duplicate
     * check in onHandleData and as the adapter's data.
     */
    private final List<String> scanRfidList = new ArrayList<>();

    @Override
    public PackageBindRFIDContract.Presenter createPresenter() {
        return new PackageBindRFIDPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        setBarTitle(R.string.rfid_bind_title);

        EditText edtCInput = findViewById(R.id.edtCInput);
        edtCInput.setHint(getString(R.string.rfid_bind_scan_hint));
        edtCInput.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //小写英文转大写、限制字符长度
        InputFilter[] inputFilters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Upper-cases each inserted chunk, e.g. typing "ab1" yields "AB1"; returning a
                // non-null value makes the EditText insert this text instead of the source.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(36)};
        edtCInput.setFilters(inputFilters);
        //获取输入内容，判断是否按下了回车键
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                // 软键盘的发送按钮、完成按钮、下一项按钮、回车键
                boolean isIMEAction = actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN);
                // Blank input is ignored even on Enter, and the keyboard is hidden before handling
                // so the result toast is not covered.
                if (isIMEAction && StringUtil.isNotBlank(content)) {
                    InputMethodUtils.hideSoftInput(PackageBindRFIDActivity.this);
                    // 处理输入的口袋号
                    onHandleData(content);
                }
                // Returns true for every editor action, matched or not, so the EditText never
                // performs its default action.
                return true;
            }
        });

        //包裹袋号
        TextView tvCageIDTitle = findViewById(R.id.tvCageIDTitle);
        tvCageIDTitle.setText(getString(R.string.build_virtual_unit_bag));
        tvCageID = findViewById(R.id.tvCageID);

        //目的网点
        TextView tvCageNumberTitle = findViewById(R.id.tvCageNumberTitle);
        tvCageNumberTitle.setText(getString(R.string.activity_build_destination));
        tvCageNumber = findViewById(R.id.tvCageNumber);

        LinearLayout llDestEdit = findViewById(R.id.llDestEdit);
        llDestEdit.setVisibility(View.GONE);
        LinearLayout llDestChoose = findViewById(R.id.llDestChoose);
        llDestChoose.setVisibility(View.VISIBLE);

        //口袋号
        TextView tvDestinationTitle = findViewById(R.id.tvDestinationTitle);
        tvDestinationTitle.setText(getString(R.string.rfid_build_pocket_number));
        tvDestination = findViewById(R.id.tvDestination);
        tvDestination.setHint(getString(R.string.rfid_bind_scan_hint));
        tvDestination.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x13));

        ImageView imDestination = findViewById(R.id.imDestination);
        imDestination.setVisibility(View.GONE);

        rlEmpty = findViewById(R.id.rlEmpty);
        rlEmpty.setVisibility(View.GONE);
        rlScanCode = findViewById(R.id.rlScanCode);
        rlScanCode.setVisibility(View.VISIBLE);

        ListView lvWaybill = findViewById(R.id.lvWaybill);
        rfidAdapter = new BindRFIDAdapter(this);
        lvWaybill.setAdapter(rfidAdapter);

        TextView tvScanCount = findViewById(R.id.tvScanCount);
        tvScanCount.setVisibility(View.GONE);

        unlockView = findViewById(R.id.unlockView);
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_scan_code;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();

        Intent intent = getIntent();
        // Same extra key that gotoFinish uses to pass the bean on to the finish screen.
        RFIDBindPackageNoBean packageNoBean = intent.getParcelableExtra("rfid_bind_bean");
        // Without a bean there is nothing to bind, so the screen closes at once.
        if (null == packageNoBean) {
            // Package BagNo is null, bind rfid has no function.
            Log.e("BuildUnitTag", "package bind rfid bagNo is null!");
            finish();
            return;
        }
        this.mPackageNoBean = packageNoBean;

        //包裹袋号
        tvCageID.setText(SplitNumberUtil.splitNumber(packageNoBean.getBagNo(), 3));
        //目的网点
        tvCageNumber.setText(mPackageNoBean.getBagDestCode());

        // 多包绑定、单包扫描绑定开关逻辑处理
        if (CheckOpenUtils.getInstance().getBindRFIDMultiSwitch()) {
            LinearLayout rlBottom = findViewById(R.id.rlBottom);
            rlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 描述：扫描成功返回扫描结果（code）
     * 输入：code
     */
    @Override
    protected void discernSuccess(String code) {
        // 过滤重复扫描
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        onHandleData(code);
    }

    /**
     * 描述：数据逻辑处理
     */
    private void onHandleData(String code) {
        if (!mIsCouldScan) {
            return;
        }

        // 校验是否为RFID口袋号
        if (WayBillUtils.isRFIDPocketNo(code)) {
            // Stored before the mode check, so in single mode a later valid scan replaces the
            // earlier one before the user slides.
            mPackageNoBean.setRfid(code);

            if (!CheckOpenUtils.getInstance().getBindRFIDMultiSwitch()) {
                tvDestination.setText(code);
                //解锁滑动
                unlockView.setSlidEnable(true);
            } else {
                // Only successful codes are in scanRfidList, so a code whose bind failed can be
                // scanned and tried again.
                if (scanRfidList.contains(code)) {
                    MediaPlayHelper.playRepeatVoice();
                    return;
                }
                // Locks input before the request so a second scan cannot start an overlapping
                // bind.
                showProgress();
                // 调用接口前不做处理，待接口回调时做语音、显示等处理
                getPresenter().bindRFIDToPackage(mPackageNoBean);
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.rfid_bind_scan_error));
        }
    }

    @Override
    protected void discernFailure(int code) {
        // No Action.
    }

    /**
     * 描述：滑动解锁
     */
    @Override
    public void onUnlocked() {
        // In multi-bind mode each code was bound on scan, so sliding only leaves the screen.
        if (CheckOpenUtils.getInstance().getBindRFIDMultiSwitch()) {
            finish();
        } else {
            showProgress();
            // 调用接口前不做处理，待接口回调时做语音、显示等处理
            getPresenter().bindRFIDToPackage(mPackageNoBean);
        }
    }

    /**
     * 包裹号绑定RFID逻辑处理
     *
     * @param e 异常信息
     */
    @Override
    public void bindRFIDToPackageResult(BaseException e) {
        // Runs first so scanning is unlocked on both the failure and success paths.
        cancelProgress();

        RFIDBindBagGatherBean bagGatherBean = new RFIDBindBagGatherBean();
        bagGatherBean.setPackageNoBean(mPackageNoBean);
        bagGatherBean.setClassName("PackageBindRFIDActivity");

        // A non-null exception means failure: it records result "0" with the error code, resets
        // the slider for a retry, and returns early so the success statistics below are skipped.
        if (null != e) {
            bagGatherBean.setResult("0");
            bagGatherBean.setErrorCode(e.getErrCode());
            // 重置滑块
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            RFIDBindGatherUtils.getInstance().tryRFIDBindGather(bagGatherBean);
            return;
        }

        if (!CheckOpenUtils.getInstance().getBindRFIDMultiSwitch()) {
            // Single mode: moves to the finish screen and closes this one; the success statistics
            // below still run after finish is called.
            gotoFinish();
        } else {
            MediaPlayHelper.playSuccessVoice();
            ToastUtil.showToast(R.string.rfid_bind_success);

            // Inserted at index 0 so the newest bind shows at the top of the list.
            scanRfidList.add(0, mPackageNoBean.getRfid());
            // 有数据时显示列表
            if (rlEmpty.getVisibility() == View.VISIBLE) {
                rlEmpty.setVisibility(View.GONE);
                rlScanCode.setVisibility(View.VISIBLE);
            }
            // Unlocked here too, so the user can slide to leave after at least one successful
            // bind.
            rfidAdapter.replaceList(scanRfidList);

            // 解锁滑动
            unlockView.setSlidEnable(true);
        }

        // 统计成功数据
        bagGatherBean.setResult("1");
        RFIDBindGatherUtils.getInstance().tryRFIDBindGather(bagGatherBean);
    }

    private void gotoFinish() {
        Intent intent = new Intent(this, RFIDBindFinishActivity.class);
        intent.putExtra("rfid_bind_bean", mPackageNoBean);
        startActivity(intent);
        finish();
    }

    /**
     * Always paired with cancelProgress in bindRFIDToPackageResult; the dialog and the gate change
     * together.
     */
    private void showProgress() {
        showLoadingDialog();
        mIsCouldScan = false;
    }

    private void cancelProgress() {
        hideLoadingDialog();
        mIsCouldScan = true;
    }
}
