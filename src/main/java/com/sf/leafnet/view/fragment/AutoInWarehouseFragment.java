/*
 * Shows a QR code and a label naming the current organisation code. The presenter drives
 * refreshQRCode, which encodes the department code, a hex time string and the last four characters
 * of an MD5 of both into JSON. It then draws that JSON as a 540×540 bitmap. The refresh button
 * cancels and reschedules the presenter's refresh. The fragment registers with EventBus in
 * onPrepareView and unregisters in onDestroy; each MessageEvent, becoming visible and initial
 * setup rewrite the organisation label.
 */
package com.sf.leafnet.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.bean.MessageEvent;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.QRCodeUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.QRCodeInfo;
import com.sf.leafnet.presenter.impl.AutoInWarehousePresenter;
import com.sf.leafnet.presenter.intfc.AutoInWarehouseContract;
import com.sf.leafnet.utils.FloatQrCodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 智能入仓
 */

public class AutoInWarehouseFragment extends BaseFragment<AutoInWarehouseContract.View, AutoInWarehouseContract.Presenter>
        implements View.OnClickListener, AutoInWarehouseContract.View {

    private ImageView mIvQRCode;
    private Button mBtnRefresh;
    /**
     * Label whose text is the scan_current_dept template filled with UserInfo.getOrgCode(),
     * rebuilt whenever that code may have changed.
     */
    private TextView mScanCurrentDept;

    @Override
    protected int onGetContentView() {
        return R.layout.frag_auto_in_warehouse;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        addListener();
        // Registration happens only after initView, so the event handler always finds
        // mScanCurrentDept assigned.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mIvQRCode = rootView.findViewById(R.id.iv_qrcode);
        mBtnRefresh = rootView.findViewById(R.id.btn_refresh);
        mScanCurrentDept = rootView.findViewById(R.id.tv_current_dept);
        String format = String.format(UiUtils.getString(R.string.scan_current_dept), UserInfo.getOrgCode());
        mScanCurrentDept.setText(format);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String format = String.format(UiUtils.getString(R.string.scan_current_dept), UserInfo.getOrgCode());
        mScanCurrentDept.setText(format);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void addListener() {
        mBtnRefresh.setOnClickListener(this);
    }

    @Override
    public AutoInWarehouseContract.Presenter createPresenter() {
        return new AutoInWarehousePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                //刷新二维码
                getPresenter().cancelQRCodeRefresh();
                getPresenter().scheduleRefresh();
                break;
            default:
        }
    }


    @Override
    public void refreshQRCode() {
        // A detached or departing fragment skips building and drawing the code.
        if (isDetached() || isRemoving()) {
            return;
        }
        QRCodeInfo QRCodeInfo = new QRCodeInfo();
        QRCodeInfo.setDeptCode(UserInfo.getDeptCode());
        String hexStrTime = FloatQrCodeUtils.getHexStrTime();
        QRCodeInfo.setDate(hexStrTime);
        // The MD5 input wraps both values as "(" + dept + "+" + date + ")", so dept "D1" and date
        // "T" hash the text "(D1+T)".
        String md5 = FloatQrCodeUtils.getMD5("(" + QRCodeInfo.getDeptCode() + "+" + QRCodeInfo.getDate() + ")");
        // Only the hash's last four characters go into the payload; an empty or null hash yields
        // an empty mark.
        QRCodeInfo.setMark(TextUtils.isEmpty(md5) ? "" : md5.substring(md5.length() - 4));
        String info = GsonUtil.bean2Json(QRCodeInfo);
        // The whole JSON string of deptCode, date and mark is what the scanner reads.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(info, 540, 540);
        Drawable imageViewDrawable = mIvQRCode.getDrawable();
        // The old bitmap is recycled to release its pixel memory before the new one replaces it;
        // the first refresh finds no drawable and skips this.
        if (imageViewDrawable != null && ((BitmapDrawable) imageViewDrawable).getBitmap() != null) {
            ((BitmapDrawable) imageViewDrawable).getBitmap().recycle();
        }
        mIvQRCode.setImageBitmap(bitmap);
    }

    public void scheduleRefresh() {
        // Public entry for callers outside the click handler; it also does nothing while the
        // presenter is not yet created.
        if (isDetached() || isRemoving() || getPresenter() == null) {
            return;
        }
        getPresenter().scheduleRefresh();
    }

    public void cancelRefresh() {
        if (isDetached() || isRemoving()) {
            return;
        }
        // Stops the presenter's pending refresh, for use when the code should stop updating.
        getPresenter().cancelQRCodeRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onPrepareView so the bus no longer holds this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Rewrites the label each time the fragment becomes visible, since the organisation code
        // may have changed while it was hidden.
        if (isVisible) {
            String format = String.format(UiUtils.getString(R.string.scan_current_dept), UserInfo.getOrgCode());
            mScanCurrentDept.setText(format);
        }
    }
}
