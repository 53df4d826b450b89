/*
 * A scanning screen that binds its layout widgets, switches the waybill area between single-item
 * details and a list, and passes taps on the config entry to the host through
 * IBuildBagSwitchFragment. A scan goes from onScanResult into onHandleData. That method drops
 * repeated scans and any scan that arrives while a request is pending. It then parses the input
 * and rejects anything that is neither a waybill number nor a package number, playing an error
 * tone and showing a toast. The isRequest flag is shared state: showProgress sets it, and
 * cancelProgress clears it. onVisibleChanged calls cancelProgress and allows scanning only while
 * the fragment is visible.
 */
package com.sf.leafnet.buildbag.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagWinePalletPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagWinePalletContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

public class BuildBagWinePalletFragment extends BaseFragment<BuildBagWinePalletContract.View, BuildBagWinePalletContract.Presenter> implements BuildBagWinePalletContract.View {
    private TextView tvDest, tvBagNo, tvSwitchTip, tvBuildConfig;
    private TextView tvWaybill, tvWaybillSortCode, tvWaybillWeight, tvWaybillType, tvWaybillDest;
    private TextView tvContainerId;
    private LinearLayout llBottomButton, llSwitch, llWaybillInfo, llBagAsset;
    private ScrollView svBuildBag;
    private ListViewForScrollView lvWaybill;
    private SlideUnlockView unlockView;
    /**
     * True from showProgress until cancelProgress runs. While it is true, onHandleData returns at
     * once, so scans made during a request are ignored.
     */
    private boolean isRequest = false;
    private IBuildBagSwitchFragment switchFragment;

    /**
     * Android re-creates fragments through a public no-argument constructor. An instance built
     * this way keeps switchFragment null, so a tap on the build-config entry does nothing.
     */
    public BuildBagWinePalletFragment() {
    }

    public BuildBagWinePalletFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // initView must run before initListener, because the listeners are attached to llSwitch,
        // tvBuildConfig and unlockView, which initView assigns.
        initView();
        initListener();

    }

    private void initView() {
        svBuildBag = rootView.findViewById(R.id.svBuildBag);
        tvDest = rootView.findViewById(R.id.tvDest);
        llBagAsset = rootView.findViewById(R.id.llBagAsset);
        tvContainerId = rootView.findViewById(R.id.tvContainerId);
        tvBagNo = rootView.findViewById(R.id.tvBagNo);
        llSwitch = rootView.findViewById(R.id.llSwitch);
        tvSwitchTip = rootView.findViewById(R.id.tvSwitchTip);
        llWaybillInfo = rootView.findViewById(R.id.llWaybillInfo);
        tvWaybill = rootView.findViewById(R.id.tvWaybill);
        tvWaybillSortCode = rootView.findViewById(R.id.tvWaybillSortCode);
        tvWaybillWeight = rootView.findViewById(R.id.tvWaybillWeight);
        tvWaybillType = rootView.findViewById(R.id.tvWaybillType);
        tvWaybillDest = rootView.findViewById(R.id.tvWaybillDest);
        lvWaybill = rootView.findViewById(R.id.lvWaybill);
        llBottomButton = rootView.findViewById(R.id.llBottomButton);
        tvBuildConfig = rootView.findViewById(R.id.tvBuildConfig);
        unlockView = rootView.findViewById(R.id.unlockView);
        // The slider starts disabled, so the onUnlocked callback set in initListener cannot fire
        // until setSlidEnable(true) is called.
        unlockView.setSlidEnable(false);

    }

    private void initListener() {
        // Looked up here rather than stored as a field; the switch listener below captures it so
        // it can swap the icon.
        ImageView imv_switch_waybill = rootView.findViewById(R.id.imv_single_list_switch);
        llSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The current visibility of llWaybillInfo decides the mode. If the single details
                // are showing, the list is shown and the details are hidden, and the reverse
                // otherwise; the tip text and icon are swapped to match.
                if (llWaybillInfo.getVisibility() == View.VISIBLE) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    llWaybillInfo.setVisibility(View.GONE);
                    tvSwitchTip.setText(R.string.build_bag_waybill_show_single);
                    imv_switch_waybill.setBackgroundResource(R.mipmap.ic_switch_waybill_info);
                } else {
                    lvWaybill.setVisibility(View.GONE);
                    llWaybillInfo.setVisibility(View.VISIBLE);
                    tvSwitchTip.setText(R.string.build_bag_waybill_show_list);
                    imv_switch_waybill.setBackgroundResource(R.mipmap.ic_switch_waybill_list);
                }
            }
        });
        tvBuildConfig.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (switchFragment != null) {
                    switchFragment.showBuildBagConfigDialog();
                }
            }
        });

        // Runs commit once the user completes the slide gesture.
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                commit();
            }
        });

    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_build_bag_blue_box;
    }

    @Override
    protected void onPrepareData(Bundle bundle) {
    }

    @Override
    public void onScanResult(String scanResult) {
        // The base class handles the scan first, then the string goes through local validation.
        super.onScanResult(scanResult);
        onHandleData(scanResult);
    }

    private void onHandleData(String inputStr) {
        // The repeat check comes before everything else, so a duplicate scan is dropped without
        // parsing and without any feedback.
        if (RepeatScanUtils.isRepeatScan(inputStr)) {
            return;
        }
        // A scan made while a request is in flight is dropped silently here.
        if (isRequest) {
            return;
        }
        // The intercept scene is set before parsing; onVisibleChanged sets the same value again
        // whenever the screen becomes visible.
        HeaderSupplementUtils.setInterceptScene("12403");
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(inputStr);
        if (isRequest) {
            Log.i("BuildBagTag", TAG + " # onHandleData isRequesting() inputStr:" + inputStr);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        // The input is accepted if it matches either format, for example a valid package number
        // that is not a waybill number. Input that matches neither format gets the error tone and
        // toast.
        if (!WayBillUtils.isWaybillNo(waybillEntity.getWaybill())
                && !WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_blue_error);
            return;
        }
        // Sets isRequest, so later scans are ignored until cancelProgress runs.
        showProgress();

    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // Scanning is enabled only while the fragment is visible. cancelProgress also runs on
        // every visibility change, so a pending-request state and its loading dialog are cleared
        // when the screen is hidden or shown again.
        setScanEnable(isVisibleToUser);
        cancelProgress();
        if (isVisibleToUser) {
            HeaderSupplementUtils.setInterceptScene("12403");
        }
    }

    @Override
    public BuildBagWinePalletContract.Presenter createPresenter() {
        return new BuildBagWinePalletPresenter();
    }

    @Override
    public void showProgress() {
        // The flag is set before the dialog is shown, so the check in onHandleData takes effect at
        // once.
        isRequest = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        isRequest = false;
        hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String errCode, String errMsg) {

    }

    private void commit() {


    }

}
