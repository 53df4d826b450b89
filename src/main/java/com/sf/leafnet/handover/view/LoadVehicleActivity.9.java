package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.highvalue.fragment.HandoverReasonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.ContentInfoPosition;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.UrlBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.GridInspectionUtils;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.replugin.service.RePluginHostEvent;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener{

    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    private LoadVehicleDestAdapter               mLoadDestAdapter;

    /**
     * 是否处于扫描状态
     */
    private boolean                              isScaning  = false;
    /**
     * These are the waybill numbers scanned so far, with no duplicates. Deletes remove numbers
     * from it, and scans add them.
     */
    private List<String>                         mScanList  =  new ArrayList<>();

    private List<RfOmcsLoadDestBean>             mListData;
    private Map<String, List<ContentInfo>>       mScanExpressMap; // 扫描数据集合
    /**
     * This must key an existing list in mScanExpressMap before any scan is added.
     */
    private String                               mCurrentTaskCode;
    private String                               mCurrentDeptCode;

    private boolean                              mIsUploadSuccess= false;
    /*
    *  是否更新运单列表card
    * **/
    private boolean                              isUpdateCard =false;

    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private String mOmcsRequireId;
    /**
     * Set once the user is sent to the cold-area configuration page.
     */
    private boolean isColdArea = false;

    private TwoButtonDialog mCheckDateDialog;

    private TwoButtonDialog mColdDialog;
    private TwoButtonDialog  mCommonDialog;
    private TwoButtonDialog mSubMainDialog;

    private TwoButtonDialog mColdTempInfoDialog;

    private TwoButtonCheckDialog mTwoButtonCheckDialog;

    private EditTextCheckDialog mEditTextCheckDialog;

    private TwoButtonDialog   mBackDialog;
    private OMCSLoadDetailTipDialog mDetailTipDialog;
    /**
     * 主流程快递列表
     */
    private ExpandableListView mLvExpress;

    private LinearLayout llEmptyLayout;
    private LinearLayout llWaybillDetailCard;

    private TextView tvWaybillSwap; // 切换

    private SlideUnlockView unlockView;

    private HandoverReasonDialog reasonDialog;

    /**
     * 提示框
     **/
    private TextView              tvEmptyHintText;
    /**
     * 预约匹配箱号弹框
     * */
    private TwoButtonDialog commonDialog;
    /**
     * Type 2 is the check made from the seal slide: the slide is reset, and a failed query or an
     * empty container list goes straight on to the weather check. Other types show the error and,
     * if the grid switch is on, move on to the grid list. A null exception is taken to mean a
     * non-null result.
     */
    @Override
    public void onQueryMatchContainersResult(RfVcQueryContainersResultBean result, int type,BaseException exception) {
        if(type ==2){
            unlockView.resetView();
            if (exception != null) {
                checkWeatherBeforeSeal();
            }else{
                if (!result.getContainerList().isEmpty()) {
                    showMatchContainerDlgBeforeSeal(result);
                } else {
                    checkWeatherBeforeSeal();
                }
            }
        }else{
            if(exception!=null){
                ToastUtil.showToast(exception.getErrMsg());
                if(CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
                    getPresenter().getGridList(1,"");
                }
                return;
            }

            if (!result.getContainerList().isEmpty()) {
                showMatchContainerDlg(result);
            }else{
                if(CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
                    getPresenter().getGridList(1,"");
                }
            }
        }
    }

    /**
     * 匹配弹框，封车前
     * */
    private void showMatchContainerDlgBeforeSeal(RfVcQueryContainersResultBean result) {
        // An empty filtered list skips the dialog and continues sealing, just as if no containers
        // had matched.
        List infos = RfAdvanceLoadUtils.getInstance().getContainersForTask(result.getContainerList());
        if (infos.isEmpty()) {
            com.tencent.mars.xlog.Log.i("LoadVehicleActivity", "showMatchContainerDlg with empty list, not show dlg...");
            checkWeatherBeforeSeal();
        } else {
            // The loading dialog is hidden so the choice can be seen; choosing to ignore shows it
            // again before the weather check continues.
            hideLoadingDialog();
            commonDialog = new TwoButtonDialog(this, (on, dialog) -> {
                if (on == 1) {
                   startSelectContainerAct(infos, result.getColdContainerList());
                } else {
                    showLoadingDialog();
                    checkWeatherBeforeSeal();
                }
            }, getString(R.string.dialog_tip), getString(R.string.task_with_advance_container_tip),
                    false,
                    getString(R.string.task_with_advance_container_ok), getString(R.string.load_with_container_ignore));
        }

    }

    /**
     * 匹配提示弹框提示
     *
     * @param result
     */
    private void showMatchContainerDlg(RfVcQueryContainersResultBean result) {
        List infos = RfAdvanceLoadUtils.getInstance().getContainersForTask(result.getContainerList());
        if (infos.isEmpty()) {
            com.tencent.mars.xlog.Log.i("LoadVehicleActivity", "showMatchContainerDlg with empty list, not show dlg...");
        } else {
            commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int view, Dialog Dialog) {
                    if (view == 1) {
                        startSelectContainerAct(infos, result.getColdContainerList());
                    } else {
                        if(CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
                            getPresenter().getGridList(1,"");
                        }
                    }
                }
            }, getString(R.string.dialog_tip), getString(R.string.task_with_advance_container_tip), false, getString(R.string.task_with_advance_container_ok), getString(R.string.task_with_advance_container_reject));
        }
    }

    @Override
    public void getGridListResult(int type,List<GridInspectionPlanBean> listTgi) {
        isScaning = false;
        if (listTgi != null && !listTgi.isEmpty()) {
            // The emptiness check below runs on the filtered list, so a list that filters down to
            // nothing is handled like no plans at all.
            listTgi = GridInspectionUtils.getFinancePlans(listTgi);
        }
        // With no plans, only type 2 (the unlock path) goes on to query the load detail; any other
        // type ends here with scanning re-enabled.
        if (listTgi == null || listTgi.isEmpty()) {
            if(type == 2){          // 解封
                showProgress("");
                unlockView.resetView();
                getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(),
                        "1", true, null,mOmcsTaskBean.getRequireCategory(),"1");
            }
        } else {
            String str;
            if (type == 2) {
                str = getString(R.string.grid_to_load_dlg_unlock);
            } else {
                str = getString(R.string.grid_to_load_dlg_init);
            }

            commonDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int on, Dialog dialog) {
                    if (on == 1) {
                        if (type == 2) {
                            unlockView.resetView();
                        }
                        Intent intent = new Intent(LoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
                        // Request code 4001 marks the grid loading screen's result for this
                        // activity.
                        startActivityForResult(intent, 4001);
                        return;
                    }
                    if (type == 2) {
                        showProgress("");
                        unlockView.resetView();
                        getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", true, null,mOmcsTaskBean.getRequireCategory(),"1");

                    }
                }
            }, str, false);
        }
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so they do not outlive the activity window; the load-vehicle
        // intercept flag is cleared on every destroy.
        dismissDialog();
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);
    }

    private void dismissDialog() {
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            mCheckDateDialog.dismiss();
        }
        if (mColdDialog != null && mColdDialog.isShowing()) {
            mColdDialog.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
            mSubMainDialog.dismiss();
        }
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        if(mDetailTipDialog !=null && mDetailTipDialog.isShowing())
        {
            mDetailTipDialog.dismiss();
        }
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
    }

    @Override
    public void setScanEnable() {
        isScaning = false;
    }

    /**
     * The slide is locked only when nothing is counted and the department is not a cold one; cold
     * departments may submit with a count of zero. Locking also clears the upload-success flag.
     */
    public void setButtonClick() {
        int expressCount = getScanCount();
        //装车冷库数据
        if (expressCount <= 0&& !ColdContralUtils.isColdDeptByHqCode()) {
            mIsUploadSuccess = false;
            unlockView.resetView();
            unlockView.setSlidEnable(false);
        } else {
            unlockView.setSlidEnable(true);
        }
        // With a count of 3, the slide text becomes the commit label followed by the task-number
        // text formatted with "3".
        unlockView.setSlidText(getString(R.string.morning_dispatch_slide_commit) + String.format(getString(R.string.omcs_load_vehicle_act_text_task_number), String.valueOf(expressCount)));
    }

    /**
     * Sums the counts of all destinations, for example 2, 0 and 5 give 7. A null or empty list
     * gives 0.
     */
    public int getScanCount() {
        int expressCount = 0;
        if (mListData != null && !mListData.isEmpty()) {
            for (RfOmcsLoadDestBean tloc : mListData){
                expressCount = expressCount + tloc.getCount();
            }
        }
        return expressCount;
    }

    /**
     * The per-destination count drops only if the deleted content is still found as scanned; that
     * lookup runs before its scan status is set to "0" below. The matching destination becomes the
     * only chosen one.
     */
    @Override
    public void resultDeleteScanExpress(boolean isSuccess, String taskCode, int position, ContentInfo info) {
        if(isSuccess){
            for(int i =0;i<mListData.size();i++){
                if(TextUtils.equals(taskCode,mListData.get(i).getTaskCode())){
                    ContentInfoPosition contentInfoPosition = VehicleUiUtils.getContentInfoScannedPosition(mScanExpressMap,info.getContentNo());
                    if (contentInfoPosition != null && contentInfoPosition.getContentInfo() != null) {
                        mListData.get(i).setCount(mListData.get(i).getCount()-1);
                    }
                    mListData.get(i).setChoose(true);
                } else {
                    mListData.get(i).setChoose(false);
                }
            }
            setButtonClick();
            Log.e("HandoverTag","LoadVehicleActivity:resultDeleteScanExpress ,taskCode"+taskCode +"--position:"+position);
            // If this branch is not taken, the row is removed by position, and only when the
            // position is within the task's list; an out-of-range position leaves the map
            // unchanged.
            if(VehicleUiUtils.updateListScanStatus(mScanExpressMap,info.getContentNo(),"0")){  // 删除的是一个子单
                VehicleUiUtils.tryDeleteSubMainList(mScanExpressMap,info.getContentNo());
                if(mScanList.contains(info.getContentNo())){
                    mScanList.remove(info.getContentNo());
                }
            } else {
                if(mScanExpressMap.get(taskCode) != null && position <mScanExpressMap.get(taskCode).size()){
                    if(mScanExpressMap.get(taskCode).get(position) !=null){
                        if(mScanList.contains(mScanExpressMap.get(taskCode).get(position).getContentNo())){
                            mScanList.remove(mScanExpressMap.get(taskCode).get(position).getContentNo());
                        }
                    }
                    mScanExpressMap.get(taskCode).remove(position);
                }
            }
            // Cleared so the detail card falls back to the empty layout until the next scan fills
            // it again.
            isUpdateCard = false;
            removeEmptyLayout();
            updateDestForTaskCode(taskCode);
        }
    }

    /**
     * 封车运力详情查询
     */
    @Override
    public void queryColdAreasByPlateResult(List<String> monitorTypes, QueryLoadedDetailResp queryLoadedDetailResp,BaseException exception) {
        if(exception !=null){
            if(queryLoadedDetailResp==null&&"410001".equals(exception.getErrCode())){
                showVehicleColdAreaNotSetDlg(exception.getErrMsg());
                return;
            }
            else if(queryLoadedDetailResp!=null&&"410002".equals(exception.getErrCode())){
                showVehicleColdAreaNotMatchDlg(exception.getErrMsg(),queryLoadedDetailResp);
                return;
            }
            else if("410003".equals(exception.getErrCode())){
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                showColdAreaErrTip(exception.getErrMsg(), UiUtils.getString(R.string.warm_hint), UiUtils.getString(R.string.back_to_load), UiUtils.getString(R.string.load_config_cold));
                return;
            }
            if (queryLoadedDetailResp == null) {
                ToastUtil.showToast(exception.getMessage());
                finish();
            } else {
                showUnlockDlg(queryLoadedDetailResp);
            }
        } else{
            if(queryLoadedDetailResp!=null){
                showUnlockDlg(queryLoadedDetailResp);
            } else{
                // This is reached only with no error and no detail; the monitor types are stored
                // on the task before the upload that follows.
                mOmcsTaskBean.setMonitorTypes(monitorTypes);
                getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId,mOmcsTaskBean.getNotZoneAddr());
            }
        }
    }

    /**
     * 冷链提示
     */
    private void showColdTip(String msg) {
        // Either button closes the screen. The exception is confirming with a blank plate number,
        // which returns early and leaves the dialog's caller on screen.
        mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, (on, dialog) -> {
            if (on == 1) {
                if(StringUtil.isTextEmpty(mOmcsTaskBean.getChinaPlateSerial())){
                    Log.i("LoadVehicleActivity"," 车牌号是空的，无");
                    return;
                }
                // For example, a plate "X1" gives "?carNo=X1", which is sent with the
                // "temperatureRule" key to open the H5 page.
                String url = String.format("?carNo=%s", mOmcsTaskBean.getChinaPlateSerial()); //车牌号
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("h5MicroServiceUrl",GsonUtil.bean2Json( new UrlBean("temperatureRule",url)));
            }
            finish();
        }, UiUtils.getString(R.string.load_config_title),new SpannableString(msg), UiUtils.getString(R.string.load_config_cold), UiUtils.getString(R.string.load_config_cancel));
    }

    /**
     * @param msg:
     * @param title:
     * @param cancelMsg:
     * @param sureMsg:
     * 提示信息
     */
    private void showColdAreaErrTip(String msg, String title, String cancelMsg, String sureMsg) {
        // Unlike showColdTip, this dialog keeps the screen open and resets the slide. A confirm
        // with a blank plate returns before the reset, so the slide stays where it was. isColdArea
        // is set only when the config page is actually opened.
        mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, (on, dialog) -> {
            if (on == 1) {
                if(StringUtil.isTextEmpty(mOmcsTaskBean.getChinaPlateSerial())){
                    Log.i("LoadVehicleActivity"," 车牌号是空的，无");
                    return;
                }
                isColdArea = true;
                String url = String.format("?carNo=%s", mOmcsTaskBean.getChinaPlateSerial()); //车牌号
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("h5MicroServiceUrl",GsonUtil.bean2Json( new UrlBean("temperatureRule",url)));
            }
            unlockView.resetView();
        }, title, msg, false, sureMsg, cancelMsg);

    }

    /**
     * 未设置温区 其他errorCode=410001
     */
    private void showVehicleColdAreaNotSetDlg(String errMsg) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        showColdTip(errMsg);
    }
    /**
     * 运力温区未匹配到  errorCode=410002
     */
    private void showVehicleColdAreaNotMatchDlg(String errMsg, QueryLoadedDetailResp info) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        showColdAreaErrTip(errMsg, UiUtils.getString(R.string.load_config_title), UiUtils.getString(R.string.load_pause_car), UiUtils.getString(R.string.load_config_cold));
    }

    @Override
    protected void setBackListener() {

        // This guard keeps a second back dialog from stacking on top of one that is already
        // showing.
        if (mBackDialog != null && mBackDialog.isShowing()) {
            return;
        }
        mBackDialog = new TwoButtonDialog(mContext, (on, dialog) -> {
            if (on == 1) {
                // Confirming records the exit for the plate before the screen closes.
                BackGatherUtil.backGather("1",mOmcsTaskBean.getChinaPlateSerial(),"LoadVehicle");
                finish();
            }
        }, getString(R.string.handover_exit_hint));
    }


    /**
     * 扫面之后往list添加数据
     *
     * @param info
     * @param mScanExpressPosition
     */
    public void processLocalAddToExpressList(ContentInfo info, ScanExpressPosition mScanExpressPosition, WaybillEntity entity) {
        addCurrentContents(info);
        if (entity != null) {
            VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap,entity.getWaybill());
        }
        updateUi(mScanExpressPosition, entity,info.getContentNo());
        updateWaybillDetailCard(info,entity);
        removeEmptyLayout();
    }

    /**
     * This needs a list already stored under mCurrentTaskCode. New content is inserted at index 0,
     * so the newest scan comes first. Nothing is added to mScanList when the content number is
     * blank.
     */
    private void addCurrentContents(ContentInfo info) {
        mScanExpressMap.get(mCurrentTaskCode).add(0,info);
        if(StringUtil.isNotBlank(info.getContentNo())){  //内单号有值
            if(info.getZmjInfoDto() == null){
                if(!mScanList.contains(info.getContentNo())){
                    mScanList.add(info.getContentNo());
                }
            } else {
                if(StringUtil.isNotBlank(info.getZmjInfoDto().getWaybillNo())){  //内单号有值
                    // For a content with master/sub details, only numbers whose scan flag is "1"
                    // are recorded, and each number is recorded only once.
                    if(TextUtils.equals("1",info.getZmjInfoDto().getScanFlag()) && !mScanList.contains(info.getZmjInfoDto().getWaybillNo())){ //主单扫描
                        mScanList.add(info.getZmjInfoDto().getWaybillNo());
                    }
                    if(info.getZmjInfoDto().getSubWaybillNos()!=null){
                        for(ZmjInfoChildDto childDto: info.getZmjInfoDto().getSubWaybillNos()){
                            if(childDto != null &&TextUtils.equals("1",childDto.getScanFlag()) && !mScanList.contains(childDto.getWaybillNo())){ //子单扫描
                                mScanList.add(childDto.getWaybillNo());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When an entity is present, its waybill is used as the key to highlight; otherwise the
     * content number is used. The destination at the scan position gains one and becomes the only
     * chosen one, and the button state is refreshed after the count changes.
     */
    private void updateUi(ScanExpressPosition mScanExpressPosition, WaybillEntity entity, String ContentNo) {
        if(entity != null){
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode),entity.getWaybill());
        } else {
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode),ContentNo);
        }
        for(int i =0;i<mListData.size();i++){
            if(i == mScanExpressPosition.getTaskDestPosition()){
                mListData.get(i).setCount(mListData.get(i).getCount()+1);
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }

        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }

    /**
     * 显示快递列表
     */
    private void showExpressList(String deptCode, String taskCode) {
        hideExpressCard();
        // The empty layout appears only when the task's list exists and is empty; a missing list
        // still shows the list view.
        if (mScanExpressMap != null && mScanExpressMap.get(taskCode) != null &&
                mScanExpressMap.get(taskCode).isEmpty()) {
            showEmptyLayout(deptCode,taskCode);
        } else {
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.VISIBLE);
        }
    }

    private void hideExpressList() {
        mLvExpress.setVisibility(View.GONE);
    }

    /**
     * 显示空白页文案
     * @param deptCode
     * @param taskCode
     */
    private void showEmptyLayout(String deptCode, String taskCode) {
        String scanHint = String.format(getString(R.string.lv_pls_input),deptCode) ;
        tvEmptyHintText.setText(scanHint);
        llEmptyLayout.setVisibility(View.VISIBLE);
        mLvExpress.setVisibility(View.GONE);
    }

    /**
     * 切换到详情界面
     */
    private void showExpressCard() {
        hideExpressList();
        tvWaybillSwap.setText(getString(R.string.lv_swap_list));
        if(isUpdateCard)  { // 有数据，显示详情，无数据显示空白界面
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.GONE);
            llWaybillDetailCard.setVisibility(View.VISIBLE);
        } else {
            llWaybillDetailCard.setVisibility(View.GONE);
            showEmptyLayout(mCurrentDeptCode,mCurrentTaskCode);
        }

    }

    /**
     * 隐藏运单信息卡片
     */
    private void hideExpressCard() {
        tvWaybillSwap.setText(getString(R.string.lv_swap_detail));
        llWaybillDetailCard.setVisibility(View.GONE);
    }

    /**
     * 操作之后刷新，隐藏空白界面
     */
    private void removeEmptyLayout() {

        llEmptyLayout.setVisibility(View.GONE);
        // The swap label's text doubles as the view state: when it reads the "list" label, the
        // detail card is the current view, so a refresh keeps the card instead of switching back
        // to the list.
        if(TextUtils.equals(getString(R.string.lv_swap_list),tvWaybillSwap.getText().toString())){  // 切换到详情
            showExpressCard();
        } else {
            showExpressList(mCurrentDeptCode, mCurrentTaskCode);
        }
    }

}
