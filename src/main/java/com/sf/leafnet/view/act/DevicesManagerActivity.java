/*
 * Shows the user's devices in a list, lets a row open its detail screen or be unbound, and keeps
 * the list in step with the presenter's results. onStart clears the list and asks the presenter
 * for devices each time the screen becomes visible. The presenter answers through
 * onQueryDeviceListResult and onUnbindDeviceResult, which hide the loading dialog that the request
 * methods showed. listDevices is the one list shared by the adapter and the click callbacks, so
 * adapter positions index straight into it.
 */
package com.sf.leafnet.view.act;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.DeviceDeleteAdapter;
import com.sf.leafnet.bean.EquipmentBean;
import com.sf.leafnet.presenter.impl.DevicesManagerPresenter;
import com.sf.leafnet.presenter.intfc.DevicesManagerContact;

import java.util.ArrayList;
import java.util.List;

public class DevicesManagerActivity extends BaseActivity<DevicesManagerContact.View,
        DevicesManagerContact.Presenter> implements DevicesManagerContact.View, DeviceDeleteAdapter.OnItemClickListener {

    private RecyclerView mRyDevices;
    private DeviceDeleteAdapter mAdapter;
    /**
     * Handed to the adapter by reference; the code only mutates this list and notifies the
     * adapter, and never replaces it.
     */
    private List<EquipmentBean> listDevices=new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, DevicesManagerActivity.class));
    }

    @Override
    public DevicesManagerContact.Presenter createPresenter() {
        return new DevicesManagerPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_devices;
    }

    @Override
    protected void onPrepareView() {

        mRyDevices = findViewById(R.id.ry_devices);

    }

    @Override
    protected void onRequestData() {
        setBarTitle(R.string.setting_login_device_manager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new DeviceDeleteAdapter(this, listDevices);
        mAdapter.setOnItemClickListener(this);
        mRyDevices.setLayoutManager(layoutManager);
        mRyDevices.setAdapter(mAdapter);

        mRyDevices.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当列表滚动的时候，重置滑动item的状态
                if(Math.abs(dy)>0){
                    mAdapter.restoreOrigin();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing first stops the reply from being appended to the old rows, because
        // onQueryDeviceListResult only adds; this step relies on onRequestData having already
        // created mAdapter.
        listDevices.clear();
        mAdapter.notifyDataSetChanged();
        showLoadingDialog();
        getPresenter().queryDeviceList();
    }

    @Override
    public void onDetailClickListener(int position) {
        DeviceDetailActivity.start(this,listDevices.get(position));
    }

    @Override
    public void onBtnDeleteClickListener(int position) {
        showLoadingDialog();
        // The position travels with the request and comes back in onUnbindDeviceResult, which
        // removes that index.
        getPresenter().unbindDevice(listDevices.get(position),position);
    }

    @Override
    public void onQueryDeviceListResult(List<EquipmentBean> list, BaseException e) {
        hideLoadingDialog();
        if(list!=null){
            listDevices.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnbindDeviceResult(boolean isSuccess,EquipmentBean bean,int position, BaseException e) {
        hideLoadingDialog();
        if (isSuccess) {
            // Removal is announced before the list shrinks, then the rows from position onward are
            // rebound so their stored positions match the list; with 5 devices and position 1
            // removed, 4 remain and rows 1 to 3 are refreshed.
            mAdapter.notifyItemRemoved(position);
            listDevices.remove(position);
            mAdapter.notifyItemRangeChanged(position,listDevices.size()-position);
        } else if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
        }
    }
}
