/*
 * Print screen that builds print jobs from its launch intent and passes them, with a Bluetooth
 * device name and address, to the presenter's connectAndPrt. onRequestData copies the extras into
 * fields, picks a device (falling back to the one DeviceManager stored) and starts the first
 * print. print() and getPickupBean read those same fields later. The complete button opens a
 * different bottom dialog depending on which data arrived, and the options there reprint, commit
 * an exception or leave the screen. onRequestData writes to views found in onPrepareView, so it
 * must run after onPrepareView.
 */
package com.sf.leafnet.print.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.WaybillAddressResp;
import com.sf.basebiz.bean.WaybillServiceResp;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.bean.print.WaybillResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.ExceptGatherUtils;
import com.sf.basebiz.utils.ExceptReportUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.Const;
import com.sf.leafnet.print.GridPrintBean;
import com.sf.leafnet.print.device.DeviceManager;
import com.sf.leafnet.print.model.PrintTempInvalidWaybillInfo;
import com.sf.leafnet.print.model.PrintTempWaybillInfo;
import com.sf.leafnet.print.model.RespUserBean;
import com.sf.leafnet.print.presenter.PrintPresenter;
import com.sf.leafnet.print.presenter.constract.PrintContr;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintGisResult;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.sf.leafnet.print.template.bean.UpdateAddressReq;
import com.sf.leafnet.print.utils.GatherPrintInfoUtils;
import com.sf.leafnet.print.widget.GifView;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：打印界面
 */
public class PrintActivity extends BaseActivity<PrintContr.View, PrintContr.Presenter> implements PrintContr.View, View.OnClickListener {
    /**
     * Compared with mExceptionType when the complete button is pressed; a match opens the
     * three-option dialog from showComplete46Dialog.
     */
    public static final String EXCEPT_CODE_46 = "900131";
    private BottomPopDialog m46Dialog;
    private TextView mTVTip;
    private String deviceAddr;
    private String deviceName;
    /**
     * Static, so every instance of this activity shares it; onRequestData overwrites it on each
     * launch with the transfer_key_bean extra, or with null when that extra is absent.
     */
    private static PrintInfo mPrineInfo;
    private String mExceptionType;
    private String exceptionDesc;
    private String mNewExceptionId;
    private String mExceptionId;
    private String mWaybillNo;
    private BottomPopDialog mBottomDialog;
    /**
     * When non-empty, print() sends only this reason and the device address to the presenter, and
     * the complete button goes straight home.
     */
    private String mReason;
    private boolean mShowDialog = false;
    private String remark;
    private String gridNumber;
    /**
     * Filled only by the list-taking start overload; when non-empty it selects batch printing in
     * print() and the grid dialog on the complete button.
     */
    private ArrayList<GridPrintBean> mGridContents;
    private PrintTempWaybillInfo mPrintTemp;
    private PrintTempInvalidWaybillInfo mPrintTempInvalid;
    private LinearLayout llFeedBack;
    private TextView tvFeedback;
    private HashMap<String, Object> fbBody;
    private String mTemporary;
    private BottomPopDialog mGridPrintDialog;
    private BottomPopDialog mTemporaryDialog;
    private TwoButtonDialog mEmpWrongEreaDialog; //敏感区代投提示弹窗
    /**
     * Created lazily by option 2 of the three-option dialog and then reused; scanned employee
     * codes are written into it while it is showing.
     */
    private JobNumberValidateDialog mJobNumberDialog;
    private Button completeBtn;


    /**
     * Puts the list under Const.PRINT_GRID and passes no device extras, so onRequestData falls
     * back to the device stored in DeviceManager.
     */
    public static void start(Context context,ArrayList<GridPrintBean> gridContents) {
        Intent intent = new Intent(context, PrintActivity.class);
        intent.putExtra(Const.PRINT_GRID, gridContents);
        context.startActivity(intent);
    }

    /**
     * The waybill info goes under "except_temp_waybill", which onRequestData reads into
     * mPrintTemp; that field then makes getPickupBean return a bean carrying only this object.
     */
    public static void start(Context context, String temporary, PrintTempWaybillInfo printTemp) {
        Intent intent = new Intent(context, PrintActivity.class);
        intent.putExtra(Const.PRINT_TEMPORARY, temporary);
        intent.putExtra("except_temp_waybill", printTemp);
        context.startActivity(intent);
    }

    private TextView mTvLocalDelivery;

    /**
     * Holds the normalized employee code from the last accepted scan or commitException call; it
     * is reset to an empty string on rejected input.
     */
    private String mJobNumber;

    @Override
    public void onScanResult(String barCode) {
        super.onScanResult(barCode);
        // Codes that RepeatScanUtils reports as repeats are dropped before any feedback is given.
        if(RepeatScanUtils.isRepeatScan(barCode)) {
            return;
        }
        //获取输入内容显示文本
        if (mJobNumberDialog != null && mJobNumberDialog.isShowing() && StringUtil.isEmpCode(barCode)) {
            mJobNumber = StringUtil.normEmpCode(barCode);
            mJobNumberDialog.setJobShowText(mJobNumber);
        } else {
            ToastUtil.showToast(R.string.print_please_scan_error);
            SoundManager.playSoundByMedia(R.raw.error);
            mJobNumber = "";
        }
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.bt_prt_title);
        setScanEnable(true);
        // Starts in the connected state; onRequestData switches this to false when no device can
        // be found.
        updateConnectState(true);
        setBackIcon(null);
        mTVTip = (TextView) findViewById(R.id.bt_tv_print_status);
        mTvLocalDelivery = findViewById(R.id.bt_tv_print_type);

        GifView gifView = findViewById(R.id.bt_lock_print_gif);
        gifView.setMovieResource(R.mipmap.bt_locker_printing);
        completeBtn = findViewById(R.id.bt_tv_print_complete);
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches are checked in order and the first match wins: grid list, temporary
                // waybill, invalid temporary waybill, the exception type, then an empty reason.
                // The last branch runs only when a reason is set, and it returns home with a
                // success toast.
                if (mGridContents != null && !mGridContents.isEmpty()) {
                    showGridComplete();
                }
                else if (mPrintTemp != null) {
                    showTemporary();
                } else if (mPrintTempInvalid != null) {
                    showTemporary();
                }
                else if (EXCEPT_CODE_46.equals(mExceptionType)) {
                    showComplete46Dialog();
                } else if (TextUtils.isEmpty(mReason)) {
                    showCompleteDialog();
                } else {
                    goHomeActivity();
                    ToastUtil.showToast(R.string.bt_print_invalid_success_toast);
                }
            }
        });

        //反馈选项
        llFeedBack = findViewById(R.id.llFeedBack);
        tvFeedback = findViewById(R.id.tvFeedback);
        tvFeedback.setText(Html.fromHtml(getString(R.string.print_feedback_click)));
        llFeedBack.setOnClickListener(this);
    }

    /**
     * 定位集包补打返回待集包
     */
    private void goHomeActivity() {
        // Starts the implicit action supplied by ExceptReportUtils and finishes this screen, so
        // the user cannot come back here.
        Intent intent = new Intent(ExceptReportUtils.getInstance().getExceptHomeAction());
        startActivity(intent);
        this.finish();
    }

    /**
     * Built once and reused. Options are matched by comparing their text rather than their
     * position: the first option reprints, and the fourth finishes without opening any other
     * screen.
     */
    private void showGridComplete() {
        if (mGridPrintDialog == null) {
            final List<String> moduleList46 = new ArrayList<>();
            moduleList46.add(getString(R.string.print_complete_select_1));
            moduleList46.add(getString(R.string.print_complete_select_4));
            mGridPrintDialog = new BottomPopDialog(this, moduleList46, new BottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dismiss is posted to the main handler, so it runs after this click
                    // callback has returned.
                    postDismissGridDialog();
                    if (moduleList46.get(position).equals(getString(R.string.print_complete_select_1))) {
                        // As in the other reprint options, the device is disconnected before
                        // print() runs again.
                        getPresenter().disConnectDevice();
                        print();
                    } else if (moduleList46.get(position).equals(getString(R.string.print_complete_select_4))) {
                        finish();
                    }
                }
            });
            mGridPrintDialog.setTitleVisibility(false);
        }
        if (!mGridPrintDialog.isShowing()) {
            mGridPrintDialog.show();
        }
    }

    /**
     * Same two options as the grid dialog, but the leave option goes to the exception home action
     * instead of only finishing.
     */
    private void showTemporary() {
        if (mTemporaryDialog == null) {
            final List<String> lists = new ArrayList<>();
            lists.add(getString(R.string.print_complete_select_1));
            lists.add(getString(R.string.print_complete_select_4));
            mTemporaryDialog = new BottomPopDialog(this, lists, new BottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    postDismissTemporaryDialog();
                    if (lists.get(position).equals(getString(R.string.print_complete_select_1))) {
                        getPresenter().disConnectDevice();
                        print();
                    } else if (lists.get(position).equals(getString(R.string.print_complete_select_4))) {
                        goHomeActivity();
                        finish();
                    }
                }
            });
            mTemporaryDialog.setTitleVisibility(false);
        }
        if (!mTemporaryDialog.isShowing()) {
            mTemporaryDialog.show();
        }
    }

    /**
     * Three options. Options 1 and 3 dismiss the dialog. Option 2 opens the job-number dialog and
     * leaves this one open, so the user can return to it after entering a code.
     */
    private void showComplete46Dialog() {
        if (m46Dialog == null) {
            final List<String> moduleList46 = new ArrayList<>();
            moduleList46.add(getString(R.string.print_complete_select_1));
            moduleList46.add(getString(R.string.print_complete_select_2));
            moduleList46.add(getString(R.string.print_complete_select_3));
            m46Dialog = new BottomPopDialog(this, moduleList46, new BottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only option 3 uses this intent.
                    Intent intent = new Intent();
                    if (moduleList46.get(position).equals(getString(R.string.print_complete_select_1))) {
                        getPresenter().disConnectDevice();
                        print();
                        postDismiss46Dialog();
                    } else if (moduleList46.get(position).equals(getString(R.string.print_complete_select_2))) {
                        if (mJobNumberDialog == null) {
                            // The callback passed here is empty; scanned codes reach the dialog
                            // through onScanResult.
                            mJobNumberDialog = new JobNumberValidateDialog(PrintActivity.this, showText -> {
                            });
                        }
                        if (!mJobNumberDialog.isShowing()) {
                            mJobNumberDialog.show();
                        }
                    } else if (moduleList46.get(position).equals(getString(R.string.print_complete_select_3))) {
                        intent.setAction(ExceptReportUtils.getInstance().getExceptHomeAction());
                        startActivity(intent);
                        postDismiss46Dialog();
                        finish();
                    }
                }
            });
            m46Dialog.setTitleVisibility(false);
        }
        if (!m46Dialog.isShowing()) {
            m46Dialog.show();
        }
    }

    /**
     * A new dialog is built on every call from the dialog_module_prt_name array, so case numbers
     * depend on that array's order. Case 0 returns without closing anything when no device address
     * is known; after a reprint it returns without finishing. Every other position, including any
     * beyond 4, dismisses the dialog and finishes.
     */
    private void showCompleteDialog() {
        List<String> modules = Arrays.asList(getResources().getStringArray(R.array.dialog_module_prt_name));
        mBottomDialog = new BottomPopDialog(this, modules, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                switch (position) {
                    case 0: //继续补打
                        if (TextUtils.isEmpty(deviceAddr)) {
                            return;
                        }
                        getPresenter().disConnectDevice();
                        print();
                        postDismissDialog();
                        return;
                    case 1://返回待集包
                        intent.setAction(ExceptReportUtils.getInstance().getExceptHomeAction());
                        startActivity(intent);
                        break;
                    case 2://返回异常模块
                        // Cases 2 to 4 pass the main screen's intent first and the target module's
                        // intent second, so the helper receives them in that order.
                        intent.setAction("com.sf.sort.refactorview.SortActivity");
                        Intent intent2 = new Intent("com.sf.leafnet.view.act.MainActivity");
                        invokePluginIntents(PrintActivity.this, new Intent[]{intent2, intent});
                        break;
                    case 3://返回工单模块
                        intent.setAction("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
                        intent2 = new Intent("com.sf.leafnet.view.act.MainActivity");
                        invokePluginIntents(PrintActivity.this, new Intent[]{intent2, intent});
                        break;
                    case 4: //返回交接模块
                        intent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
                        intent2 = new Intent("com.sf.leafnet.view.act.MainActivity");
                        invokePluginIntents(PrintActivity.this, new Intent[]{intent2, intent});
                        break;
                }
                postDismissDialog();
                finish();
            }
        });
        mBottomDialog.setTitleVisibility(false);
        mBottomDialog.show();
    }

    /**
     * Finds the static jumpHostIntents(Context, Intent[]) by class name and invokes it with a null
     * receiver. Each reflection failure is only logged, so when the class or method is missing,
     * the caller still dismisses and finishes but nothing is opened.
     */
    private void invokePluginIntents(Context context, Intent[] intents){
        try {
            Class<?> aClass = Class.forName("com.sf.leafnet.exceptreport.utils.PluginHelpUtils");
            Method method = aClass.getDeclaredMethod("jumpHostIntents",Context.class,Intent[].class);
            method.invoke(null,context,intents);
        } catch (ClassNotFoundException e) {
            Log.e(TAG," invokePluginIntents ClassNotFoundException: " + e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG," invokePluginIntents NoSuchMethodException: " + e);
        } catch (IllegalAccessException e) {
            Log.e(TAG," invokePluginIntents IllegalAccessException: " + e);
        } catch (InvocationTargetException e) {
            Log.e(TAG," invokePluginIntents InvocationTargetException: " + e);
        }
    }

    private void postDismissTemporaryDialog() {
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // The dialog is checked again when the task runs, because it may already be closed
                // by then.
                if (mTemporaryDialog != null && mTemporaryDialog.isShowing()) {
                    mTemporaryDialog.dismiss();
                }
            }
        });
    }

    private void postDismissGridDialog() {
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mGridPrintDialog != null && mGridPrintDialog.isShowing()) {
                    mGridPrintDialog.dismiss();
                }
            }
        });
    }

    private void postDismiss46Dialog() {
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (m46Dialog != null && m46Dialog.isShowing()) {
                    m46Dialog.dismiss();
                }
            }
        });
    }

    private void postDismissDialog() {
        // new Handler() binds to the looper of the calling thread; this is called from dialog
        // clicks on the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mBottomDialog != null) {
                    if (mBottomDialog.isShowing()) {
                        mBottomDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        deviceName = intent.getStringExtra("transfer_key_dev_name");
        deviceAddr = intent.getStringExtra("transfer_key_addr");

        mExceptionType = intent.getStringExtra("transfer_key_except_type");
        exceptionDesc = intent.getStringExtra("transfer_key_except_desc");
        mNewExceptionId = intent.getStringExtra("transfer_key_new_except_id");
        mExceptionId = intent.getStringExtra("transfer_key_except_id");
        mWaybillNo = intent.getStringExtra("transfer_key_waybill");
        // Const.PRINT_GRID carries either a grid number string or a GridPrintBean list, depending
        // on the start method. The read whose type doesn't match gives null, so only
        // one of gridNumber and mGridContents gets a value.
        gridNumber = intent.getStringExtra(Const.PRINT_GRID);
        Object gridExtra = intent.getSerializableExtra(Const.PRINT_GRID);
        mGridContents = gridExtra instanceof ArrayList ? (ArrayList<GridPrintBean>) gridExtra : null;
        remark = intent.getStringExtra("remark");
        mPrintTemp = (PrintTempWaybillInfo)intent.getSerializableExtra("except_temp_waybill");
        mPrintTempInvalid = (PrintTempInvalidWaybillInfo)intent.getSerializableExtra("except_temp_invalid_waybill");
        mTemporary = intent.getStringExtra(Const.PRINT_TEMPORARY);

        // mShowDialog changes only when the extra is present; otherwise it keeps its false
        // default.
        if (intent.hasExtra("transfer_key_show_dialog")) {
            mShowDialog = intent.getBooleanExtra("transfer_key_show_dialog", false);
        }

        // The label is changed only when the extra exists: non-empty text shows it, and empty text
        // hides it. Without the extra, the layout's default visibility is kept.
        if (intent.hasExtra("except_key_print_show")) {
            String localDeliveryPrintText = intent.getStringExtra("except_key_print_show");
            if (!TextUtils.isEmpty(localDeliveryPrintText)) {
                mTvLocalDelivery.setVisibility(View.VISIBLE);
                mTvLocalDelivery.setText(localDeliveryPrintText);
            } else {
                mTvLocalDelivery.setVisibility(View.GONE);
            }
        }
        if (intent.hasExtra("except_key_print_btn")) {
            // Empty or null text leaves the button's layout text in place.
            String completeBtnText = intent.getStringExtra("except_key_print_btn");
            if (!TextUtils.isEmpty(completeBtnText)) {
                completeBtn.setText(completeBtnText);
            }
        }

        mPrineInfo = (PrintInfo) intent.getSerializableExtra("transfer_key_bean");
        // Without this extra, mReason stays null and print() takes the pickup-bean path.
        if (intent.hasExtra("transfer_key_reason")) {
            mReason = intent.getStringExtra("transfer_key_reason");
        }

        // The feedback row is shown only when a feedback body arrives; the feedback dialog later
        // adds "newAddress" to this map.
        if (intent.hasExtra("except_key_fb_body")) {
            fbBody = (HashMap<String, Object>) intent.getSerializableExtra("except_key_fb_body");
            llFeedBack.setVisibility(View.VISIBLE);
        } else {
            llFeedBack.setVisibility(View.GONE);
        }
        // If either value is missing, both are replaced by the stored pair. For example, address
        // present but name null gives the address and name from DeviceManager.
        if (TextUtils.isEmpty(deviceAddr) || TextUtils.isEmpty(deviceName)) {
            // With no stored device either, nothing is printed until a device is picked.
            if (TextUtils.isEmpty(DeviceManager.getInstance(this).getDeviceAddr())) {
                ToastUtil.showToast(R.string.bt_lack_device_tips);
                // No print is started; the right bar now shows the scan text, and the discovery
                // screen it opens reprints through onActivityResult.
                updateConnectState(false);
                return;
            }
            deviceAddr = DeviceManager.getInstance(this).getDeviceAddr();
            deviceName = DeviceManager.getInstance(this).getDeviceName();
        }
        print();
    }
    /**
     * Gives one bean per grid entry, using the grid as the waybill number and PRINT_GRID as the
     * type. An empty list gives an empty result, and a null field throws; print() calls this only
     * for a non-empty list.
     */
    private ArrayList<PrintPickupBean> getPickupBeans() {
        ArrayList<PrintPickupBean> list = new ArrayList<>();
        for (GridPrintBean en : mGridContents) {
            PrintPickupBean bean = new PrintPickupBean();
            bean.setWaybillNo(en.getGrid());
            bean.setPrintType(Const.PRINT_GRID);
            bean.setRemark(en.getRemark());
            list.add(bean);
        }
        return list;
    }

    private PrintPickupBean getPickupBean() {
        PrintPickupBean bean = new PrintPickupBean();
        // First match wins: grid number, temporary waybill, invalid temporary waybill. Each
        // returns a bean holding only that data, without the template defaults set below.
        if (StringUtil.isNotBlank(gridNumber)) {
            bean.setWaybillNo(gridNumber);
            bean.setPrintType(Const.PRINT_GRID);
            bean.setRemark(remark);
            return bean;
        }
        if (mPrintTemp != null) {
            bean.setPrintTemp(mPrintTemp);
            return bean;
        }
        if (mPrintTempInvalid != null) {
            bean.setPrintTempInvalid(mPrintTempInvalid);
            return bean;
        }
        // Default job: new-template flags, a template list of [0], one empty add-service entry,
        // material type "0" and an empty GIS result, which is filled below when print info exists.
        bean.setPrintNewTemplate(true);
        bean.setWhetherToNewTemplate(true);
        bean.setElecSignFlag(true);

        List<Integer> templateList = new ArrayList<>();
        templateList.add(0);
        bean.setTemplateList(templateList);
        PrintGisResult gisResult = new PrintGisResult(); //地址信息
        List<PrintAddServiceVoReq> serviceVoList = new ArrayList<>();  //增值服务信息
        serviceVoList.add(new PrintAddServiceVoReq());
        bean.setAddServiceDetail(serviceVoList);
        bean.setMaterialType("0");   //包装类型
        bean.setGisResult(gisResult);

        if (mPrineInfo != null) {
            WaybillResp waybillResp = mPrineInfo.getWaybillResp();
            // The getAwsmExcWaybillAddressRes() calls below read the same getter as this local
            // variable.
            WaybillAddressResp waybillAddressResp = waybillResp.getAwsmExcWaybillAddressRes();
            bean.getGisResult().setCodingMapping(waybillAddressResp.getCodingMapping());  //收件虚拟码
            bean.getGisResult().setDept(waybillResp.getAwsmExcWaybillAddressRes().getDestDeptCode());  //目的网点
            // Team is the destination department code followed directly by the team code; for
            // example, "D1" and "T2" give "D1T2".
            bean.getGisResult().setTeam(waybillResp.getAwsmExcWaybillAddressRes().getDestDeptCode() + waybillResp.getAwsmExcWaybillAddressRes().getDestTeamCode());  //目的网点代码_目的小区域代码
            bean.getGisResult().setTeamNo(waybillResp.getAwsmExcWaybillAddressRes().getDestTeamNo());  //目的小区域
            bean.getGisResult().setTeamZh(waybillResp.getAwsmExcWaybillAddressRes().getDestRouteLabel());  //目的路由标签
            bean.getGisResult().setSourceTransferCode(waybillAddressResp.getShipperTransferCode()  ); //始发中转代码
            bean.getGisResult().setCodingMappingOut(waybillAddressResp.getCodingMappingOut()  ); //寄件虚拟码

            //公共信息
            bean.setProductCode(waybillResp.getLimitTypeCode());  //时效代码
            bean.setProductName(waybillResp.getLimitName()); //产品名称
            bean.setProCode(waybillResp.getProCode()); //产品代码
            bean.setProductType(waybillResp.getProductCode());
            bean.setLimitUpgradeProCode(waybillResp.getLimitUpgradeProCode());
            bean.setFlag(mPrineInfo.getFlag());

            bean.setConsigneeContact(waybillResp.getAwsmExcWaybillAddressRes().getConsigneeContacts()); //收件人姓名
            // The parts are joined without separators, and Java string concatenation turns any
            // null part into the text "null".
            bean.setConsigneeAddr(waybillAddressResp.getConsigneeProvinceName() + waybillAddressResp.getConsigneeCityName() + waybillAddressResp.getConsigneeCountyName() + waybillAddressResp.getConsigneeAddress()); //收件地址
            bean.setConsigneeCompany(waybillResp.getAwsmExcWaybillAddressRes().getConsigneeCompanyName()); //收件公司
            bean.setDestCityCode(waybillResp.getAwsmExcWaybillAddressRes().getConsigneeLocationCode()); //目的城市
            // A blank fee becomes "0", that is 0.0; non-blank text that is not a number makes
            // parseDouble throw NumberFormatException.
            bean.setTotalFee(Double.parseDouble( StringUtil.isNotBlank(waybillResp.getFeeAmt()) ? waybillResp.getFeeAmt() : "0"));//包裹费用
            bean.setPayMethod(waybillResp.getPaymentTypeCode());//寄付方付，月结卡号,到付
            bean.setWaybillNo(waybillResp.getMainWaybillNo());

            //配送信息
            bean.setDestTeamId(waybillResp.getAwsmExcWaybillAddressRes().getDestTeamNo()); //目的小区号
            bean.setWaybillNeedPrint(waybillResp.getWaybillno());
            bean.setPrintQRDomain(waybillResp.getAwsmExcWaybillAddressRes().getTwoDimensionCode());
            bean.setShippingMark(waybillResp.getWaybillRemark());//运单备注

            //增值服务
            bean.setNeedCOD(getCODFlag(mPrineInfo));
            //子单号（去掉主单号）
            if (waybillResp.getWaybillNos() != null && waybillResp.getWaybillNos().size() != 0) {
                List<String> reverseWaybillNos = new ArrayList<>();
                for (String subWaybillNo : waybillResp.getWaybillNos()) {
                    if (subWaybillNo.equals(waybillResp.getMainWaybillNo())) {
                        continue;
                    }
                    reverseWaybillNos.add(subWaybillNo);
                }
                bean.setSubWaybillNos(reverseWaybillNos);
            }
            //收件人信息
            bean.setConsigneeTel(waybillResp.getAwsmExcWaybillAddressRes().getConsigneeTel()); //收件人固话电话
            bean.setConsigneeMobile(waybillResp.getAwsmExcWaybillAddressRes().getConsigneeMobile()); //收件人手机号码

            bean.setInfo(mPrineInfo);

            bean.setConsigneeTransCode(waybillAddressResp.getDestTransFerCode());
            bean.setConsigneeDeptCode(waybillAddressResp.getDestDeptCode());
            String consTeamCode;
            // Codes that pass isUnitArea are used as they are; other codes get the department code
            // added in front, so "D1" and "T2" give "D1T2".
            if (StringUtil.isUnitArea(waybillAddressResp.getDestTeamCode())) {
                consTeamCode = waybillAddressResp.getDestTeamCode();
            } else {
                consTeamCode = waybillAddressResp.getDestDeptCode() + waybillAddressResp.getDestTeamCode();
            }
            bean.setConsigneeUnitCode(consTeamCode);
            bean.setCurrencyCode(waybillResp.getCurrencyCode()); //币别编码
            bean.setCurrencyName(waybillResp.getCurrencyName()); //币别中文名称

            //寄件人信息
            bean.setDeliveryTranscode(waybillResp.getAwsmExcWaybillAddressRes().getShipperTransferCode());
            bean.setDeliveryTel(waybillResp.getAwsmExcWaybillAddressRes().getShipperTel());
            bean.setDeliveryAddr(waybillResp.getAwsmExcWaybillAddressRes().getShipperAddress());
            bean.setDeliveryMobile(waybillResp.getAwsmExcWaybillAddressRes().getShipperMobile());
            bean.setDeliveryDeptcode(waybillResp.getAwsmExcWaybillAddressRes().getShipperZoneCode());
            bean.setDeliveryContact(waybillResp.getAwsmExcWaybillAddressRes().getShipperContacts());
            bean.setDeliveryCityCode(waybillAddressResp.getShipperCityCode());
            bean.setExceptionType(mExceptionType);

            bean.setOriginalWaybillNo(waybillResp.getOriginalWaybillNo()); //原单号(ERP单号)
            bean.setOriginalOrderNo(waybillResp.getOriginalOrderNo()); //原始订单号
        } else {
            // Without print info, only the exception type and the intent's waybill number are
            // added to the defaults above.
            bean.setExceptionType(mExceptionType);
            bean.setWaybillNo(mWaybillNo);
        }
        return bean;
    }

    /**
     * 获取COD 标识位
     */
    private boolean getCODFlag(PrintInfo printInfo) {
        // Returns true as soon as any non-null service entry has the product code "IN01". A null
        // or empty service list, or a null waybill response, gives false.
        WaybillResp waybillResp = printInfo.getWaybillResp();
        if (waybillResp != null && waybillResp.getAwsmSispWaybillserviceReses() != null
                && waybillResp.getAwsmSispWaybillserviceReses().size() != 0) {
            for (WaybillServiceResp serviceResp : waybillResp.getAwsmSispWaybillserviceReses()) {
                if (serviceResp != null && "IN01".equals(serviceResp.getServiceProdCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the discovery launch in mRightClickListener. With null data the
        // previous device fields are kept, and a reprint happens only if an address is known.
        if (requestCode == 1) {
            if (data != null) {
                deviceName = data.getStringExtra("transfer_key_dev_name");
                deviceAddr = data.getStringExtra("transfer_key_addr");
            }
            if (!TextUtils.isEmpty(deviceAddr)) {
                getPresenter().disConnectDevice();
                print();
            }
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_bt_prt_print;
    }

    @Override
    public PrintPresenter createPresenter() {
        return new PrintPresenter();
    }

    @Override
    public void updatePrintState(final int tipsID, final int colorID) {
        // The presenter may call this from any thread, so the update is posted to the UI thread
        // and skipped once the activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mTVTip.setText(getString(tipsID));
                    mTVTip.setTextColor(getResources().getColor(colorID));
                }
            }
        });
    }

    @Override
    public void updateConnectState(final boolean connected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // Whichever text is shown, a tap always goes to mRightClickListener.
                    setRightText(getString(connected ? R.string.bt_discover_connect_tips : R.string.btlocker_print_scan_txt), mRightClickListener);
                }
            }
        });
    }

    /**
     * Disconnects first, then opens device discovery with request code 1; the chosen device comes
     * back through onActivityResult.
     */
    private View.OnClickListener mRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //断开连接并跳转到发现设备
            getPresenter().disConnectDevice();
            Intent intent = new Intent(PrintActivity.this, DiscoverDevActivity.class);
            startActivityForResult(intent, 1);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the printer connection when the screen is destroyed.
        getPresenter().disConnectDevice();
    }


    /**
     * Back does nothing, so the user can only leave through the dialog options or flows that call
     * finish.
     */
    @Override
    public void onBackPressed() {
        //返回键无效
    }


    /**
     * Three paths: a set reason sends only the reason and address; otherwise a single bean or the
     * grid list is sent. Only the grid path also records a gather entry; getPickupBeans is called
     * again for that and builds a second list with the same content.
     */
    private void print() {
        if (!TextUtils.isEmpty(mReason)) {
            getPresenter().connectAndPrt(mReason, deviceAddr);
        } else {
            if (mGridContents == null || mGridContents.isEmpty()) {
                getPresenter().connectAndPrt(deviceName, deviceAddr, getPickupBean());
            } else {
                getPresenter().connectAndPrt(deviceName, deviceAddr, getPickupBeans());
                gatherPrint("1","12",getPickupBeans(),"1");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Option 1 builds an address request from the print info's consignee fields and the user's
        // city code, stores it in fbBody as "newAddress" and sends it to the presenter. The reply
        // arrives in onReportCarefulToFillResult, which hides the loading dialog shown here.
        if (view.getId() == R.id.llFeedBack) {
            //反馈选项
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dlg) {
                    if (which == 1) {
                        showLoadingDialog();
                        UpdateAddressReq req = new UpdateAddressReq();
                        req.setFromHistory(true);
                        req.setAddress(mPrineInfo.getWaybillResp().getAwsmExcWaybillAddressRes().getConsigneeAddress());
                        req.setMobile(mPrineInfo.getWaybillResp().getAwsmExcWaybillAddressRes().getConsigneeMobile());
                        req.setContactName(mPrineInfo.getWaybillResp().getAwsmExcWaybillAddressRes().getConsigneeContacts());
                        req.setDeptCode(mPrineInfo.getWaybillResp().getAwsmExcWaybillAddressRes().getDestDeptCode());
                        req.setLocationCode(UserInfo.getCityCode());
                        req.setOption(1);
                        fbBody.put("newAddress", req);
                        getPresenter().onReportCarefulToFill(fbBody);
                        //点击上报记录MIS09
                        ExceptGatherUtils.getInstance().onMis09(mPrineInfo.getWaybillResp().getWaybillno());
                    }
                }
            }, getString(R.string.report_dept_code_dialog_text));
        }
    }

    @Override
    public void onReportCarefulToFillResult(String result, BaseException e) {
        hideLoadingDialog();
        if (null != e) {
            ToastUtil.showToast(e.getErrMsg());
        } else {
            ToastUtil.showToast(R.string.report_feedback_success);
            startActivity(new Intent(ExceptReportUtils.getInstance().getExceptHomeAction()));
            finish();
        }
    }

    @Override
    public void checkoutResultBean(final RespUserBean respUserBean, final  String showText) {
        hideLoadingDialog();
        if (null == respUserBean) {
            return;
        }
        if ("1".equals(respUserBean.getAreaCheckResult())) {
            mJobNumberDialog.setJobShowText(showText);
        } else {
            if (mEmpWrongEreaDialog == null || !mEmpWrongEreaDialog.isShowing()) {
                mEmpWrongEreaDialog = new TwoButtonDialog(PrintActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dlg) {
                        if (which == 1) {
                            mJobNumberDialog.setJobShowText(showText);
                        }
                        mEmpWrongEreaDialog.dismiss();
                    }
                }, UiUtils.getString(R.string.dialog_46_delivery_number_tip),
                        UiUtils.getString(R.string.dialog_46_delivery_number_sure));
            }
        }
    }

    public void commitException(String showText) {
        // A valid code is normalized and sent with the exception fields read in onRequestData; the
        // presenter reports back through commitResult.
        if (StringUtil.isEmpCode(showText)) {
            mJobNumber = StringUtil.normEmpCode(showText);
            getPresenter().commitException(mJobNumber, mWaybillNo, mExceptionType, exceptionDesc, mNewExceptionId, mExceptionId);
        } else {
            ToastUtil.showToast(R.string.print_please_scan_error);
            SoundManager.playSoundByMedia(R.raw.error);
            mJobNumber = "";
        }
    }

    @Override
    public void showViewLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideViewDialog() {
        hideLoadingDialog();
    }

    @Override
    public void commitResult(boolean success) {
        // On failure only the loading dialog is hidden and the screen stays open.
        if (success) {
            ToastUtil.showToast(R.string.print_commit_complete);
            goHomeActivity();
        }
        hideLoadingDialog();
    }

    private void gatherPrint(String printType, String actionCode, ArrayList<PrintPickupBean> getPickupBeans, String codeSource) {
        // Uses the first bean's waybill number, or an empty string for an empty list, and attaches
        // the current device address and name.
        String waybillNo = getPickupBeans.isEmpty() ? "" : getPickupBeans.get(0).getWaybillNo();
        GatherPrintInfoUtils.gatherPrintInfo(deviceAddr, printType, actionCode, waybillNo, codeSource, deviceName, "");
    }
}
