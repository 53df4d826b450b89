/*
 * Shows the result screen after an electronic lock seal or unseal finishes, reading the operation
 * from the static OpenLockBean.mHolder instead of the intent. onPrepareView chooses seal or unseal
 * mode from the bean's open/close flag, switches the bottom layouts, and records the action of the
 * screen that started the lock operation. In seal mode it also lists the cached vehicle number and
 * destination pairs from BtLockExtCache through the inner adapter. onClick sends the user to the
 * main or scan screen, or back to the starting action, sometimes asking first through
 * showChooseDialog which unload type to use. The holder must be filled before this screen opens;
 * if it is null, the activity redirects to the scan screen.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BtLockerShowVehcicleNumberBean;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.VehicleLoadSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.CommonVehicleSuccessConstract;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VehicleSealTaskSuccessActivity extends BaseActivity<CommonVehicleSuccessConstract.View, CommonVehicleSuccessConstract.Presenter> implements CommonVehicleSuccessConstract.View, View.OnClickListener {

    /**
     * True only when the lock bean's open/close flag equals "btlocker_close_true"; any other
     * value, including null, is treated as an unseal.
     */
    private boolean isSealTask;
    private Button btnSealHome;
    private Button btnUnsealHome;
    private Button btnToUnload;
    private RelativeLayout llUnsealBottom;
    private RelativeLayout rlSealVehicleBottom;
    private TextView tvSealSuccess;
    private OpenLockBean mOpenLockBean;
    /**
     * Intent action of the screen that began the lock operation: the close-lock action for seals,
     * the open-lock action for unseals. onClick reuses it as the target to return to.
     */
    private String startAction;
    private boolean isHaveUnloadTask;
    private ListView mVehicleNumberList;
    private TextView mBtlockerVehicleNumber;
    private List<BtLockerShowVehcicleNumberBean> mAdapterList;
    /**
     * Created only in seal mode with a non-empty cache and null otherwise, which is why onClick
     * checks it before notifying.
     */
    NewSealTaskAdapter newSealTaskAdapter;

    @Override
    protected int onGetContentView() {
        return R.layout.act_seal_task_success;
    }

    @Override
    protected void onPrepareView() {
        // The bean comes through a static holder, so it can be null if that static data was lost.
        // The early return keeps the rest of this method from dereferencing it.
        mOpenLockBean = OpenLockBean.mHolder;
        if (mOpenLockBean == null) {
            Log.e("HandoverTag", "VehicleSealTaskSuccessActivity onPrepareView OpenLockBean.mHolder is null, maybe static data is recycled...");
            Intent i = new Intent();
            i.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            startActivity(i);
            finish();
            return;
        }
        isSealTask = TextUtils.equals(mOpenLockBean.getBlutoothOpenOrClose(), "btlocker_close_true");
        isHaveUnloadTask = VehicleTaskUtils.isHaveUnLoadTask();
        setBarTitle(isSealTask ? R.string.vehicle_seal_act_title : R.string.vehicle_unseal_act_title);
        setLeftVisibility(View.GONE);
        btnSealHome = findViewById(R.id.btn_seal_back_home);
        btnSealHome.setOnClickListener(this);
        btnUnsealHome = findViewById(R.id.btn_unseal_back_home);
        btnUnsealHome.setOnClickListener(this);
        btnToUnload = findViewById(R.id.btnWantUnload);
        btnToUnload.setOnClickListener(this);

        mVehicleNumberList = findViewById(R.id.vehicle_number_list);
        mBtlockerVehicleNumber = findViewById(R.id.btlocker_vehicle_number);
        llUnsealBottom = findViewById(R.id.ll_bottom_layout);
        rlSealVehicleBottom = findViewById(R.id.rlSealVehicleBottom);
        tvSealSuccess = findViewById(R.id.tv_common_success);
        TextView vehicle_number = findViewById(R.id.btlocker_vehicle_number);
        vehicle_number.setVisibility(View.GONE);
        if (isSealTask) {
            tvSealSuccess.setText(R.string.new_seal_seal_ok);
            llUnsealBottom.setVisibility(View.GONE);
            rlSealVehicleBottom.setVisibility(View.VISIBLE);
            btnSealHome.setVisibility(View.VISIBLE);
            startAction = mOpenLockBean.getCloseLockStartAction();
        } else {
            tvSealSuccess.setText(R.string.vehicle_unseal_act_success);
            llUnsealBottom.setVisibility(View.VISIBLE);
            rlSealVehicleBottom.setVisibility(View.GONE);
            btnSealHome.setVisibility(View.GONE);
            startAction = mOpenLockBean.getOpenLockStartAction();
        }
        // Any of these three unload-related actions gives the button the unload label; every other
        // value, including a null action, gives the load label.
        boolean isUnloadPage = TextUtils.equals("com.sf.leafnet.handover.view.VehicleUnloadTaskActivity", startAction)
                || TextUtils.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity", startAction)
                ||TextUtils.equals("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity", startAction);
        if (isUnloadPage) {
            btnToUnload.setText(R.string.unseal_task_suc_btn_unload);
        } else {
            btnToUnload.setText(R.string.unseal_task_suc_btn_load);
        }
        mAdapterList = BtLockExtCache.vehicleNosDestonZonCode;
        // The list appears only for a seal with at least one cached entry. Otherwise the empty
        // branch leaves the header hidden, as set above, and the list in its layout state.
        if (mAdapterList == null || mAdapterList.size() == 0 || !isSealTask) {
        } else {
            vehicle_number.setVisibility(View.VISIBLE);
            newSealTaskAdapter = new NewSealTaskAdapter();
            mVehicleNumberList.setAdapter(newSealTaskAdapter);
            mBtlockerVehicleNumber.setVisibility(View.VISIBLE);
            mVehicleNumberList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    public CommonVehicleSuccessConstract.Presenter createPresenter() {
        return new VehicleLoadSuccessPresenter();
    }

    /**
     * Every path that does not open the dialog ends at finish() below. The dialog paths return
     * early so the screen stays in place until a valid choice is made.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent();

        if (v.getId() == R.id.btn_seal_back_home) {
            i.setAction("com.sf.leafnet.view.act.MainActivity");
            // The cache is shared and static, so clearing it after a finished seal keeps these
            // vehicles off the next success screen. The adapter reads the same list, so it is
            // refreshed.
            if (BtLockExtCache.vehicleNosDestonZonCode != null) {
                BtLockExtCache.vehicleNosDestonZonCode.clear();
                if (newSealTaskAdapter != null) {
                    newSealTaskAdapter.notifyDataSetChanged();
                }
            }
            startActivity(i);

        } else if (v.getId() == R.id.btn_unseal_back_home) {
            i.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            startActivity(i);
        } else if (v.getId() == R.id.btnWantUnload) {
            // A load that started from the OMCS load screen with source op "1" records task type 1
            // and forwards the chosen-task parameter to the relaunched screen.
            if (TextUtils.equals("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity", startAction) && "1".equals(mOpenLockBean.getSourceOp())) {
                //装车触发卸车
                ColdtrayEmpUtils.setTaskType(1);
                i.putExtra("omcs_choose_task_param",mOpenLockBean.getOmcsChooseTaskParam());
            }
            i.setAction(startAction);
            // For the OMCS unload screen, the unload type is chosen here. Dept size type "3"
            // always asks between collect and delivery. Otherwise a switch of 0 or 1 is passed
            // straight through as sortUnloadType, and any other value shows the options from the
            // array resource.
            if (TextUtils.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity",startAction)) {
                if(TextUtils.equals(UserInfo.getDeptSizeType(),"3")){
                    List<String> unloadList = new ArrayList<>();
                    unloadList.add(UiUtils.getString(R.string.unload_collect));
                    unloadList.add(UiUtils.getString(R.string.unload_delivery));
                    //记录为分拣操作 2
                    ColdtrayEmpUtils.setTaskType(2);
                    showChooseDialog(unloadList,i);
                    return;
                }
                if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 0){
                    i.putExtra("sortUnloadType",0);
                    ColdtrayEmpUtils.setTaskType(2);

                }else  if (1 == CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch()) {
                    i.putExtra("sortUnloadType", 1);
                    ColdtrayEmpUtils.setTaskType(2);
                }else {
                    List<String> unloadList = Arrays.asList(UiUtils.getResources().getStringArray(R.array.sort_unload_vehicle_item_ext));
                    showChooseDialog(unloadList,i);
                    return ;
                }

            }
            // The intent goes to ColdtrayEmpUtils along with this activity rather than being
            // started directly here.
            ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, i);
        }
        finish();
    }

    /**
     * 显示提示框 选择卸车类型
     */
    private void showChooseDialog(List<String> unloadList, Intent i) {
        // The dialog preselects the entry that RfHandoverOmcsUtils reports for the list, but only
        // when that position is zero or more. The left button only dismisses, leaving this
        // activity open.
        SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        checkDialog.setTitle(getString(R.string.vehicle_unload_act_warm_hint));
        checkDialog.setNoticeMsg(getString(R.string.sort_unload_notice));
        int unloadSortOperatePosition = RfHandoverOmcsUtils.getUnloadSortOperatePosition(unloadList);
        checkDialog.setRgGroupContent(unloadList);
        if (unloadSortOperatePosition > -1) {
            checkDialog.setRadioGroupDefaultCheck(unloadSortOperatePosition);
        }
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                checkDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int index) {
                // An out-of-range index, such as -1 when nothing is checked, is ignored and the
                // dialog stays open. With two entries, index 1 maps the second label to an unload
                // type through UnloadTypeUtils.
                if (index >= 0 && index < unloadList.size()) {
                    int unloadType = UnloadTypeUtils.INSTANCE.getUnloadType(unloadList.get(index));
                    i.putExtra("sortUnloadType",unloadType);
                    ColdtrayEmpUtils.setTaskType(2);
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mContext, i);
                    // The activity finishes before the dialog is dismissed. The chosen index is
                    // then recorded as a string, for example "1", together with this screen's
                    // name.
                    finish();
                    checkDialog.dismiss();
                    // sort unload vehicle请求结果采集
                    SfGatherUtils.getInstance().unloadOperateSelectResultGather(String.valueOf(index), "VehicleSealTaskSuccessActivity");
                }
            }
        });
    }


    class NewSealTaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null cache counts as zero rows, so the ListView stays empty instead of failing.
            return mAdapterList == null ? 0 : mAdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew from the electroniclock module's layout, and convertView
            // is not reused. An empty destination or vehicle number leaves that TextView with its
            // layout text.
            View v = LayoutInflater.from(mContext).inflate(com.sf.leafnet.electroniclock.R.layout.item_btlocker_new_task_vehicle, null);
            TextView tvShowNumber = v.findViewById(com.sf.leafnet.electroniclock.R.id.tv_show_number);
            TextView tvDestination = v.findViewById(com.sf.leafnet.electroniclock.R.id.tv_destination);
            if (!TextUtils.isEmpty(mAdapterList.get(position).getDestination())) {
                tvDestination.setText(mAdapterList.get(position).getDestination());
            }
            if (!TextUtils.isEmpty(mAdapterList.get(position).getVehicleNumber())) {
                tvShowNumber.setText(mAdapterList.get(position).getVehicleNumber());
            }
            return v;
        }

    }


}
