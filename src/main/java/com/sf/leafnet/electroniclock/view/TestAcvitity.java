/*
 * Test screen with two buttons, and both of them open BluetoothScanActivity. close() starts the
 * scan screen with no lock data. open() first builds an OpenLockBean with an open flag, a lock
 * action and a lock type, and places it in the static OpenLockBean.mHolder for the scan screen to
 * pick up.
 */
package com.sf.leafnet.electroniclock.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.presenter.CloseLockPresenter;
import com.sf.mvp.MvpIPresenter;

public class TestAcvitity extends BaseActivity {
    private OpenLockBean mOpenLockBean;
    @Override
    protected void onPrepareView() {
        ((TextView)findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        ((TextView)findViewById(R.id.open)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public MvpIPresenter createPresenter() {
        return new CloseLockPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.test;
    }

    public void close(){
        Intent intent = new Intent(this,BluetoothScanActivity.class);
        startActivity(intent);

    }

    public void open(){
        mOpenLockBean = new OpenLockBean();
        mOpenLockBean.setBlutoothOpenOrClose("btlocker_open_true");
        mOpenLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
        mOpenLockBean.setBtLockType("btLock_Type_handover_omcs");
        Intent intent = new Intent(this,BluetoothScanActivity.class);
        // The bean travels through the static holder, not as an intent extra, so it must be set
        // before startActivity. close() never touches the holder, so a bean left by an earlier
        // open() stays in place.
        OpenLockBean.mHolder =mOpenLockBean;
        startActivity(intent);


    }
}
