/*
 * Collects scanned waybill numbers and uploads them as one safety-check request of type "2".
 * Keyboard input and setData both go through insertData. It drops repeat scans, non-waybill
 * strings and numbers already listed, then puts the parsed waybill at the top of the adapter's
 * list and raises the counter. That list is the only store of scans: the submit button sends it
 * through the presenter, which answers through uploadWaybillResult or uploadWaybillResultFailed.
 */
package com.sf.leafnet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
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

import java.util.ArrayList;

/**
 * 疑似违禁品
 */
public class IllegalGoodsFragment extends BaseFragment<SecurityPassConstract.View, SecurityPassConstract.Presenter> implements SecurityPassConstract.View {
    /**
     * Raised only together with an add to the adapter's list, and nothing removes entries, so it
     * always equals that list's size.
     */
    private int coutTotal;
    private TextView mIllegalGoodsCountTotal;
    private ListView mIllegalGoodsWaybillListView;
    private IllegalGoodsAdapter mIllegalGoodsAdapter;
    private TextView mIllegalSubmitButton;
    private static final  Integer KEY_EVENT_COMPLETE=6;  //输入完成

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_illegal_goods;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_illegal_goods,null);
        initView(view);
        // The adapter is created once, so scans in its list survive a rebuilt view; since the new
        // views start from the layout, the counter and submit button are restored when the list is
        // not empty.
        if (mIllegalGoodsAdapter == null){
            mIllegalGoodsAdapter = new IllegalGoodsAdapter();
        }
        mIllegalGoodsWaybillListView.setAdapter(mIllegalGoodsAdapter);
        if (!mIllegalGoodsAdapter.mList.isEmpty()){
            mIllegalGoodsCountTotal.setText("" + coutTotal);
            mIllegalSubmitButton.setVisibility(View.VISIBLE);
        }
        illegalGoodInputEditext.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String str) {
                insertData(str);
            }
        });
        return view;
    }

    /**
     * 创建presenter对象
     *
     * @return
     */
    @Override
    public SecurityPassConstract.Presenter createPresenter() {
        return new SecurityPassPresenter();
    }

    @Override
    public void showErrorMsg(String errorCode, String msg) {

    }

    //输入框
    private  SFScannedEditText illegalGoodInputEditext;

    private void initView(View view){
        illegalGoodInputEditext = (SFScannedEditText)view.findViewById(R.id.security_illegal_good_input);
        mIllegalGoodsWaybillListView = (ListView) view.findViewById(R.id.illegal_goods_waybill_list);
        mIllegalGoodsCountTotal = (TextView)view.findViewById(R.id.illegal_goods_count_total);
        mIllegalSubmitButton = (TextView)view.findViewById(R.id.illegal_submit_button);
        // The loading dialog stays up until one of the presenter's result callbacks hides it.
        mIllegalSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                SafetyCheckRequestBean mIllegalGoodsRequestBean = new SafetyCheckRequestBean();
                mIllegalGoodsRequestBean.setCityCode(UserInfo.getCityCode());
                mIllegalGoodsRequestBean.setOperateEmpCode(UserInfo.getEmpCode());
                // Type "2" is what sets this upload apart from IrregularitiesFragment, which sends
                // "1" through the same presenter call.
                mIllegalGoodsRequestBean.setType("2");
                mIllegalGoodsRequestBean.setDeptCode(UserInfo.getDeptCode());
                // The adapter's own list is handed over, newest scan first.
                mIllegalGoodsRequestBean.setWaybillNos(mIllegalGoodsAdapter.mList);
                getPresenter().uploadSecurityCheck(mIllegalGoodsRequestBean);
            }
        });
    }

    /**
     * Example: scanning A then B leaves [B, A] with count 2, and scanning A again only plays the
     * repeat sound. Text that WayBillUtils rejects plays the error sound, and a scan flagged by
     * RepeatScanUtils returns with no sound. The adapter is used without a null check, so this
     * expects onCreateView to have run.
     */
    public void insertData(String content){
        if (RepeatScanUtils.isRepeatScan(content)) {
            return;
        }
        if (WayBillUtils.isWaybillNo(content)) {
            // Duplicates are judged on the parsed waybill, not the raw scanned text.
            String sf = WayBillUtils.parseWayBill(content).getWaybill();
            if(!mIllegalGoodsAdapter.mList.contains(sf)) {
                //扫描正确
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                coutTotal++;
                mIllegalGoodsCountTotal.setText("" + coutTotal);
                // Index 0 keeps the newest scan at the top of the list view.
                mIllegalGoodsAdapter.mList.add(0,sf);
                mIllegalGoodsAdapter.notifyDataSetChanged();
                if (mIllegalSubmitButton.getVisibility() != View.VISIBLE){
                    mIllegalSubmitButton.setVisibility(View.VISIBLE);
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            }
        } else {
            //扫描错误
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    /**
     * Rows show mList in order; the position serves as the item id.
     */
    class IllegalGoodsAdapter extends BaseAdapter {
        ArrayList<String> mList  = new ArrayList<>();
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
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            TextView tv_show_number;
            if(view==null){
                view=LayoutInflater.from(mContext).inflate(R.layout.item_illegal_goodsreport,null);
                tv_show_number=(TextView) view.findViewById(R.id.tv_show_number);
            }else {
                tv_show_number=(TextView) view.findViewById(R.id.tv_show_number);
            }
            tv_show_number.setText(mList.get(position));
            return view;
        }
    }

    @Override
    public void uploadWaybillResult(String result) {
        hideLoadingDialog();
        ToastUtil.showToast(mContext, R.string.old_net_commit_success);
        // Success ends the screen by finishing the host activity.
        getActivity().finish();
    }

    @Override
    public void uploadWaybillResultFailed(String message) {
        hideLoadingDialog();
        // Failure keeps the list and the visible submit button, so the same numbers can be sent
        // again.
        ToastUtil.showToast(mContext, R.string.old_net_commit_fail);
    }

    /**
     * Scans from outside the fragment pass the same checks as keyboard input.
     */
    public void setData(String hardHeard_scanCode) {
        insertData(hardHeard_scanCode);
    }
}
