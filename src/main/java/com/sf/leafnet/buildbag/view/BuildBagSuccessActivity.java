/*
 * Shows the outcome of a bag submission and prints labels for the bags that succeeded.
 * onRequestData reads the shared submit response from BuildBagUtils. It fills the failure list and
 * either a single-bag card or a success list, and for a first bag of build type 400 it asks the
 * presenter for extra label data. Print clicks reuse the cached printer address or open a
 * device-scan dialog. BtSPP then reports the connection result through BtHandler, and onConnected
 * turns mPrintBagBeanList into print beans using mPaperType, momWaybill and mUnitRLSBean. mBtSpp
 * and mPrintBagBeanList are set in onRequestData, so printing relies on that having run first.
 */
package com.sf.leafnet.buildbag.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.TextViewUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.MaxHeightView;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.adapter.BuildBagsResultAdapter;
import com.sf.leafnet.buildbag.bean.SubMainUnitRLSBean;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagSuccessPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagSuccessContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.PreBuildContainerPrintInfoBean;
import com.sf.leafnet.print.handset.SubMainWaybillBuildBagInfoPrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预建包成功后的界面
 */
public class BuildBagSuccessActivity extends BaseActivity<BuildBagSuccessContract.View, BuildBagSuccessContract.Presenter>
        implements BuildBagSuccessContract.View, View.OnClickListener, UEBottomPopDialog.OnItemClickListener{

    /**
     * Created only in the list branch of initSuccessLayout, so it stays null when the single-bag
     * card is shown.
     */
    private BuildBagsResultAdapter mSuccessAdapter;
    /**
     * Built in onPrepareView with the extra true flag and filled in onRequestData only when the
     * response has failed bags.
     */
    private BuildBagsResultAdapter mFailAdapter;
    private View llSuccessSingleBag;

    private TextView mTvSuccessTip;
    private ImageView mImg;
    //包号地址信息
    private TextView tvbagNo,tvbagDest,tvCount;
    /**
     * Successful bags from the response, replaced by an empty list when null. onConnected prints
     * from it, and its first element's build type picks the print path.
     */
    private List<MixBuildBagBean> mPrintBagBeanList;

    private TextView mTvPrintInfo;
    private TextView mTvPrint;
    private UEBottomPopDialog mDialog;
    /**
     * Set by setPrintText from the stored preference, where stored "0" gives 1 and stored "1"
     * gives 0. A stored value outside these two leaves the previous value, so it can stay -1.
     */
    private int mPaperType = -1; //-1未选取，0标签打印，1纸张打印

    /**
     * Created at the end of onRequestData. connectPrinter and onConnected use it without a null
     * check.
     */
    private BtSPP mBtSpp;
    /**
     * Main waybill number derived from the first bag's waybills in the type-400 path, then printed
     * as the main waybill on the sub-main label.
     */
    private String momWaybill;
    /**
     * Filled asynchronously by getPrintRLSResult. If printing happens before that result, or after
     * an error, the related label fields are left unset.
     */
    private SubMainUnitRLSBean mUnitRLSBean;

    // 蓝牙设备
    private BluetoothAdapter mBluetoothAdapter;
    //扫描弹窗对象
    public IScalesScanner mScanner;

    //切换蓝牙打印点击数据的埋点类型
    private String connectType = "1";//1.点击链接 0点击默认设备

    private View llSuccessListLayout;
    private View llFailListLayout;
    private MaxHeightView mSuccessMaxView;
    private TextView mTvFailTitle;
    private TextView mTvSuccessTitle;

    @Override
    protected void onPrepareView() {

        setLeftVisibility(View.GONE);
        setTitleVisible(false);
        llSuccessListLayout = findViewById(R.id.llSuccessListLayout);
        llSuccessSingleBag = findViewById(R.id.llSuccessSingleBag);
        llFailListLayout = findViewById(R.id.llFailListLayout);
        mFailAdapter = new BuildBagsResultAdapter(this,true);
        ListView lvFailBagList = findViewById(R.id.lvFailBagList);
        lvFailBagList.setAdapter(mFailAdapter);

        Button mBtnPrint = findViewById(R.id.btnPrint);
        mTvPrintInfo = findViewById(R.id.tv_print_info);
        mTvPrint = findViewById(R.id.tv_print);
        mSuccessMaxView = findViewById(R.id.view_maxHeight);
        mTvFailTitle = findViewById(R.id.tv_fail_title);
        mTvSuccessTitle = findViewById(R.id.tv_success_title);

        mTvSuccessTip = findViewById(R.id.tvSuccess);
        mImg = findViewById(R.id.ivSuccess);

        findViewById(R.id.btnContinue).setOnClickListener(this);
        mTvPrintInfo.setOnClickListener(this);
        mTvPrint.setOnClickListener(this);
        mBtnPrint.setOnClickListener(this);
        setPrintText();
        // At this point the printer line shows just the base label with no address or state.
        // setPrintInfoText adds them after a device is picked or a connection ends.
        String text= UiUtils.getString(R.string.pbc_print_mac);
        mTvPrintInfo.setText(text);
    }

    /**
     * Re-reads the paper choice from the preference, whose default is "1" (tag), then updates
     * mPaperType and the highlighted text. onClick from the dialog calls it again after saving a
     * new choice.
     */
    public void setPrintText() {
        String mSP = PreferenceUtils.getString("key_pre_build_dialog", "1");
        String desc="";
        if ("0".equals(mSP)) {
            String diaContentString= getString(R.string.build_shelf_print_paper_type);
            desc=String.format(UiUtils.getString(R.string.prebuild_paper_right_titile),diaContentString);
            mPaperType = 1;
        }else if("1".equals(mSP)){
            String diaContentString=getString(R.string.build_shelf_print_paper_type_tag);
            desc=String.format(UiUtils.getString(R.string.prebuild_paper_right_titile),diaContentString);
            mPaperType = 0;
        }

        int color= Color.parseColor("#FF2289FF");
        // Recolors and resizes from character 6 to the end, so only the part after the fixed
        // prefix stands out.
        mTvPrint.setText(TextViewUtils.modifyTextSizeColor(desc,6,desc.length(),color,getResources().getDimensionPixelSize(R.dimen.x42)));
    }

    private void setPrintInfoText() {
        String text= UiUtils.getString(R.string.pbc_print_mac);
        String mac = PrinterCacheUtils.getPrinterAddress();
        if (StringUtil.isNotBlank(mac)) {
            // Only the last 7 characters of the address are shown after an ellipsis. For a
            // 17-character colon-separated address that is the final two octets plus the character
            // before them.
            text = text+" …"+mac.substring(mac.length()-7);
        }
        else
            text =text+" "+ UiUtils.getString(com.sf.leafnet.buildunit.R.string.print_no_connect);
        int color= Color.parseColor("#FF2289FF");
        mTvPrintInfo.setText(TextViewUtils.modifyTextSizeColor(text,6,text.length(),color,getResources().getDimensionPixelSize(R.dimen.x42)));
    }

    /**
     * Creates the popup once and reuses it afterward. Each call presets the selection from
     * mPaperType, where 1 means paper and anything else, including -1, means tag.
     */
    private void showDialog() {
        if (null == mDialog) {
            mDialog = new UEBottomPopDialog(this,
                    Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_print_paper_type_new)),this);
        }
        mDialog.setTitleText(getString(R.string.prebuild_success_choose_print_paper));

        String desc="";
        if (mPaperType == 1) {
            desc= getString(R.string.build_shelf_print_paper_type);
        }else{
            desc= getString(R.string.build_shelf_print_paper_type_tag);
        }
        mDialog.setSelectValue(desc);

        // The check comes after setSelectValue, so an already open dialog still gets its selection
        // refreshed. The beep and show happen only when the dialog is newly opened.
        if (mDialog.getDialog()!=null&&mDialog.getDialog().isShowing())
            return;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true,false);
        mDialog.show();
    }

    @Override
    protected void onRequestData() {
        PlanBuildBagSubmitResp resp = BuildBagUtils.getSubmitResp();
        if (resp == null) {
            finish();
            return;
        }

        List<MixBuildBagBean> mFailBagBeanList = resp.getFailedBagVoList();
        if (mFailBagBeanList == null || mFailBagBeanList.isEmpty()) {
            // No failures: success icon and text, failure section hidden. requestLayout lets the
            // max-height success area re-measure now that the failure list is gone.
            mImg.setImageResource(R.mipmap.pic_sucess);
            mTvSuccessTip.setText(getString(R.string.activity_build_unit_success));
            llFailListLayout.setVisibility(View.GONE);
            mSuccessMaxView.requestLayout();
        } else {
            // Partial failure: the failure list and its count title are shown with the error icon.
            // The count is inserted as HTML-formatted text.
            mFailAdapter.replaceList(mFailBagBeanList);
            llFailListLayout.setVisibility(View.VISIBLE);
            mTvFailTitle.setText(Html.fromHtml(String.format(getString(R.string.prebuild_fail_pkg_no_title), String.valueOf(mFailBagBeanList.size()))));

            mImg.setImageResource(R.drawable.ic_part_error);
            mTvSuccessTip.setText(getString(R.string.prebuild_success_part_error_tip));
        }

        //初始化成功布局
        initSuccessLayout(resp);

        //针对主单分配包进行打印的处理
        if (!mPrintBagBeanList.isEmpty() && mPrintBagBeanList.get(0).getBuildBagType() == 400) {
            // When the first successful bag has build type 400, the paper chooser is hidden and
            // the main waybill is computed. Its label data is requested here and comes back in
            // getPrintRLSResult.
            mTvPrint.setVisibility(View.GONE);
            String momWaybillNoEnd = BuildBagUtils.getMomWaybillByNsConfigForBagBean(mPrintBagBeanList.get(0).getWaybillVoList());
            this.momWaybill = momWaybillNoEnd;
            // The loading dialog shown here is hidden in getPrintRLSResult, on both success and
            // error.
            showLoadingDialog();
            getPresenter().getPrintRLS(momWaybillNoEnd);
        }

        // Connection events from BtSPP come back as messages to BtHandler, which calls onConnected
        // or onConnectFail on this activity.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    private void initSuccessLayout(PlanBuildBagSubmitResp resp) {
        // mPrintBagBeanList is assigned here and not in onRequestData, so the type-400 check there
        // must run after this method.
        mPrintBagBeanList = resp.getSuccessBagVoList();
        if (mPrintBagBeanList == null) mPrintBagBeanList = new ArrayList<>();
        // The card is used only for exactly one bag whose build type is not 100. One type-400 bag
        // gets the card, one type-100 bag gets the list, and zero bags get an empty list.
        if (mPrintBagBeanList.size() == 1 && 100 != mPrintBagBeanList.get(0).getBuildBagType()) {
            llSuccessSingleBag.setVisibility(View.VISIBLE);
            llSuccessListLayout.setVisibility(View.GONE);
            // The single-bag views are looked up only in this branch because the list branch never
            // touches them.
            tvbagDest= findViewById(R.id.tvbagDest);
            tvbagNo= findViewById(R.id.tvbagNo);
            tvCount=findViewById(R.id.tvCount);
            MixBuildBagBean bagBean = mPrintBagBeanList.get(0);
            tvbagNo.setText(bagBean.getBagNo());
            tvbagDest.setText(bagBean.getBagDestCode());
            tvCount.setText(String.valueOf(bagBean.getWaybillCount()));
        } else {
            ListView lvSuccessBagList = findViewById(R.id.lvSuccessBagList);
            mSuccessAdapter = new BuildBagsResultAdapter(this);
            lvSuccessBagList.setAdapter(mSuccessAdapter);
            llSuccessSingleBag.setVisibility(View.GONE);
            llSuccessListLayout.setVisibility(View.VISIBLE);

            // The list branch shows every successful bag, whatever its count or type.
            mSuccessAdapter.replaceList(mPrintBagBeanList);

            try {
                String title = String.format(getString(R.string.prebuild_success_pkg_no_title), String.valueOf(mPrintBagBeanList.size()));
                SpannableString spannableString = new SpannableString(title);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#232323"));
                // Colors from index 6 up to, but not including, the last character. The try/catch
                // keeps a title too short for that range from crashing the screen; the title is
                // then left unset.
                spannableString.setSpan(colorSpan, 6, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvSuccessTitle.setText(spannableString);
            } catch (Exception e){
                Log.e(TAG, "onRequestData: " + e);
            }
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_bag_success;
    }

    @Override
    public BuildBagSuccessContract.Presenter createPresenter() {
        return new BuildBagSuccessPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPrint) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            } else {
                if (PrinterCacheUtils.isLastConnectSuccessExt()) {
                    String address = PrinterCacheUtils.getPrinterAddress();
                    connectType = "0";
                    connectPrinter(address);
                } else {
                    // Clearing the connected flag before scanning means the cached state no longer
                    // claims a live printer while a new one is chosen.
                    PrinterCacheUtils.setIsConnect(false);
                    showBluetoothDialog();
                }
            }
        } else if (v.getId() == R.id.tv_print) {
            showDialog();
        } else if (v.getId() == R.id.btnContinue) {
            BuildBagUtils.setIsFragmentVisibleFromFinish(true);
            finish();
        }else if (v.getId()==R.id.tv_print_info){
            PrinterCacheUtils.setIsConnect(false);
            showBluetoothDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) mBtSpp.stop();
        PrinterCacheUtils.setIsConnect(false);
        if (mScanner!=null){
            mScanner.stopScan(this);
        }
    }

    private void showBluetoothDialog() {
        // mBluetoothAdapter is refreshed here because connectPrinter reads it, and that method can
        // be reached from the dialog's selection callback.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
        } else {
            // A new scanner and dialog are created on every call. The field keeps the latest
            // scanner so onStop and the selection callback can stop it.
            mScanner = new ScalesScanner();
            SingleScannerDialog singleScannerDialog = new SingleScannerDialog(this, mScanner);
            singleScannerDialog.show();
            singleScannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    connectType="1";
                    // The chosen address is saved before connecting so setPrintInfoText can show
                    // it. onConnectFail and connectPrinter clear it again on failure.
                    PrinterCacheUtils.setPrinterAddress(address);
                    setPrintInfoText();
                    connectPrinter(address);
                    mScanner.stopScan(BuildBagSuccessActivity.this);
                }
            });
            singleScannerDialog.setDialogTitle(getString(R.string.bt_print_title));
            mScanner.startScan(BuildBagSuccessActivity.this);
        }
    }

    /**
     * Relies on mBluetoothAdapter and mBtSpp being set beforehand. The loading dialog shown here
     * is closed by onConnected or onConnectFail once BtHandler reports the result.
     */
    private void connectPrinter(String address) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if(device!=null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        }else{
            // When no device is returned, the saved address is dropped and the printer line falls
            // back to the not-connected text.
            PrinterCacheUtils.setPrinterAddress("");
            setPrintInfoText();
        }
    }

    //蓝牙连接成功，打印
    public void onConnected() {
        // Runs when BtHandler receives state 3. Printing starts right away with the current paper
        // type and whatever label data has arrived.
        hideLoadingDialog();
        setPrintInfoText();
        PrinterCacheUtils.setIsConnect(true);
        // The type-400 path prints only the first bag. Its count is the size of the bag's waybill
        // list, or 0 when that list is null, not getWaybillCount.
        if (!mPrintBagBeanList.isEmpty() && mPrintBagBeanList.get(0).getBuildBagType() == 400) {
            MixBuildBagBean buildBagBean = mPrintBagBeanList.get(0);

            SubMainWaybillBuildBagInfoPrintBean printBean = new SubMainWaybillBuildBagInfoPrintBean();
            printBean.setBagNo(buildBagBean.getBagNo());
            printBean.setDestDeptCode(buildBagBean.getBagDestCode());
            printBean.setMainWaybillNo(momWaybill);
            printBean.setCount(buildBagBean.getWaybillVoList() == null ? 0 : buildBagBean.getWaybillVoList().size());
            printBean.setDestTransCode(buildBagBean.getBagDestTransCode());
            if (null != mUnitRLSBean) {
                printBean.setAbFlag(mUnitRLSBean.getABflag());
                printBean.setDestUnitAreaCode(mUnitRLSBean.getDestTeamCode());
                printBean.setMappingCode(mUnitRLSBean.getCodingMapping());
                printBean.setReceiverAddress(mUnitRLSBean.getReceiverAddr());
                printBean.setProCode(this.mUnitRLSBean.getProCode());
                printBean.setProName(this.mUnitRLSBean.getProName());
                printBean.setCodingMappingOut(this.mUnitRLSBean.getCodingMappingOut());
                printBean.setAddresseeCompName(this.mUnitRLSBean.getAddresseeCompName());
                printBean.setAddresseeContName(this.mUnitRLSBean.getAddresseeContName());
                printBean.setAddresseePhone(this.mUnitRLSBean.getAddresseePhone());
                printBean.setConsignorCompName(this.mUnitRLSBean.getConsignorCompName());
                printBean.setConsignorContName(this.mUnitRLSBean.getConsignorContName());
                printBean.setConsignorPhone(this.mUnitRLSBean.getConsignorPhone());
                printBean.setSenderAddr(this.mUnitRLSBean.getSenderAddr());
                // The bag's own transfer code wins. The value from the label data is used only
                // when the bag's code is empty.
                if(TextUtils.isEmpty(printBean.getDestTransCode())){
                    printBean.setDestTransCode(this.mUnitRLSBean.getDestTransferCode());
                }
                printBean.setDestRouteLabel(mUnitRLSBean.getDestRouteLabel());
            }
            printBean.setPakageType("4");
            mBtSpp.printSubMainBuildBag(printBean);
            SfGatherUtils.getInstance().buildPrintConnectGather(printBean.getBagNo(), connectType,getClass().getName());
        } else {
            // Every other bag is printed one by one. Bags accepted by isJHBuild go through
            // jhBuildPrint instead, which may collect them into cloudPrintBeanList for one batch
            // call after the loop.
            List<PreBuildContainerPrintInfoBean> cloudPrintBeanList = new ArrayList<>();
            for (MixBuildBagBean bagBean : mPrintBagBeanList) {
                if (isJHBuild(bagBean)) {
                    jhBuildPrint(bagBean, cloudPrintBeanList);
                    continue;
                }
                AdvanceBuildBagInfoPrintBean printBean = new AdvanceBuildBagInfoPrintBean();
                printBean.setBagNo(bagBean.getBagNo());
                // Bag type 1 prints the number "1" itself; every other bag type prints the bag
                // label text instead.
                if (bagBean.getBagType() == 1) {
                    printBean.setBagType(String.valueOf(bagBean.getBagType()));
                } else {
                    printBean.setBagType(bagBean.getBagLabel());
                }
                // The remark is the destination code plus "-collector" when a collector name
                // exists, and a non-empty bag mark replaces both. For example, destination "755A"
                // with collector "Z" and no mark gives "755A-Z", while a mark "M" gives just "M".
                String bagRemark = bagBean.getBagDestCode();
                if (!TextUtils.isEmpty(bagBean.getCollectorName())) {
                    bagRemark += "-" + bagBean.getCollectorName();
                }
                if (!TextUtils.isEmpty(bagBean.getBagMark())) {
                    bagRemark = bagBean.getBagMark();
                }
                printBean.setBagFlagRemark(bagRemark);
                printBean.setCount(bagBean.getWaybillCount());
                printBean.setBagDirection(bagBean.getBagDestCode());
                mBtSpp.printAdvanceBuildBag(printBean, mPaperType);
                SfGatherUtils.getInstance().buildPrintConnectGather(printBean.getBagNo(), connectType,getClass().getName());
            }

            // The batch goes out only if at least one bag was collected while the cloud switch was
            // off.
            if (!cloudPrintBeanList.isEmpty()) {
                mBtSpp.containerPrintWithCloud(cloudPrintBeanList, mPaperType);
            }
        }
    }

    /**
     * Builds a container label for one bag, either adding it to the caller's batch list or
     * printing it right away. Either way a gather record is made for the bag.
     */
    private void jhBuildPrint(MixBuildBagBean bagBean, List<PreBuildContainerPrintInfoBean> cloudPrintBeanList) {
        PreBuildContainerPrintInfoBean printInfoBean = new PreBuildContainerPrintInfoBean();
        printInfoBean.setContainerNo(bagBean.getBagNo());
        String bagRemark = bagBean.getBagDestCode();
        if (!TextUtils.isEmpty(bagBean.getBagMark())) {
            bagRemark = bagBean.getBagMark();
        }
        printInfoBean.setContainerFlagRemark(bagRemark);
        printInfoBean.setBuildOrgCode(bagBean.getOrgCode());
        printInfoBean.setWaybillCount(bagBean.getWaybillCount());
        printInfoBean.setDirectionNo(bagBean.getBagFlowCode());
        printInfoBean.setContainerType("buildBag");
        //容器流向
        String targetCode = bagBean.getBagDestCode();
        // The limit type code is prefixed only when both codes are non-blank and the destination
        // has no hyphen yet. Limit "T4" with destination "755A" gives "T4-755A", while "755A-B" is
        // left as is.
        if (StringUtil.isNotBlank(bagBean.getBagDestCode()) && StringUtil.isNotBlank(bagBean.getBagLimitTypeCode()) && !bagBean.getBagDestCode().contains("-")) {
            targetCode = bagBean.getBagLimitTypeCode() + "-" + bagBean.getBagDestCode();
        }
        printInfoBean.setContainerDirection(targetCode);
        // The switch is read for each bag. When it is off the bean waits for the caller's batch
        // print; when it is on the bean is printed immediately through BigNetModelPrint.
        boolean cloudPrintSwitch = SwitchManager.Companion.getInstance().switchIsOpen("cloudPrintSwitch");
        if (!cloudPrintSwitch) {
            //开关未打开时加入列表统一打印
            cloudPrintBeanList.add(printInfoBean);
        }else {
            mBtSpp.BigNetModelPrint(printInfoBean,mPaperType);
        }
        SfGatherUtils.getInstance().buildPrintConnectGather(printInfoBean.getContainerNo(), connectType,getClass().getName());
    }

    private boolean isJHBuild(MixBuildBagBean bean) {
        // True for build types 0, 100, 200, 201, 202 and 203; any other type takes the advance-bag
        // label path in onConnected.
        return bean.getBuildBagType() == 100
                || bean.getBuildBagType() == 200
                || bean.getBuildBagType() == 201
                || bean.getBuildBagType() == 202
                || bean.getBuildBagType() == 203
                || bean.getBuildBagType() == 0;
    }

    public void onConnectFail() {
        // Runs when BtHandler receives state 4. It drops the saved address so the printer line
        // shows the not-connected text.
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        PrinterCacheUtils.setPrinterAddress("");
        setPrintInfoText();
    }

    @Override
    public void onClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            PreferenceUtils.putString("key_pre_build_dialog", "0");
            mPaperType = 1;
            mDialog.dismiss();
        }else if (1==position) {
            PreferenceUtils.putString("key_pre_build_dialog", "1");
            mPaperType = 0;
            mDialog.dismiss();
        }
        setPrintText();
    }

    @Override
    public void getPrintRLSResult(BaseException exception, SubMainUnitRLSBean data) {
        hideLoadingDialog();
        if (exception != null) {
            Log.i(TAG, exception.getErrMsg());
            return;
        }
        this.mUnitRLSBean = data;
    }

    /**
     * Static with a weak reference so that queued Bluetooth messages do not hold a closed
     * activity. Only what == 1 is handled: arg1 3 connects and arg1 4 fails, and other values are
     * ignored.
     */
    private static class BtHandler extends Handler {
        private WeakReference<BuildBagSuccessActivity> mActivity;

        BtHandler(BuildBagSuccessActivity thisActivity) {
            mActivity = new WeakReference<>(thisActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://通讯
                    int connectState = msg.arg1;
                    // 3：连接成功，4：连接失败
                    if (connectState == 3) {
                        // The reference is checked first because the activity may already have
                        // been collected when a late message arrives.
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                    } else if (connectState == 4) {
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                    }
                    break;
            }
        }
    }
}
