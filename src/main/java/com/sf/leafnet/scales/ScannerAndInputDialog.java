/*
 * A dialog fragment that collects a parcel weight from one of several sources: a Bluetooth-scale
 * tab, a fixed-weight input tab, an optional SKU code tab, or, on its own, a light-weight tab.
 * init must be called before the dialog is shown, because onCreateView picks the layout from which
 * fragments were passed in. On confirm it checks that some source has a value, validates the
 * manual value's format and the light weight's sign, and asks for confirmation above 100. It then
 * calls the dismiss listener with null and closes; the listener gets no data, so the caller reads
 * results from the fragments it supplied.
 */
package com.sf.leafnet.scales;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.SKUWeightUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.scales.fragment.InputFragment;
import com.sf.leafnet.scales.fragment.LightWeightFragment;
import com.sf.leafnet.scales.fragment.SKUCustomCodeInputFragment;
import com.sf.leafnet.scales.fragment.ScannerFragment;
import com.sf.leafnet.scales.widget.CommonSlidePageView;
import com.sf.leafnet.scales.widget.PagerListener;
import com.tencent.mars.xlog.Log;

public class ScannerAndInputDialog extends DialogFragment implements View.OnClickListener, PagerListener.OnTabClickListener, LightWeightFragment.OnLightWeightChangeListener {
    private CommonSlidePageView slidePageView;
    private InputFragment inputFragment;
    private ScannerFragment scannerFragment;
    private SKUCustomCodeInputFragment codeInputFragment;
    private LightWeightFragment lightWeightFragment;
    /**
     * Called with null once confirm passes validation; when it is null, confirm closes the dialog
     * without any validation.
     */
    private DialogInterface.OnDismissListener listener; //确认点击和取消点击的回调
    /**
     * Tab index applied in onCreateView, so setSelectItem must be called before the view is
     * created.
     */
    private int showCurrentItem = 0;

    private TextView tvConfirm;

    private String TAG = "ScannerAndInputDialog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bt_common_scales_layout, container, false);
        // requestFeature has to run before the window content is installed, which is why it sits
        // in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_round_white);
        slidePageView = view.findViewById(R.id.slide_view);
        // The tab layout needs both the input and scanner fragments; the SKU tab is added only
        // when the switch and SKU weighting are both on.
        if ((inputFragment != null && scannerFragment != null) || (CheckOpenUtils.getInstance().getSkuWeightSwitch() && SKUWeightUtils.isIsUseSKUWeight() && codeInputFragment == null && inputFragment != null && scannerFragment != null)) {
            slidePageView.setTabClickListener(this);
            if (CheckOpenUtils.getInstance().getSkuWeightSwitch() && SKUWeightUtils.isIsUseSKUWeight()) {
                slidePageView.init(getChildFragmentManager(), new String[]{"蓝牙称重", "固定重量", getString(R.string.bt_sku_title)}, new Fragment[]{scannerFragment, inputFragment, codeInputFragment});
            } else {
                slidePageView.init(getChildFragmentManager(), new String[]{"蓝牙称重", "固定重量"}, new Fragment[]{scannerFragment, inputFragment});
            }
            slidePageView.setSelectItem(showCurrentItem);
            slidePageView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            tvConfirm = slidePageView.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(this);
        } else if (lightWeightFragment != null) {
            slidePageView.setTabClickListener(this);
            slidePageView.init(getChildFragmentManager(), new String[]{"轻抛重量"}, new Fragment[]{lightWeightFragment});
            slidePageView.setSelectItem(showCurrentItem);
            slidePageView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            tvConfirm = slidePageView.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(this);
            tvConfirm.setClickable(false);
            tvConfirm.setTextColor(UiUtils.getColor(R.color.color999999));
        }
        return view;
    }

    /**
     * Registers this dialog with the light-weight fragment so the confirm button follows that
     * fragment's value.
     */
    public void init(DialogInterface.OnDismissListener listener, InputFragment inputFragment, ScannerFragment scannerFragment, LightWeightFragment weightFragment, SKUCustomCodeInputFragment codeInputFragment) {
        this.inputFragment = inputFragment;
        this.scannerFragment = scannerFragment;
        this.lightWeightFragment = weightFragment;
        this.codeInputFragment = codeInputFragment;
        if (lightWeightFragment != null) {
            lightWeightFragment.setWeightChangeListener(this);
        }
        this.listener = listener;
    }

    /**
     * The verify methods check only that a value is present, not its format.
     */
    private boolean verifyInputWeight() {
        return inputFragment != null && !TextUtils.isEmpty(inputFragment.getValue());
    }

    private boolean verifyLightWeight() {
        return lightWeightFragment != null && !TextUtils.isEmpty(lightWeightFragment.getCurWeightingResult());
    }

    private boolean verifyBtWeight() {
        return scannerFragment != null && !TextUtils.isEmpty(scannerFragment.getCurSelectMac());
    }

    /**
     * 手工录入重量超过100时弹出确认框，确认后直接提交
     */
    private boolean verifyWeightValue() {
        // Returns false both on a parse failure and above 100; in the second case submission
        // happens instead from the confirmation dialog.
        boolean canSubmitWeightValue = false;
        double weightValue = 0; //手工录入相关重量
        if (verifyInputWeight()) {
            try {
                weightValue = Double.parseDouble(inputFragment.getValue());
            } catch (Exception e) {
                Log.e("BtLockerTag", "parseDouble exception value:" + inputFragment.getValue());
                Log.e("BtLockerTag", "exception: " + e);
                ToastUtil.showToast(e.getMessage());
                return canSubmitWeightValue;
            }
            // Example: "150" parses to 150.0 > 100, so the confirmation dialog opens and its
            // button 1 submits; "100" passes straight through.
            if (weightValue > 100) {
                String tips = getString(R.string.bht_out_scope_weight_tips);
                new TwoButtonDialog(getContext(), new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            // listener is non-null here because this method is reached only from
                            // onClick's listener branch.
                            listener.onDismiss(null);
                            ScannerAndInputDialog.this.dismiss();
                        }
                    }
                }, tips);
                return canSubmitWeightValue;
            }
        }
        return true;
    }


    /**
     * 单独校验手工输入重量
     */
    private boolean checkInputWeightValue() {
        if (verifyInputWeight()) {
            // Example: ".5" and "5." are rejected with a toast; "5.5" is accepted.
            if (inputFragment.getValue().startsWith(".") || inputFragment.getValue().endsWith(".")) {
                ToastUtil.showToast(R.string.bt_scales_input_right_value);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 单独校验轻抛重量
     */
    private boolean checkLightWeightValue() {
        if (verifyLightWeight()) {
            double weightValue = 0; //轻抛重量
            try {
                // A parse failure here is only logged, with no toast, unlike verifyWeightValue.
                weightValue = Double.parseDouble(lightWeightFragment.getCurWeightingResult());
            } catch (Exception e) {
                Log.e("BtLockerTag", "parseDouble exception value:" + lightWeightFragment.getCurWeightingResult());
                Log.e("BtLockerTag", "exception: " + e);
                return false;
            }
            // Example: "0" or "-1.2" is rejected; "0.3" passes.
            if (weightValue <= 0) {
                ToastUtil.showToast(R.string.old_net_light_weight_than_zero);
                return false;
            } else {
                return true;
            }

        }
        return false;
    }

    public boolean verifyInput() {
        // Any one source is enough; the checks short-circuit in this order.
        return verifyInputWeight() || verifyLightWeight() || verifyBtWeight() || verifySKUInput();
    }

    /**
     * 校验是否获取SKU体积重量
     */
    public boolean verifySKUInput() {
        // Needs the SKU fragment to exist and the shared flag saying the SKU weight has been
        // fetched.
        return codeInputFragment != null && SKUWeightUtils.hasGetSKUWeight();
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {

            // Checks run in order: some value present, manual format, light weight positive,
            // manual range. Each failing step returns and leaves the dialog open.
            if (v.getId() == R.id.tv_confirm) {
                if (!verifyInput()) {
                    ToastUtil.showToast(UiUtils.getString(R.string.bt_sku_input_error_tips));
                    return;
                } else if (verifyInputWeight() && !checkInputWeightValue()) {
                    return;
                } else if (verifyLightWeight() && !checkLightWeightValue()) {
                    return;
                } else if (!verifyWeightValue()) {
                    return;
                }
                // Reached only when every check passes; execution then falls through to the
                // dismiss below.
                listener.onDismiss(null);
            }
        }
        // Also runs for cancel and for any click while listener is null, so those close the dialog
        // without notifying anyone.
        InputMethodUtils.hideSoftInput(getActivity());
        try {
            // dismiss can throw, for example after the host's state is saved, so the exception is
            // logged instead of crashing.
            dismiss();
        } catch (Exception e) {
            Log.e(TAG, " dismiss : " + e);
        }

    }

    public void setSelectItem(int currentItem) {
        showCurrentItem = currentItem;
    }

    @Override
    public void onClickTab(int currentItem) {
        // With the SKU switch off, index 2 is handed the other source's description; a selected
        // scale MAC takes precedence over the typed value.
        if (currentItem == 2 && !CheckOpenUtils.getInstance().getSkuWeightSwitch()) {
            if (!TextUtils.isEmpty(scannerFragment.getCurSelectMac())) {
                lightWeightFragment.setOtherWeightType("蓝牙称重");
            } else if (!TextUtils.isEmpty(inputFragment.getValue())) {
                lightWeightFragment.setOtherWeightType(inputFragment.getValue());
            } else {
                lightWeightFragment.setOtherWeightType("");
            }
        }

    }

    /**
     * Shows the SKU fragment's load-success tip; does nothing without that fragment.
     */
    public void updateForLoadInfo() {
        if (codeInputFragment != null) {
            codeInputFragment.showLoadSuccessTip();
        }
    }

    @Override
    public void onChangeLightWeight(String lightWeight) {
        // Relies on tvConfirm assigned in onCreateView; an empty value makes confirm unclickable
        // and grey.
        if (TextUtils.isEmpty(lightWeight)) {
            tvConfirm.setClickable(false);
            tvConfirm.setTextColor(UiUtils.getColor(R.color.color999999));
        } else {
            tvConfirm.setClickable(true);
            tvConfirm.setTextColor(UiUtils.getColor(R.color.Color_P));
        }
    }
}
