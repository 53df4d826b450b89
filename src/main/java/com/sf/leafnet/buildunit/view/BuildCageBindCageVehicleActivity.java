/*
 * Binds planks to a cage vehicle, or to a container when the caller passes container extras, by
 * scanning plank codes. onRequestData picks the mode and the starting plank list, taken either
 * from the cached cage bean or from intent extras. Each code goes through onHandleData: a code
 * already in the list offers an unbind dialog, while a new one is checked for availability and
 * then bound through the presenter. Bind and unbind results replace plankBean, and updateUI
 * rebuilds the shown list from it. Leaving through the back dialog returns the current list and,
 * for a cage, writes it back to the cache.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.BindCageVehicleAdapter;
import com.sf.leafnet.buildunit.bean.CageVehiclePlankResp;
import com.sf.leafnet.buildunit.presenter.impl.BuildCageBindCageVehiclePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildCageBindCageVehicleContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class BuildCageBindCageVehicleActivity extends BaseScanActivity<BuildCageBindCageVehicleContract.View, BuildCageBindCageVehicleContract.Presenter> implements BuildCageBindCageVehicleContract.View {
    private RelativeLayout rlEmptyLayout;
    private RelativeLayout rlContent;
    private TextView tvCageNumber;
    private BindCageVehicleAdapter vehicleAdapter;
    private CageVehiclePlankResp plankBean;
    /**
     * Plank numbers currently shown. onHandleData uses this list to tell a new plank apart from
     * one that should be unbound.
     */
    private List<String> plankList;

    private TwoButtonDialog commonDialog;

    /**
     * True when the screen is opened with the container extra. It selects the container bind and
     * unbind calls and skips the cache write on exit.
     */
    private boolean isContainerBind = false;


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.cbcv_title));
        SFScannedEditText edtInput = findViewById(R.id.edtCInputUnit);
        edtInput.getEditText().setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edtInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });
        // Every inserted chunk is upper-cased before it reaches the field, so typing abc1 enters
        // ABC1.
        edtInput.getEditText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase(); //这里转大写。
            }
        }});
        rlEmptyLayout = findViewById(R.id.rlEmptyLayout);
        rlContent = findViewById(R.id.rlContent);
        tvCageNumber = findViewById(R.id.tvCageNumber);
        ListView lvWaybill = findViewById(R.id.lvWaybill);
        vehicleAdapter = new BindCageVehicleAdapter(this);
        lvWaybill.setAdapter(vehicleAdapter);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_build_cage_bind_cage_vehicle;
    }

    @Override
    protected void discernSuccess(String result) {
        // Only scanner input goes through the repeat-scan filter; keyboard entries go straight to
        // onHandleData.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        onHandleData(result);
    }

    @Override
    public BuildCageBindCageVehicleContract.Presenter createPresenter() {
        return new BuildCageBindCageVehiclePresenter();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The bean's cage number is passed to every bind and unbind call. The cage screens cache
        // it; a container gets its own bean with the container number.
        plankBean = CageBuildUtils.getVehiclePlankBean();

        //笼车绑定集装
        isContainerBind = getIntent().hasExtra("key_container_bind_plank");
        // In container mode the bean is built locally with only the container number set, and the
        // starting list is a copy of the list passed in the extra.
        if (isContainerBind) {
            plankBean = new CageVehiclePlankResp();
            plankBean.setCageNo(getIntent().getStringExtra("key_container_bind_plank_no"));
            plankList = new ArrayList<>();
            tvCageNumber.setText(SplitNumberUtil.splitNumber(getIntent().getStringExtra("key_container_bind_plank_no"), 3));
            List<String> list = getIntent().getStringArrayListExtra("key_container_bind_plank_list");
            if ((list != null) && !list.isEmpty()) {
                rlEmptyLayout.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
                plankList.addAll(list);
            }

        } else {
            // Without a cached cage bean there is nothing to bind to, so the screen closes.
            if (plankBean == null) {
                finish();
                return;
            }
            tvCageNumber.setText(SplitNumberUtil.splitNumber(plankBean.getCageNo(), 3));
            plankList = new ArrayList<>();
            if ((plankBean.getCageVehiclePlankList() != null) && !plankBean.getCageVehiclePlankList().isEmpty()) {
                rlEmptyLayout.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
                // Here plankList refers to the bean's own list object rather than a copy.
                plankList = plankBean.getCageVehiclePlankList();
            }
        }
        vehicleAdapter.replaceList(plankList);
    }

    /**
     * Input is ignored while a request is running. An open dialog is dismissed rather than
     * blocking the scan. Invalid codes get the error sound, and a code that is already bound opens
     * the unbind dialog with the repeat sound.
     */
    private void onHandleData(String code) {
        if (isRequesting()) {
            return;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (!WayBillUtils.isCagePlank(code)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cbcv_input_error));
            return;
        }
        if (plankList.contains(code)) {
            MediaPlayHelper.playRepeatVoice();
            showRepeatDialog(code);
            return;
        }

        // The requesting flag stays set through the availability check and the bind that follows,
        // until one of the result callbacks calls cancelProgress.
        showProgress();
        getPresenter().checkCVPlankAvailable(code);

    }

    @Override
    public void checkCVPlankAvailableResult(String plankNo, BaseException e) {
        if (e != null) {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (isContainerBind) {
            getPresenter().bindContainerPlank(plankBean.getCageNo(), plankNo);
        } else {
            getPresenter().bindCVPlank(plankBean.getCageNo(), plankNo);
        }
    }

    @Override
    public void bindCVPlankResult(CageVehiclePlankResp cageVehiclePlankResp, String plankNo, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        plankBean = cageVehiclePlankResp;
        updateUI();
    }

    /**
     * Offers to unbind a code that is already bound. The positive button (which == 1) starts the
     * unbind under progress, using the call that matches the current mode.
     */
    private void showRepeatDialog(final String code) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String tip = String.format(getString(R.string.cbcv_delete_tip), code);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    showProgress();
                    if (isContainerBind) {
                        getPresenter().unbindContainerPlank(plankBean.getCageNo(), code);
                    } else {
                        getPresenter().unbindCVPlank(plankBean.getCageNo(), code);
                    }
                }
            }
        }, tip);
    }

    @Override
    public void unbindCVPlankResult(CageVehiclePlankResp cageVehiclePlankResp, String plankNo, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        plankBean = cageVehiclePlankResp;
        updateUI();
    }

    /**
     * Refills plankList from the current bean. A null or empty list from the response gives a
     * fresh empty list, and the empty layout is shown in place of the content.
     */
    private void updateUI() {
        plankList.clear();
        if ((plankBean.getCageVehiclePlankList() == null) || plankBean.getCageVehiclePlankList().isEmpty()) {
            plankList = new ArrayList<>();
        } else {
            plankList.addAll(plankBean.getCageVehiclePlankList());
        }
        vehicleAdapter.replaceList(plankList);
        if (plankList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.GONE);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void discernFailure(int errNo) {

    }

    @Override
    protected void setBackListener() {
        // This dialog is not stored in commonDialog, so a scan in onHandleData does not dismiss
        // it.
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    // On leaving a cage, the bean's list is written back to the cache. The
                    // caller receives a copy of the current plank numbers.
                    if (!isContainerBind) {
                        CageBuildUtils.updatePlankList(plankBean.getCageVehiclePlankList());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("key_container_bind_plank_list", new ArrayList<>(plankList));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }, getString(R.string.prebuild_sort_list_back_content));
    }

    @Override
    public void showProgress() {
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }
}
