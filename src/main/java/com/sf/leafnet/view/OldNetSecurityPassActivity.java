/*
 * Release screen: each scanned or typed waybill is checked, uploaded one at a time through the
 * presenter, and on success added to the top of a list with a running count. intSertData is the
 * single entry point for both scanner callbacks and the custom keyboard. It drops repeats, ignores
 * input while an upload is pending, rejects invalid numbers and skips waybills already listed. The
 * presenter answers through uploadWaybillResult or uploadWaybillResultFailed, which clear the
 * loading title and isUploading, and curDealingWaybill carries the number from request to reply.
 */
package com.sf.leafnet.view;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.bean.SafetyCheckRequestBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.SecurityPassPresenter;
import com.sf.leafnet.presenter.intfc.SecurityPassConstract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 放行
 */
public class OldNetSecurityPassActivity extends BaseScanActivity<SecurityPassConstract.View,SecurityPassConstract.Presenter> implements SecurityPassConstract.View {

    private static final Integer KEY_EVENT_COMPLETE = 6;
    private ListView mCheckPassWaybillList;
    private TextView mCheckPassCountTotal;
    private SecurityPassAdapter mIllegalGoodsAdapter;
    private SFScannedEditText mCheckPassSubmitButton;
    /**
     * This counts only uploads answered with "true". It grows together with the adapter list, so
     * it equals the list size.
     */
    private int coutTotal = 0;
    /**
     * The flag is set just before an upload and cleared in both reply callbacks; while it is true,
     * new input is dropped, not queued.
     */
    private boolean isUploading = false;
    /**
     * Holds the waybill of the request in flight, which uploadWaybillResult adds to the list on
     * success.
     */
    private String curDealingWaybill;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_security_pass;
    }

    @Override
    protected void discernSuccess(String data) {
        intSertData(data);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    public SecurityPassConstract.Presenter createPresenter() {
        return new SecurityPassPresenter();
    }

    private void initView(){
        setBarTitle(R.string.old_net_check_pass_titile);
        mCheckPassWaybillList = (ListView)findViewById(R.id.check_pass_waybill_list);
        mCheckPassCountTotal = (TextView)findViewById(R.id.check_pass_count_total);
        mCheckPassSubmitButton = findViewById(R.id.security_check_pass_submit_button);
        mIllegalGoodsAdapter = new SecurityPassAdapter();
        mCheckPassWaybillList.setAdapter(mIllegalGoodsAdapter);
        // Typed values pass through the same checks as scanned ones.
        mCheckPassSubmitButton.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String value) {
                intSertData(value);
            }
        });
    }

    public void intSertData(String waybillStr) {
        if (RepeatScanUtils.isRepeatScan(waybillStr)) {
            return;
        }
        if (isUploading){
            return;
        }
        boolean waybillIsNo = WayBillUtils.isWaybillNo(waybillStr);
        if (!waybillIsNo ){
            //播放错误音效
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
            return;
        }
        //获取运单号
        String waybillNo = WayBillUtils.parseWayBill(waybillStr).getWaybill();
        //查询运单号是否存在于列表中
        boolean isWaybill = mIllegalGoodsAdapter.mList.contains(waybillNo);
        //不存在时上报
        if (!isWaybill){
            //播放成功音效
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true,false);
            curDealingWaybill = waybillNo;
            showLoadingTitle();
            SafetyCheckRequestBean waybillUploadBean = new SafetyCheckRequestBean();
            waybillUploadBean.setCityCode(UserInfo.getCityCode());
            waybillUploadBean.setOperateEmpCode(UserInfo.getEmpCode());
            // Type "0" is sent on every upload from this screen.
            waybillUploadBean.setType("0");
            waybillUploadBean.setDeptCode(UserInfo.getDeptCode());
            List<String> waybillNos = new ArrayList<>();
            waybillNos.add(curDealingWaybill);
            waybillUploadBean.setWaybillNos(waybillNos);
            // The device build ID from Build.ID is sent as the bar version.
            waybillUploadBean.setBarVersion(Build.ID);
            // The flag is set before the presenter call, so a second scan that arrives before the
            // reply is dropped.
            isUploading = true;
            getPresenter().uploadSecurityCheck(waybillUploadBean);
        }else {
            //播放列表存在音效
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT,true,true);
        }
    }

    @Override
    public void uploadWaybillResult(String response) {
        cancelLoadingTitle();
        // Only the exact string "true" counts as success. Any other reply shows the failure toast
        // and leaves the list and count unchanged.
        if (response.equals("true")){
            ToastUtil.showToast(mContext, R.string.old_net_commit_success);
            coutTotal ++;
            mCheckPassCountTotal.setText(String.valueOf(coutTotal));
            // Inserting at index 0 puts the newest waybill at the top.
            mIllegalGoodsAdapter.mList.add(0,curDealingWaybill);
            mIllegalGoodsAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.showToast(mContext,R.string.old_net_commit_fail);
        }
        // The flag is cleared in both branches so the next scan can upload.
        isUploading = false;
    }

    @Override
    public void uploadWaybillResultFailed(String error) {
        cancelLoadingTitle();
        ToastUtil.showToast(mContext,R.string.old_net_commit_fail);
        isUploading = false;
    }


    /**
     * Adapter over plain waybill strings; the activity reads and changes mList directly and then
     * calls notifyDataSetChanged.
     */
    class SecurityPassAdapter extends BaseAdapter {
        ArrayList<String> mList = new ArrayList<>();

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids shift each time a waybill is inserted at the
            // top.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            TextView tvWaybill;
            // A recycled view is reused when one is given, and the TextView is looked up again in
            // both branches.
            if (view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_illegal_goodsreport,null);
                tvWaybill = view.findViewById(R.id.tv_show_number);
            }else {
                tvWaybill = view.findViewById(R.id.tv_show_number);
            }
            tvWaybill.setText(mList.get(position));
            return view;
        }
    }
}
