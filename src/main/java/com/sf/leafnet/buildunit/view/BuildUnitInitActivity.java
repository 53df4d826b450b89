/*
 * Takes a scanned or typed number, works out what kind of container or item it is, and either
 * starts a presenter request or opens another activity directly. Scans from the camera
 * (discernSuccess) and from the custom keyboard both go through onHandleData. That method picks a
 * branch from the sorting plugin flag, the inner-city and trust-customer modes, and whether a wine
 * box or HC box is already held. The presenter replies through the BuildUnitInitContract.View
 * callbacks in this class, which hide the loading dialog, fill RefactorBuildBagCache,
 * BuildUnitCache or WinePackageCache, and start the add-waybill, affirm or wine package screens.
 * The fields for box numbers, piece type and mode carry state from one scan to later callbacks, so
 * a box scan changes how the next package or waybill is handled.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BasicTableUpdateUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.TrustCustomerBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.buildunit.constants.BuildUnitCache;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.constants.WinePackageCache;
import com.sf.leafnet.buildunit.presenter.impl.BuildUnitInitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildUnitInitContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据单号判断是包裹号/运单号，获取对应的页面
 */
public class BuildUnitInitActivity extends BaseScanActivity<BuildUnitInitContract.View, BuildUnitInitContract.Presenter> implements BuildUnitInitContract.View {

    /**
     * Prefix joined to messages logged under the "BuildUnitTag" tag, as in discernFailure.
     */
    private static final String LOG_TAG = "RefactorBuildUnitInitA ";
    private TextView mScanTipTextView;
    /**
     * Wine box number currently held. While it is non-empty, bag and cage scans are not routed,
     * the fallback error toast changes wording, back clears it instead of finishing, and the
     * sub-main and AOI callbacks refuse the scan.
     */
    private String mWineBoxNo = "";
    /**
     * HC box number stored when an HC box is scanned. It is copied into bag info as the boarding
     * box number, passed to getBuildBagInfoByWaybill, and while set it turns off the limit-stop
     * check in checkShowLimitType.
     */
    private String mHCBoxNumber = "";
    /**
     * Wine package type sent to onCreateWinePackage: "1" for area and "2" for province network, as
     * the comments in getPackageType say. onCreateWinePackageResult copies it into the response,
     * and gotoWinePackageActivity clears it.
     */
    private String mWinePackageType = "";
    private TextView mWineBoxNoTextViewNumber;
    private View mWineBoxNoLayout;
    private TextView mtvTitle;
    private TwoButtonDialog mCreateTempBagDlg;
    private SFScannedEditText edtCInputUnit;
    /**
     * Set to true after an HC box scan. It blocks the RFID, HC box and wine box branches of
     * onHandleData, so a second container cannot be started on top of the first. onStart (after
     * wine box completion) and setBackListener reset it.
     */
    private boolean isScanBox = false;
    /**
     * Inner-city mode. processInnerCityBuildBag turns it on and onRequestData turns it off. In
     * this mode only package or waybill numbers are accepted, and bag info whose piece type is not
     * "4" is refused in every result callback.
     */
    private boolean innerCityBuild = false;
    /**
     * Piece type sent with getBuildBagInfoByWaybill: "0" ordinary, "3" RF piece, "4" inner city.
     * The shipment-process methods set it just before createTempBag reads it.
     */
    private String mPieceType = "0";
    /**
     * Holds the most recent confirmation dialog, so that showLimitIntercept can dismiss one that
     * is still showing before opening its own.
     */
    private TwoButtonDialog commonDialog;
    /**限制停收 是否展示*/
    private boolean mIsShowLimitType=false;

    /**
     * Starts the screen with no extras. onRequestData then finds no "key_jump_buildbag_from" and
     * stores an empty string for that preference.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BuildUnitInitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_unit_or_waybill;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mWineBoxNoLayout = findViewById(R.id.wine_box_no_layout);
        mScanTipTextView  = findViewById(R.id.scan_tip_text_view);
        mtvTitle = findViewById(R.id.other_info_for_build_unit_title);
        mWineBoxNoTextViewNumber = findViewById(R.id.wine_box_no_text_view_number);
        MediaPlayHelper.preparePlay();
        edtCInputUnit = (SFScannedEditText) findViewById(R.id.edtCInputUnit);

        // Keyboard-entered text takes the same path as a camera scan, so every rule in
        // onHandleData also applies to typed numbers.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String txt) {
                onHandleData(txt);
            }
        });
        edtCInputUnit.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at 32 characters.
        edtCInputUnit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        // The same intercept scene is set again in onResume, so it is in place whenever the screen
        // returns to the foreground, not only when it is first created.
        HeaderSupplementUtils.setInterceptScene("10600");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10600");
    }

    @Override
    protected void onRequestData() {
        // Each data request starts outside inner-city mode. That mode is only switched on again
        // from the overflow menu.
        innerCityBuild = false;
        BasicTableUpdateUtils.updateBasicTableData(this);
        // The mode flag is read from preferences and defaults to true. Only build-unit mode wires
        // the right "more" icon to showOperatePop. The other mode only changes the title.
        BuildUnitConstants.isBuildUnit = PreferenceUtils.getBoolean("KeyIsBuildUnit", true);
        if (BuildUnitConstants.isBuildUnit) {
            setBarTitle(R.string.activity_build_unit_title);
            setRightVisibility(View.VISIBLE);
            setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOperatePop();
                }
            });
        } else {
            setBarTitle(R.string.activity_add_waybill_bin_code);
        }
        // The launch source is saved to preferences so later screens can read it, or cleared when
        // absent. A trust-load-vehicle launch also switches this screen's title and hints through
        // processTrustCustomerBuildBag.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("key_jump_buildbag_from"))) {
            PreferenceUtils.putString("key_jump_buildbag_from", getIntent().getStringExtra("key_jump_buildbag_from"));
            if (TextUtils.equals(getIntent().getStringExtra("key_jump_buildbag_from"), Constants.ACTION_TRUST_LOAD_VEHICLE)) {
                // 装车跳转入包流程 (信任客户间串)
                processTrustCustomerBuildBag();
            }
        } else {
            PreferenceUtils.putString("key_jump_buildbag_from", "");
        }
    }

    /**
     * Shows the overflow menu under the right icon, one third of the screen wide. Which items are
     * visible depends on whether the sorting plugin is active.
     */
    private void showOperatePop() {
        View anchor = getRightIcon();
        View contentView = View.inflate(BuildUnitInitActivity.this, R.layout.pop_build_unit, null);

        DisplayMetrics distance = getResources().getDisplayMetrics();
        final PopupWindow mPopBuildUnit = new PopupWindow(contentView, distance.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvPopBagPrint = contentView.findViewById(R.id.tv_pop_bag_print);
        TextView tvPopAoi = contentView.findViewById(R.id.tv_pop_aoi);
        TextView tvPopSubMain = contentView.findViewById(R.id.tv_pop_sub_main);
        TextView tvInnerCityBuild = contentView.findViewById(R.id.tv_inner_city_build);
        View viewPopLine3 = contentView.findViewById(R.id.view_pop_line_3);
        // When sorting is active, print, AOI and inner-city building are hidden and only the
        // sub-main entry stays visible.
        if (!PluginUtils.isSorting()) {
            tvPopBagPrint.setVisibility(View.VISIBLE);
            tvPopAoi.setVisibility(View.VISIBLE);
            tvPopSubMain.setVisibility(View.VISIBLE);
            tvInnerCityBuild.setVisibility(View.VISIBLE);
        } else {
            // 分拣屏蔽
            tvPopBagPrint.setVisibility(View.GONE);
            tvPopAoi.setVisibility(View.GONE);
            tvPopSubMain.setVisibility(View.VISIBLE);
            viewPopLine3.setVisibility(View.GONE);
            tvInnerCityBuild.setVisibility(View.GONE);
        }
        tvPopBagPrint.setText(R.string.build_unit_print_bag);
        // A background drawable is set alongside outside-touchable, so a touch outside the popup
        // dismisses it.
        mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0));//设置显示背景
        mPopBuildUnit.setOutsideTouchable(true);//非PopupWindow区域是否可触摸，默认false
        mPopBuildUnit.setTouchable(true);
        // The whole window is dimmed to 0.7 while the popup is open. The dismiss listener puts it
        // back to 1.
        backgroundAlpha(0.7f);
        mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The horizontal offset centres the popup on the screen when it is measured from the
        // anchor's left edge. For example, on a 1080 px wide screen the popup is 360 px wide and
        // the offset is 540 - 180 = 360.
        int popupWidth = distance.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
        // The overload that also takes a gravity argument exists only from API 19, so older
        // devices use the three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopBuildUnit.showAsDropDown(anchor, popupWidth, 0, 8);

        } else {
            mPopBuildUnit.showAsDropDown(anchor, popupWidth, 0);
        }

        tvPopBagPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBuildUnit.dismiss();
                startActivity(BuildScanPrintActivity.class);

            }
        });
        tvPopSubMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBuildUnit.dismiss();
                // The sub-main entry opens only when the "MOM_SON_BUILD_BAG" position switch is
                // on. Otherwise a not-available toast is shown.
                if (PositionControl.isSwitchEntry("MOM_SON_BUILD_BAG", false, true)) {
                    startActivity(SubMainBuildBagInitActivity.class);
                } else {
                    ToastUtil.showToast(UiUtils.getString(R.string.build_sub_main_not_use));
                }
            }
        });
        tvPopAoi.setTypeface(null, Typeface.NORMAL);
        tvPopAoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBuildUnit.dismiss();
                startActivity(BuildAoiActivity.class);
            }
        });
        tvInnerCityBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mPopBuildUnit.dismiss();
                processInnerCityBuildBag();
            }
        });

    }


    /**
     * 入城快递间串
     */
    private void processInnerCityBuildBag() {
        // Switches on inner-city mode and changes the hints. From then on onHandleData accepts
        // only package or waybill numbers, and the callbacks check for piece type "4".
        innerCityBuild = true;
        setBarTitle(getString(R.string.build_unit_inner_city_title));
        edtCInputUnit.setEditHint(getString(R.string.activity_please_scan_package_or_waybill));
        mScanTipTextView.setText(R.string.activity_please_scan_package_or_waybill);
    }

    /**
     * 信任客户间串
     */
    private void processTrustCustomerBuildBag() {
        // Only hides the menu icon and changes the title and hints. The trust-customer branch in
        // onHandleData depends on TrustCustomerBuildUtils, not on this method.
        setRightVisibility(View.GONE);
        setBarTitle(getString(R.string.bl_build_title));
        edtCInputUnit.setEditHint(getString(R.string.activity_please_scan_package_or_waybill));
        mScanTipTextView.setText(R.string.activity_please_scan_package_or_waybill);
    }

    public void backgroundAlpha(float bgAlpha) {
        // The alpha is applied to the window's own layout attributes, so the whole activity fades,
        // not a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void discernSuccess(String numberCode) {
        onHandleData(numberCode);
    }

    @Override
    protected void discernFailure(int errorCode) {
        Log.e("BuildUnitTag", LOG_TAG + "discernFailure error=" + errorCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The input is cleared every time the screen becomes visible again, so a number from
        // before does not stay in the field.
        edtCInputUnit.getEditText().setText("");

        // A static flag set when wine box building completes. It is used once here (reset to
        // false), and all box state is cleared so the next scan starts with the default layout.
        if (BuildUnitConstants.isBuildUnitWineBoxComplete) {
            BuildUnitConstants.isBuildUnitWineBoxComplete = false;
            isScanBox = false;
            mWineBoxNo = "";
            mHCBoxNumber = "";
            mWinePackageType = "";
            updateUI(0);

        }
    }

    @Override
    public BuildUnitInitContract.Presenter createPresenter() {
        return new BuildUnitInitPresenter();
    }

    /**
     * Branch order matters. The repeat-scan filter runs first, then the sorting path, then
     * inner-city, trust-customer, RFID, HC box, wine box, bag, cage and finally commonBuildUnit. A
     * number that matches several patterns takes the earliest branch, and a held box turns the
     * container branches off.
     */
    public void onHandleData(String number) {
        if(RepeatScanUtils.isRepeatScan(number)){
        	return;
        }
        // Containers are refused in sorting mode. Everything else goes to commonBuildUnit. If that
        // returns false (not a package, waybill or cold-materials number), nothing more is shown.
        if (PluginUtils.isSorting()) {
            Log.i(TAG, " isSorting : " + number);
            // 分拣不支持包号、笼号、酒箱等容器
            if (isBagUnit(number)) {
                ToastUtil.showToast(R.string.sorting_not_support);
                return;
            }
            commonBuildUnit(number);
            return;
        }
        WaybillEntity waybillEntity;
        // The parsed waybill field, not the raw scan, decides whether the number counts as a
        // package or waybill number.
        if (innerCityBuild) {
            waybillEntity = WayBillUtils.parseWayBill(number);
            if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())
                    || WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                commonBuildUnit(number);
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_unit_activity_scan_legitimate_package_or_waybillno);
            }
        } else if (TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
            waybillEntity = WayBillUtils.parseWayBill(number);
            // 1.如果扫描包裹号，进入包裹号的录入流程
            if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
                commonBuildUnit(number);
            } else if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                // 2.如果扫描运单号，判断运单号是否在白名单内
                if (TrustCustomerBuildUtils.checkInputInList(waybillEntity.getWaybill())) {
                    if (CheckOpenUtils.getInstance().getCreateTempBagSwitch()) {
                        createTempBagHintDlg(waybillEntity.getWaybill());
                    } else {
                        ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
                        return;
                    }
                } else {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(String.format(getString(R.string.bl_build_not_in), waybillEntity.getWaybill()));
                }
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_unit_activity_scan_legitimate_package_or_waybillno);
                return;
            }
        } else if(WayBillUtils.isRFIDPocketNo(number) && !isScanBox){
            showLoadingDialog();
            getPresenter().getBuildBagInfoByRFID(number);
        }else if (WayBillUtils.isHCBoxNo(number) && TextUtils.isEmpty(mHCBoxNumber) && !isScanBox) {// 如果扫描HC箱
            BuildUnitCache.clearData();
            MediaPlayHelper.playSuccessVoice();
            mHCBoxNumber = number;
            updateUI(3);
            isScanBox = true;
        }else if (WayBillUtils.isWineBoxNo(number) && TextUtils.isEmpty(mWineBoxNo) && !isScanBox) {// 如果扫描酒箱
            // Wine boxes need the usable switch turned on. The query result arrives in
            // queryWinePackageInfoSuc or queryWinePackageInfoFail.
            if (!CheckOpenUtils.getInstance().getWineBoxUsableSwitch()) {
                ToastUtil.showToast(getString(R.string.blue_box_no_open));
                return;
            }
            WinePackageCache.clearData();
            showLoadingDialog();
            getPresenter().queryWinePackageInfo(number);
        } else if (WayBillUtils.isBagNo(number) && TextUtils.isEmpty(mWineBoxNo)) {
            AddWaybillToBagActivity.start(this, number, 0);
        } else if (HandoverStringUtil.isCageExpressCode(number) && TextUtils.isEmpty(mWineBoxNo)) {
            AddWaybillToBagActivity.start(this, number, 1);
        } else if (commonBuildUnit(number)) {
            Log.i(TAG, " 仓管家普通建包 ");
        } else {
            MediaPlayHelper.playErrorVoice();
            // The error text changes with context: with a wine box held, only package or waybill
            // numbers are valid, so the toast asks for those.
            if (TextUtils.isEmpty(mWineBoxNo)) {
                ToastUtil.showToast(R.string.build_unit_activity_scan_legitimate_number_v1);
            } else {
                ToastUtil.showToast(R.string.build_unit_activity_scan_legitimate_package_or_waybillno);
            }
        }
    }

    /**
     * 是否是包号、笼号、酒箱、HC箱或RFID袋号
     */
    private boolean isBagUnit(String number) {
        // Used only by the sorting branch to refuse every kind of container before the normal
        // lookup.
        return WayBillUtils.isBagNo(number) || HandoverStringUtil.isCageExpressCode(number)
                || WayBillUtils.isWineBoxNo(number)
                || WayBillUtils.isHCBoxNo(number)
                || WayBillUtils.isRFIDPocketNo(number);
    }

    private boolean commonBuildUnit(String number) {
        // The scan is parsed first and the parsed waybill field is what gets checked and sent.
        // Returning true tells onHandleData that a request has started and the loading dialog is
        // showing. The reply comes back through getBuildBagInfoResult or getBuildBagInfoError.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(number);
        // 1.如果扫描包裹号，进入包裹号的录入流程
        // 2.如果扫描运单号，进入运单号的录入流程
        if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())
                || WayBillUtils.isWaybillNo(waybillEntity.getWaybill())
                || WayBillUtils.isColdMaterialsNO(waybillEntity.getWaybill())
        ) {
            showLoadingDialog();
            getPresenter().getBuildPackageInfo(waybillEntity.getWaybill());
            return true;
        } else {
            return false;
        }
    }

    /**
     * status =1为酒箱，status =3为HC箱
     * @param status
     */
    private void updateUI(int status) {
        // With no box held (any status), the layout goes back to the default hint and the box
        // panel is hidden. With a box held, status picks the panel title: 1 for wine box, 3 for HC
        // box. Any other status leaves the title and number as they are.
        if (TextUtils.isEmpty(mWineBoxNo) && TextUtils.isEmpty(mHCBoxNumber)) {
            setRightVisibility(View.VISIBLE);
            mWineBoxNoLayout.setVisibility(View.GONE);
            findViewById(R.id.vLine4).setVisibility(View.GONE);

            edtCInputUnit.setEditHint(getString(R.string.please_scan_package_waybill_wine));
            mScanTipTextView.setText(R.string.please_scan_package_waybill_wine);

        } else {
            // INVISIBLE keeps the title bar layout in place while the menu cannot be used, because
            // menu actions do not apply while a box is held.
            setRightVisibility(View.INVISIBLE);
            edtCInputUnit.getEditText().setText("");

            mWineBoxNoLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.vLine4).setVisibility(View.VISIBLE);
            // The size comes from the x16 dimension resource and is applied in raw pixels, because
            // getDimension already returns pixels.
            mWineBoxNoTextViewNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x16));
            if (status == 1) {
                mtvTitle.setText(getString(R.string.activity_wine_box_no));
                mWineBoxNoTextViewNumber.setText(SplitNumberUtil.splitNumber(mWineBoxNo,3));
            }else if(status ==3){//HC箱
                mtvTitle.setText(getString(R.string.blue_box_number));
                mWineBoxNoTextViewNumber.setText(mHCBoxNumber);
            }

            edtCInputUnit.setEditHint(getString(R.string.activity_please_scan_package_or_waybill));
            mScanTipTextView.setText(R.string.activity_please_scan_package_or_waybill);
        }
        // Inner-city mode always keeps the package-or-waybill hint, overriding whichever hint was
        // set above.
        if (innerCityBuild) {
            edtCInputUnit.setEditHint(getString(R.string.activity_please_scan_package_or_waybill));
            mScanTipTextView.setText(R.string.activity_please_scan_package_or_waybill);
        }

    }


    @Override
    public void checkTrayUsableResult(String boxNo, BaseException e) {
        // Answer to checkLoopContainerUsable, which queryWinePackageInfoSuc triggers when a wine
        // box has no package yet. A wine box leads to a confirmation dialog whose confirm button
        // (which == 1) goes on to getPackageType. Any other box number only plays the error sound.
        hideLoadingDialog();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (WayBillUtils.isWineBoxNo(boxNo)) {
            //先仅考虑酒箱
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        getPackageType(boxNo);
                    }
                }
            }, getString(R.string.build_shelf_tip_title), getString(R.string.blue_box_build_check));
        } else {
            MediaPlayHelper.playErrorVoice();
        }

    }

    @Override
    protected void setBackListener() {
        // Back first drops a held wine box and resets the layout, and only finishes the screen
        // when no wine box is held. isScanBox is reset in both cases.
        if(!TextUtils.isEmpty(mWineBoxNo)){
            mWineBoxNo = "";
            edtCInputUnit.setEditText("");
            updateUI(0);
        }else{
            finish();
        }
        isScanBox = false;
    }

    // -------------------------------- 获取建包信息 ------------------------

    /**
     * 建包
     */
    @Override
    public void getBuildBagInfoResult(String number, CommonBuildBagInfo commonBuildBagInfo, ArrayList<WaybillEntity> waybillEntities) {
        // Flow: clear the bag cache, report the scan, apply the inner-city piece-type check, send
        // completed bags to the affirm screen, then, if a bag id exists, check that it belongs to
        // this organisation before opening the add-waybill screen. With a blank bag id, no screen
        // is opened.
        hideLoadingDialog();
        RefactorBuildBagCache.clear();
        onSetSfGather(number, commonBuildBagInfo, true);


        Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
        // The same inner-city guard appears in every bag-info callback: in inner-city mode, bag
        // info with a piece type other than "4" is refused, and outside that mode a "4" bag still
        // opens in inner-city form.
        if (innerCityBuild && commonBuildBagInfo != null && !TextUtils.equals(commonBuildBagInfo.getPieceType(),
                "4")) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_not_inner_city_bag_hint));
            return;
        } else if (commonBuildBagInfo != null && TextUtils.equals(commonBuildBagInfo.getPieceType(), "4")) {
            intent.putExtra("KEY_INNER_CITY_BUILD_BAG", true);
        }

        // 已完成建包
        if (commonBuildBagInfo.getBagStatus() >= 2) {
            MediaPlayHelper.playSuccessVoice();
            RefactorBuildBagCache.setCommonBuildBagInfo(commonBuildBagInfo);
            Intent affirmIntent = new Intent(mContext, RefactorBuildAffirmActivity.class);
            if (!TextUtils.isEmpty(commonBuildBagInfo.getRfid())) {
                affirmIntent = new Intent(mContext, RFIDBuildAffirmActivity.class);
            }
            affirmIntent.putExtra("KeyBuildStatus", "1");
            startActivity(affirmIntent);
            return;
        }

        if (StringUtil.isNotBlank(commonBuildBagInfo.getBagId())) {
            // A bag owned by another organisation is refused. For a waybill number, the
            // temporary-bag switch can offer the confirmation dialog instead, and the toast
            // otherwise depends on the build-unit mode.
            if (!TextUtils.equals(commonBuildBagInfo.getOrgCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                if (WayBillUtils.isPackageNo(number)) {
                    ToastUtil.showToast(R.string.build_unit_package_no_used);
                } else {
                    // 兼容建临时笼
                    if (CheckOpenUtils.getInstance().getCreateTempBagSwitch()) {
                        createTempBagHintDlg(number);
                        return;
                    } else if (BuildUnitConstants.isBuildUnit) {
                        ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
                    } else {
                        ToastUtil.showToast(R.string.build_unit_activity_waybill_have_no_record);
                    }
                }
            } else {
                MediaPlayHelper.playSuccessVoice();
                // The add-waybill screen is told a real package exists when the bag number is a
                // package number or the bag has an RFID value.
                intent.putExtra("KEY_HAS_REAL_PACKAGE", WayBillUtils.isPackageNo(commonBuildBagInfo.getBagNo()) || !TextUtils.isEmpty(commonBuildBagInfo.getRfid()));
                // A held HC box is attached to the bag info before it is cached, so the next
                // screen sees it as the boarding box.
                if (StringUtil.isNotBlank(mHCBoxNumber)) {
                    commonBuildBagInfo.setBoardingBoxNo(mHCBoxNumber);
                }
                RefactorBuildBagCache.setCommonBuildBagInfo(commonBuildBagInfo);
                startActivity(intent);
            }
        }

    }

    @Override
    public void getBuildBagInfoByRFIDResult(CommonBuildBagInfo commonBuildBagInfo,String rfid,BaseException error,boolean isSuccess) {
        hideLoadingDialog();
        // Failure shows only the message when the error has no code, and otherwise shows the code
        // and message separated by a space.
        if (!isSuccess) {
            MediaPlayHelper.playErrorVoice();
            if(TextUtils.isEmpty(error.getErrCode())){
                ToastUtil.showToast(error.getErrMsg());
            }else{
                ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            }
            return;
        }
        BuildUnitCache.clearData();
        Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
        if (innerCityBuild && commonBuildBagInfo != null && !TextUtils.equals(commonBuildBagInfo.getPieceType(),
                "4")) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_not_inner_city_bag_hint));
            return;
        } else if (commonBuildBagInfo != null && TextUtils.equals(commonBuildBagInfo.getPieceType(), "4")) {
            intent.putExtra("KEY_INNER_CITY_BUILD_BAG", true);
        }
        // Null info means the RFID has no existing bag. A new bag info holding only the RFID is
        // cached and the add-waybill screen opens. The inner-city guard above does nothing in this
        // case because it requires non-null info.
        if(commonBuildBagInfo == null){
            //提交流程走原来的
            MediaPlayHelper.playSuccessVoice();
            intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
            CommonBuildBagInfo bagInfo = new CommonBuildBagInfo();
            bagInfo.setRfid(rfid);
            RefactorBuildBagCache.setCommonBuildBagInfo(bagInfo);
            startActivity(intent);
            return;
        }
        onSetSfGather(rfid, commonBuildBagInfo, true);

        // An existing bag found by RFID opens the add-waybill screen without the organisation
        // comparison that getBuildBagInfoResult makes.
        if (StringUtil.isNotBlank(commonBuildBagInfo.getBagId())) {
            MediaPlayHelper.playSuccessVoice();
            intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
            RefactorBuildBagCache.setCommonBuildBagInfo(commonBuildBagInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onGetBagInfoSubMain(String number, SubMomBuildBagInfo bagInfo, ArrayList<WaybillEntity> waybillEntities) {

        hideLoadingDialog();
        // Clears the base class's in-flight request flag so the next scan is handled.
        isRequesting = false;
        // Sub-main bags cannot be combined with a held wine box or HC box. Either one causes a
        // refusal before anything is cached.
        if (!TextUtils.isEmpty(mWineBoxNo)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.sub_main_waybill_build_unit_no_could);
            return;
        }
        if (!TextUtils.isEmpty(mHCBoxNumber)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.sub_main_waybill_build_unit_no_could);
            return;
        }

        // The sub-main info is cached before the status check, so the finish screen and the
        // add-waybill screen both read the same data.
        RefactorBuildBagCache.clear();
        RefactorBuildBagCache.setSubMomBuildBagInfo(bagInfo);
        Intent intent = new Intent(mContext, SubMainBuildAddWaybillActivity.class);
        if (bagInfo.getBagStatus() >= 2) {
            MediaPlayHelper.playSuccessVoice();
            Intent affirmIntent = new Intent(mContext, SubMainBuildFinishActivity.class);
            affirmIntent.putExtra("KeyBuildStatus", "1");
            startActivity(affirmIntent);
            return;
        }
        // With a bag number present, the organisation must match the user's. A mismatch gives a
        // toast that depends on whether the scan was a package number.
        if (!TextUtils.isEmpty(bagInfo.getBagNo())) {
            if (!TextUtils.equals(bagInfo.getOrgCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                if (WayBillUtils.isPackageNo(number)) {
                    ToastUtil.showToast(R.string.build_unit_package_no_used);
                } else {
                    ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
                }
            } else {
                MediaPlayHelper.playSuccessVoice();
                startActivity(intent);
            }
        }


    }

    @Override
    public void onGetBagInfoAoi(String number, AoiBuildBagInfo bagInfo, ArrayList<WaybillEntity> waybillEntities) {
        hideLoadingDialog();
        isRequesting = false;
        if (!TextUtils.isEmpty(mWineBoxNo)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_aoi);
            return;
        }
        if (!TextUtils.isEmpty(mHCBoxNumber)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_aoi);
            return;
        }
        // AOI building refuses bags that already contain cages or bags. A null count is treated as
        // zero.
        if ((bagInfo.getCageCount() != null && bagInfo.getCageCount() > 0) ||
                (bagInfo.getBagCount() != null && bagInfo.getBagCount() > 0)) {
            //包裹中包含笼或袋
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.aoi_build_with_cage);
            return;
        }

        Intent intent = new Intent(mContext, BuildAoiActivity.class);
        // The AOI bag data is copied into a PackageListBean. It is passed through BuildUnitCache
        // for the affirm screen and as an intent extra for BuildAoiActivity.
        PackageListBean bean = new PackageListBean();
        bean.setBagNo(bagInfo.getBagNo());
        bean.setBagId(bagInfo.getBagId());
        bean.setDestDeptCode(bagInfo.getBagDestCode());
        bean.setCellNo(bagInfo.getCellNo());
        bean.setCollectorNameAOI(bagInfo.getCollectorName());
        bean.setMainCollectorCode(bagInfo.getMainCollectorCode());
        bean.setRealCollectorCode(bagInfo.getRealCollectorCode());
        bean.setWaybillNoList(bagInfo.getWaybillNos());
        bean.setCageNoList(bagInfo.getCageNos());
        bean.setBagType("3");
        bean.setCount(String.valueOf(bagInfo.getCount()));
        bean.setPlanType("5");
        // Only status exactly 2 goes to the affirm screen in this callback, and it clears
        // BuildUnitCache and puts the bean there first.
        if (bagInfo.getBagStatus() == 2) {
            BuildUnitCache.clearData();
            BuildUnitCache.setListBean(bean);
            MediaPlayHelper.playSuccessVoice();
            Intent affirmIntent = new Intent(mContext, BuildAffirmActivity.class);
            affirmIntent.putExtra("KeyBuildStatus", "1");
            startActivity(affirmIntent);
            return;
        }
        // A blank bag id gives a toast without the error sound. A bag from another organisation is
        // refused. Otherwise BuildAoiActivity opens with the bean, unit, bag id and real-package
        // flag.
        if (!StringUtil.isNotBlank(bagInfo.getBagId())) {
            ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
        } else {
            if (!TextUtils.equals(bagInfo.getOrgCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                if (WayBillUtils.isPackageNo(bagInfo.getBagNo())) {
                    ToastUtil.showToast(R.string.build_unit_package_no_used);
                } else {
                    ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
                }
            } else {
                String unit = bagInfo.getBagNo();
                intent.putExtra("KEY_HAS_PACKAGE_DATA", bean);
                intent.putExtra("key_unit", unit);
                intent.putExtra("KEY_BAG_ID", bagInfo.getBagId());
                intent.putExtra("key_build_from_normal", true);
                intent.putExtra("KEY_HAS_REAL_PACKAGE", WayBillUtils.isPackageNo(unit));
                startActivity(intent);
            }
        }

    }


    /**
     * 获取酒箱包裹信息
     */
    @Override
    public void onGetWinePackage(String wineBoxNo, QueryWineBoxInfoResp resp) {
        // Caches the response, then gotoWinePackageActivity decides between the complete and
        // add-waybill screens from the response status.
        hideLoadingDialog();
        isRequesting = false;
        WinePackageCache.clearData();
        WinePackageCache.setBoxInfoResp(resp);
        gotoWinePackageActivity(resp);
    }

    /**
     * 获取建包数据接口异常
     * @param number 扫描单号
     * @param e      错误异常
     */
    @Override
    public void getBuildBagInfoError(String number, BaseException e, boolean isGetBaggageInfo) {
        // isGetBaggageInfo separates a failed bag lookup (true) from a failed validation (false).
        // On the lookup path, a null exception means no bag exists yet: a package number starts a
        // new bag, and a waybill number leads to the temporary-bag dialog or a toast.
        hideLoadingDialog();
        RefactorBuildBagCache.clear();
        onSetSfGather(number, null, isGetBaggageInfo);
        if (isGetBaggageInfo) {

            if (e != null) {
                //接口异常直接提示
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(e.getErrMsg());
                return;
            }
            // 包裹号建包
            if (WayBillUtils.isPackageNo(number)) {
                MediaPlayHelper.playSuccessVoice();
                Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
                intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                // The current inner-city mode is passed on because the new bag has no server bag
                // info to carry a piece type.
                intent.putExtra("KEY_INNER_CITY_BUILD_BAG", innerCityBuild);
                CommonBuildBagInfo commonBuildBagInfo = new CommonBuildBagInfo();
                commonBuildBagInfo.setBagNo(number);
                commonBuildBagInfo.setBoardingBoxNo(mHCBoxNumber);
                RefactorBuildBagCache.setCommonBuildBagInfo(commonBuildBagInfo);
                startActivity(intent);
            } else {
                MediaPlayHelper.playErrorVoice();
                // 兼容建临时笼
                if (CheckOpenUtils.getInstance().getCreateTempBagSwitch()) {
                    createTempBagHintDlg(number);
                } else if (BuildUnitConstants.isBuildUnit) {
                    ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
                } else {
                    ToastUtil.showToast(R.string.build_unit_activity_waybill_have_no_record);
                }
            }

        } else {
            // This one error code shows only its message and plays no error sound. All other
            // validation errors play the error sound and show the code and message joined with no
            // separator.
            if (TextUtils.equals(e.getErrCode(), "30309018")) {
                ToastUtil.showToast(e.getErrMsg());
                return;
            }
            //校验错误直接提示
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(mContext, e.getErrCode() + e.getErrMsg());
        }
    }

    /**
     * 查询酒箱包裹信息，未创建时先校验容器可用性，再弹窗创建
     *
     * @param resp
     */
    @Override
    public void queryWinePackageInfoSuc(QueryWineBoxInfoResp resp, String wineBoxNo) {
        // Null means the wine box has no package yet. The loading dialog stays visible until
        // checkTrayUsableResult hides it. A non-null response goes straight to the wine package
        // screen.
        if (resp == null) {
            //容器可用性校验
            getPresenter().checkLoopContainerUsable(wineBoxNo);
        } else {
            hideLoadingDialog();
            gotoWinePackageActivity(resp);
        }

    }

    /**
     * 获取包裹类型
     */
    private void getPackageType(String wineBoxNo) {
        // Switch value 0 lets the user pick the type in a dialog, value 1 fixes type "1", and any
        // other value fixes type "2". Each path ends in onCreateWinePackage.
        if (CheckOpenUtils.getInstance().getWinePackageTypeSwitch() == 0) {
            MediaPlayHelper.playErrorVoice();
            //展示类型选择
            showCheckList(wineBoxNo);
        } else {
            if (CheckOpenUtils.getInstance().getWinePackageTypeSwitch() == 1) {

                //片区
                mWinePackageType = "1";
            } else {
                //省网
                mWinePackageType = "2";
            }
            showLoadingDialog();
            getPresenter().onCreateWinePackage(wineBoxNo, mWinePackageType);
        }

    }

    /**
     * The list has two items, so position 0 maps to type "1" and any other non-negative position
     * to "2". A negative position (nothing selected) leaves the dialog open and sends nothing.
     */
    private void showCheckList(String wineBoxNo) {
        SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
        List<String> stringList = new ArrayList<>();
        String areaCodeName = getString(R.string.fw_choose_package_type_1);
        String provinceCodeName = getString(R.string.fw_choose_package_type_2);
        stringList.add(areaCodeName);
        stringList.add(provinceCodeName);
        checkDialog.show();
        checkDialog.setTitle(getString(R.string.build_virtual_unit_tips_title));
        checkDialog.setNoticeMsg(getString(R.string.blue_box_build_type_check));
        checkDialog.setRgGroupContent(stringList);
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                // The left button only closes the dialog. No wine package is created.
                checkDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int position) {
                if (position >= 0) {
                    if (position == 0) {
                        mWinePackageType = "1";
                    } else {
                        mWinePackageType = "2";
                    }
                    showLoadingDialog();
                    getPresenter().onCreateWinePackage(wineBoxNo, mWinePackageType);
                    checkDialog.dismiss();
                }
            }
        });
    }

    /**
     * 创建酒箱包裹
     *
     * @param e           错误异常
     */
    @Override
    public void onCreateWinePackageResult(BaseException e, String packageNo, String wineBoxNo) {
        // On success, a response is built locally from the new package number, the wine box number
        // and the chosen type, and handed to the same screen router the query path uses.
        hideLoadingDialog();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        WinePackageCache.clearData();
        QueryWineBoxInfoResp resp = new QueryWineBoxInfoResp();
        resp.setPackageNo(packageNo);
        resp.setWineBoxNo(wineBoxNo);
        resp.setPackageType(mWinePackageType);
        gotoWinePackageActivity(resp);

    }

    /**
     * 跳转酒箱建包页面
     */
    private void gotoWinePackageActivity(QueryWineBoxInfoResp resp) {
        // Status "2" opens the complete screen, and anything else opens the add-waybill screen.
        // The response is cached before the start, and the chosen type is cleared so the next box
        // starts without one.
        MediaPlayHelper.playSuccessVoice();
        Intent intent;
        if (TextUtils.equals(resp.getStatus(), "2")) {
            //跳转完成页面
            intent = new Intent(this, WinePackageCompleteActivity.class);
        } else {
            intent = new Intent(this, WinePackageAddWaybillActivity.class);
        }
        WinePackageCache.setBoxInfoResp(resp);
        mWinePackageType = "";
        startActivity(intent);
    }

    /**
     * 查询包裹酒箱信息接口失败
     *
     * @param e 异常
     */
    @Override
    public void queryWinePackageInfoFail(BaseException e) {
        hideLoadingDialog();
        MediaPlayHelper.playErrorVoice();
        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
    }

    /**
     * 上报扫描信息
     *
     * @param number     扫描单号信息
     * @param info       已建信息
     * @param codePassed 通过校验状态
     */
    private void onSetSfGather(String number, CommonBuildBagInfo info, boolean codePassed) {

        // Delegates to the presenter. codePassed is true from the success callbacks and carries
        // isGetBaggageInfo from the error callback.
        getPresenter().onSetSfGather(number, info, codePassed);
    }


    /**
     * 校验单号去掉末尾3位后是否为本网点代码
     * @param number 扫描单号
     * @return
     */
    private boolean checkDeptCode(String number) {
        //去掉末尾3位
        return number.substring(0, number.length() - 3).equals(UserInfo.getOrgCode());
    }

    /**
     * 根据运单号进行包裹录入
     * @param waybillNo 运单号
     */
    private void createTempBagHintDlg(String waybillNo) {
        // Confirmation before building a temporary bag from a waybill. On confirm (which == 1),
        // the limit flag is computed and given to the presenter before queryWaybillDetail, so the
        // later bag request uses the current value. The answer arrives in
        // onQueryWaybillDetailResult.
        String title = getString(R.string.warm_prompt);
        String message = getString(R.string.build_unit_init_scan_waybill_hint);
        mCreateTempBagDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    showLoadingDialog();
                    checkShowLimitType();//检查是否展示限制停收
                    getPresenter().setIsNeedCheckLimit(mIsShowLimitType);
                    getPresenter().queryWaybillDetail(waybillNo, "84");
                }
            }
        }, title, message, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
    }

    @Override
    public void onQueryWaybillDetailResult(RlsWaybillBean bean) {
        hideLoadingDialog();
        if (innerCityBuild) {
            innerCityShipmentProcess(bean); // 入城快递间串流程
        } else {
            routeShipmentProcess(bean); // 路由运单间串流程
        }
    }

    private void innerCityShipmentProcess(final RlsWaybillBean rlsWaybillBean) {
        // A waybill that is not inner-city gets a warning dialog. Confirming still builds it with
        // piece type "4", and cancelling does nothing. An inner-city waybill is built as "4" with
        // no dialog.
        if (!BuildUnitUtils.isInnerCityWaybill(rlsWaybillBean)) {
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String message = String.format(getString(R.string.build_unit_not_inner_city_hint), rlsWaybillBean.getNumberBean().getWaybill());
            MediaPlayHelper.playErrorVoice();
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        mPieceType = "4";
                        createTempBagByWaybillWithCheck(rlsWaybillBean);
                    }
                }
            }, title, message, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
        } else {
            mPieceType = "4";
            createTempBagByWaybillWithCheck(rlsWaybillBean);
        }
    }

    /**
     * 路由运单间串流程(普件、重货、RF件)
     *
     * @param rlsWaybillBean
     */
    private void routeShipmentProcess(final RlsWaybillBean rlsWaybillBean) {
        // A DT1 route waybill asks whether to treat it as an RF piece. Confirm builds with "3",
        // and any other button builds with "0", so both choices go on to the bag request. Other
        // waybills build as "0" directly.
        if (BuildUnitUtils.isDT1RouteWaybill(rlsWaybillBean)) { // RF件
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String message = String.format(UiUtils.getString(R.string.rf_package_build),
                    rlsWaybillBean.getNumberBean().getWaybill());

            SoundManager.playSoundByMedia(R.raw.error, true);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) { // RF件
                        mPieceType = "3";
                        createTempBagByWaybillWithCheck(rlsWaybillBean);
                    } else { // 普件
                        mPieceType = "0";
                        createTempBagByWaybillWithCheck(rlsWaybillBean);
                    }
                }
            }, title, message, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
        } else { // 普件、重货
            mPieceType = "0";
            createTempBagByWaybillWithCheck(rlsWaybillBean);
        }
    }

    private void createTempBagByWaybillWithCheck(final RlsWaybillBean rlsWaybillBean) {

        // The first attempt always asks the server to apply the limit checks (isCheckLimit true).
        createTempBag(rlsWaybillBean, true);

    }

    /**
     * Second chance after the server returns one of the two intercept codes, and callers pass only
     * those codes. The sub-main code retries at once when the sub-main switch is 0. Otherwise a
     * dialog explains the case, reports the user's choice with intercept type 117 or 116, and on
     * confirm retries with checking turned off.
     */
    private void createTempBagByWaybillWithCheckOrNot(final RlsWaybillBean rlsWaybillBean, final String errCode) {
        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String message = "";
        int finalInterceptType = 0;
        if ("30309057".equals(errCode)) { // 子母包
            //如果子母包开关关闭,直接录入
            if (CheckOpenUtils.getInstance().getSubMainBuildBagSwitch() == 0) {
                createTempBag(rlsWaybillBean, false);
                return;
            }
            finalInterceptType = 117;
            message = getString(R.string.build_bag_hint_build_sub_main_bag);
        } else if ("30309056".equals(errCode)) { // 单独建包
            finalInterceptType = 116;
            message = getString(R.string.build_bag_hint_seperate_build_bag);
        }
        final int finalInterceptType1 = finalInterceptType;
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    //拦截驾驶舱上报
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 2, finalInterceptType1);
                    createTempBag(rlsWaybillBean, false);
                } else {
                    //拦截驾驶舱上报
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 2, finalInterceptType1);
                }
            }
        }, title, message, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
    }


    /**
     * Sends the current piece type and HC box number with the waybill, so these fields must be set
     * before the call.
     */
    private void createTempBag(final RlsWaybillBean rlsWaybillBean, boolean isCheckLimit) {
        showLoadingDialog();
        getPresenter().getBuildBagInfoByWaybill(mPieceType,mHCBoxNumber, rlsWaybillBean, isCheckLimit);
    }


    @Override
    public void getBuildBagInfoByWaybillResult(CommonBuildBagInfo commonBuildBagInfo, BaseException e, boolean isSuccess, RlsWaybillBean bean) {
        hideLoadingDialog();
        // Failure with either intercept code opens the second-chance dialog. Any other code only
        // shows the code and message.
        if (!isSuccess) {
            MediaPlayHelper.playErrorVoice();
            if ("30309057".equals(e.getErrCode()) || "30309056".equals(e.getErrCode())) {
                createTempBagByWaybillWithCheckOrNot(bean, e.getErrCode());
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }
        BuildUnitCache.clearData();
        Intent intent = new Intent(mContext, BuildAddWaybillActivity.class);
        if (innerCityBuild && commonBuildBagInfo != null && !TextUtils.equals(commonBuildBagInfo.getPieceType(),
                "4")) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_not_inner_city_bag_hint));
            return;
        } else if (commonBuildBagInfo != null && TextUtils.equals(commonBuildBagInfo.getPieceType(), "4")) {
            intent.putExtra("KEY_INNER_CITY_BUILD_BAG", true);
        }

        // Only a result with a bag id opens the add-waybill screen. A null or id-less result ends
        // with no screen opened.
        if (commonBuildBagInfo != null && StringUtil.isNotBlank(commonBuildBagInfo.getBagId())) {
            MediaPlayHelper.playSuccessVoice();
            intent.putExtra("KEY_HAS_REAL_PACKAGE", true);
            RefactorBuildBagCache.setCommonBuildBagInfo(commonBuildBagInfo);
            startActivity(intent);
        }
    }


    /**
     * The limit-stop prompt is turned on only when no HC box is held, the user's city is in the
     * China area, and the screen is in build-unit mode. Example: an HC box held in build-unit mode
     * gives false, and no box in a China city in build-unit mode gives true.
     */
    private void checkShowLimitType() {
        if (!StringUtil.isNotBlank(mHCBoxNumber) && CountryUtils.isChinaArea(UserInfo.getCityCode())) {
            // 未扫HC箱 && 国内 && 建包模式
            mIsShowLimitType = BuildUnitConstants.isBuildUnit;
        } else {
            mIsShowLimitType = false;
        }
    }

    @Override
    public void showLimitIntercept(final RlsWaybillBean rlsWaybillBean) {
        // Closes any open confirmation first, so only the limit notice is showing. Its single
        // button always reports the intercept, whichever way the dialog is closed through its
        // listener.
        hideLoadingDialog();
        MediaPlayHelper.playErrorVoice();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean,
                        true, true, true, 2, 70);
            }
        }, getString(R.string.basebiz_basic_title),
                getString(R.string.build_unit_limit_intercept), true, getString(R.string.dialog_sure));
    }

}
