/*
 * Collects scanned waybill numbers and uploads them as one safety-check request of type "1", the
 * same flow as IllegalGoodsFragment. Keyboard input and setData both go through insertData, which
 * filters repeat scans, non-waybill strings and numbers already listed before adding the parsed
 * waybill at the top of the adapter's list. Unlike its sibling, insertData creates the adapter on
 * demand and checks each view for null, so scans can be taken before onCreateView runs.
 * onCreateView then keeps that adapter and restores the counter and submit button from it.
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

public class IrregularitiesFragment extends BaseFragment<SecurityPassConstract.View, SecurityPassConstract.Presenter> implements SecurityPassConstract.View {
    /**
     * Raised only alongside an add to the list, so it matches the list size even while no view
     * exists.
     */
    private int mIrregularitiescoutTotal;
    private TextView mIrregularitiesCountTotal;
    private ListView mIrregularitiesWaybillListView;
    private IrregularitiesAdapter mIrregularitiesAdapter;
    private TextView mIrregularitiesSubmitButton;
    //输入框
    private  SFScannedEditText mIrregularitiesInputEditext;
    private static final  Integer KEY_EVENT_COMPLETE=6;  //输入完成

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_irregularities;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_irregularities,null);
        initView(view);
        // Keeps an adapter that insertData may have created before the view existed, so earlier
        // scans show up in the list. The counter and button are then restored from it, because the
        // new views start from the layout.
        if (mIrregularitiesAdapter == null){
            mIrregularitiesAdapter = new IrregularitiesAdapter();
        }
        mIrregularitiesWaybillListView.setAdapter(mIrregularitiesAdapter);
        if (!mIrregularitiesAdapter.mList.isEmpty()) {
            mIrregularitiesCountTotal.setText("" + mIrregularitiescoutTotal);
            mIrregularitiesSubmitButton.setVisibility(View.VISIBLE);
        }
        mIrregularitiesInputEditext.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String str) {
                insertData(str);
            }
        });

        return view;
    }
    public void insertData(String content) {
        // Lets setData run before onCreateView: the scan is stored in a new adapter that
        // onCreateView later attaches.
        if (mIrregularitiesAdapter==null){
            mIrregularitiesAdapter = new IrregularitiesAdapter();
        }
        if (RepeatScanUtils.isRepeatScan(content)) {
            return;
        }
        if (WayBillUtils.isWaybillNo(content)) {
            String sf = WayBillUtils.parseWayBill(content).getWaybill();
            // Duplicates are judged on the parsed waybill. Example: with [A] listed, scanning B
            // gives [B, A] and count 2, while scanning A again only plays the repeat sound.
            if(!mIrregularitiesAdapter.mList.contains(sf)) {
                //扫描正确
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                mIrregularitiescoutTotal++;
                // The views stay null until initView runs. Until then the count is kept only in
                // the field and is shown once the view is built.
                if (mIrregularitiesCountTotal != null) {
                    mIrregularitiesCountTotal.setText("" + mIrregularitiescoutTotal);
                }
                mIrregularitiesAdapter.mList.add(0, sf);
                mIrregularitiesAdapter.notifyDataSetChanged();
                if (mIrregularitiesSubmitButton != null && mIrregularitiesSubmitButton.getVisibility() != View.VISIBLE) {
                    mIrregularitiesSubmitButton.setVisibility(View.VISIBLE);
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            }
        } else {
            //扫描错误
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    public void showErrorMsg(String errorCode, String msg) {

    }

    @Override
    public void uploadWaybillResult(String result) {
        hideLoadingDialog();
        ToastUtil.showToast(mContext, R.string.old_net_commit_success);
        // Success finishes the host activity. Failure below only hides the dialog and shows a
        // toast, keeping the list for another submit.
        getActivity().finish();
    }

    @Override
    public void uploadWaybillResultFailed(String message) {
        hideLoadingDialog();
        ToastUtil.showToast(mContext, R.string.old_net_commit_fail);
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

    /**
     * Binds the views and wires submit; onCreateView calls it before touching the list view,
     * counter or input.
     */
    private void initView(View view){
        mIrregularitiesInputEditext = (SFScannedEditText)view.findViewById(R.id.security_irregularities_input);
        mIrregularitiesWaybillListView = (ListView) view.findViewById(R.id.irregularities_waybill_list);
        mIrregularitiesCountTotal = (TextView) view.findViewById(R.id.irregularities_count_total);
        mIrregularitiesSubmitButton = (TextView) view.findViewById(R.id.irregularities_submit_button);
        mIrregularitiesSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog stays up until one of the presenter's result callbacks hides
                // it.
                showLoadingDialog();
                SafetyCheckRequestBean mIrregularitiesRequestBean = new SafetyCheckRequestBean();
                mIrregularitiesRequestBean.setCityCode(UserInfo.getCityCode());
                mIrregularitiesRequestBean.setOperateEmpCode(UserInfo.getEmpCode());
                // Type "1" sets this upload apart from IllegalGoodsFragment's "2". The rest is the
                // user's codes plus the adapter's list, newest first.
                mIrregularitiesRequestBean.setType("1");
                mIrregularitiesRequestBean.setDeptCode(UserInfo.getDeptCode());
                mIrregularitiesRequestBean.setWaybillNos(mIrregularitiesAdapter.mList);
                getPresenter().uploadSecurityCheck(mIrregularitiesRequestBean);
            }
        });
    }

    /**
     * Shows mList in order, reusing recycled rows and using the position as the item id. It uses
     * the same row layout as the illegal-goods screen.
     */
    class IrregularitiesAdapter extends BaseAdapter {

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
                view= LayoutInflater.from(mContext).inflate(R.layout.item_illegal_goodsreport,null);
                tv_show_number=(TextView) view.findViewById(R.id.tv_show_number);
            }else {
                tv_show_number=(TextView) view.findViewById(R.id.tv_show_number);
            }
            tv_show_number.setText(mList.get(position));
            return view;
        }
    }

    /**
     * May be called before the view exists, because insertData handles a missing adapter and
     * missing views.
     */
    public void setData(String hardHeard_scanCode) {
        insertData(hardHeard_scanCode);
    }
}
