/*
 * Looks up an existing cage, package or waybill container so its build result can be opened on the
 * print success screen. Scans, and Enter or IME next/send/done in the text field, go to
 * onHandleData. After parsing, onHandleData passes a waybill number as the second argument of
 * queryContainerInfo, or a cage express or package code as the first. showProgress blocks further
 * scans until the result callback calls cancelProgress. For status "100000" in the user's org, the
 * counts are filled in, the container info and jump tag are stored in SpecialShipmentUtils, and
 * SpecBuildSuccessActivity is opened.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.DeleteContainerUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.impl.SpecialBuildPrintPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SpecialBuildPrintContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

public class SpecialBuildPrintActivity extends BaseScanActivity<SpecialBuildPrintContract.View,
        SpecialBuildPrintContract.Presenter> implements SpecialBuildPrintContract.View {
    private EditText edtCInput;
    private TextView tvTip;

    /**
     * 是否可扫
     */
    private boolean mIsCouldScan = true;

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_init;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // 标题
        setBarTitle(getString(R.string.ss_title_print));
        // 手动录入
        edtCInput = findViewById(R.id.edtCInput);
        edtCInput.setHint(getString(R.string.ss_build_init_hint));
        // This only chooses the keyboard type, while the key listener set below decides which
        // characters are accepted.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // 回车事件
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String data = v.getText().toString().trim();
                // Fires on IME next, send or done, or on a physical Enter key-down. Blank text is
                // skipped, and returning true consumes every editor action.
                if ((actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE)
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (StringUtil.isNotBlank(data)) {
                        onHandleData(data);
                    }
                }
                return true;
            }
        });
        // 转大写，字母、数字
        edtCInput.getText().setFilters(new InputFilter[]{
                new InputFilter() {
                    // Upper-cases each inserted chunk, for example "ab12" becomes "AB12" before it
                    // reaches the field.
                    public CharSequence filter(CharSequence src, int start,
                                               int end, Spanned dst, int dstart, int dend) {
                        return src.toString().toUpperCase();
                    }
                }});
        // Accepts only characters listed in the char_letter_digit string resource.
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));

        // 提示语
        tvTip = findViewById(R.id.scan_tip_text_view);
        tvTip.setText(getString(R.string.ss_build_init_hint));

    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    private void onHandleData(String barCode) {
        // Both checks must pass, so a repeat scan or a scan during a pending query is silently
        // dropped.
        if (!RepeatScanUtils.isRepeatScan(barCode) && mIsCouldScan) {
            WaybillEntity lparserObject = WayBillUtils.parseWayBill(barCode);
            String waybillNo = lparserObject.getWaybill();
            // A parsed waybill number is queried with an empty container argument, and a cage
            // express or package code is queried with an empty waybill argument.
            if (WayBillUtils.isWaybillNo(waybillNo)) {
                showProgress();
                getPresenter().queryContainerInfo("", waybillNo);
                return;
            }
            if (HandoverStringUtil.isCageExpressCode(waybillNo) || WayBillUtils.isPackageNo(waybillNo)) {
                // 调用查询接口
                showProgress();
                getPresenter().queryContainerInfo(waybillNo, "");
                return;
            }
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_add_error_ext));
        }
    }

    @Override
    protected void discernFailure(int errorCode) {
    }

    @Override
    public SpecialBuildPrintContract.Presenter createPresenter() {
        return new SpecialBuildPrintPresenter();
    }

    @Override
    public void showProgress() {
        mIsCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        hideLoadingDialog();
    }

    /**
     * 查询箱状态回调
     */
    @Override
    public void onQueryContainerInfoResult(QueryContainerInfoResp containerInfoResp, BaseException exception) {
        // Re-enables scanning first, so every return path below leaves the screen ready for the
        // next scan.
        cancelProgress();
        if (exception != null || containerInfoResp == null) {
            MediaPlayHelper.playErrorVoice();
            if (exception != null) {
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
                return;
            }
            // A null response with no exception shows the not-complete message.
            ToastUtil.showToast(getString(R.string.cage_build_not_complete));
            return;
        }
        if (containerInfoResp != null) {
            // 首先判断站点
            if (!TextUtils.equals(containerInfoResp.getSrcDeptCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
                return;
            }
            if (TextUtils.equals(containerInfoResp.getStatus(), "100000")) {
                // 跳转页面
                int pkgCount = DeleteContainerUtils.getPkgCount(containerInfoResp);
                int waybillCount = DeleteContainerUtils.getWaybillCount(containerInfoResp);
                int totalCount = DeleteContainerUtils.getTotalCount(containerInfoResp);
                containerInfoResp.setBagNum(pkgCount);
                containerInfoResp.setWaybillNum(waybillCount);
                containerInfoResp.setTotalNum(totalCount);

                SpecialShipmentUtils.setContainerInfoResp(containerInfoResp);
                // 跳转tag
                boolean isPkg = WayBillUtils.isPackageNo(containerInfoResp.getContainerNo());
                // Jump tag 2 marks a package container, and 1 marks any other container number.
                if (isPkg) {
                    // 包裹
                    SpecialShipmentUtils.setJumpTag(2);
                } else {
                    // 非包裹
                    SpecialShipmentUtils.setJumpTag(1);
                }
                Intent intent = new Intent(mContext, SpecBuildSuccessActivity.class);
                // KeyBuildStatus "1" is added only for containers that are not cage express codes.
                if (!HandoverStringUtil.isCageExpressCode(containerInfoResp.getContainerNo())) {
                    intent.putExtra("KeyBuildStatus", "1");
                }
                startActivity(intent);
                return;
            }

            // Statuses "200000" and "300000" each play the error voice and show their own print
            // message.
            if (TextUtils.equals(containerInfoResp.getStatus(), "200000")) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.ss_query_print_cancel));
                return;
            }

            if (TextUtils.equals(containerInfoResp.getStatus(), "300000")) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.ss_query_print_open));
                return;
            }
        }
    }
}
