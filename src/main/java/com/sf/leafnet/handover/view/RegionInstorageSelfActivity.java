/*
 * Shows a QR code the site uses for automatic in-warehousing and redraws it on demand. The
 * presenter runs a refresh task from onResume until onPause, and asks for a new code through
 * onRefreshQRCode; the refresh button asks directly. Each code carries the joint code, the current
 * time as a hex string and a four-character mark cut from an MD5 of both, serialized to JSON.
 * Because the time changes, each redraw yields a new code, and the previous bitmap is recycled
 * once it is about to be replaced.
 */
package com.sf.leafnet.handover.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InstorageQRCodeBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.QRCodeUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.RegionInstorageSelfPresenter;
import com.sf.leafnet.handover.presenter.intfc.RegionInstorageSelfConstract;
import com.tencent.mars.xlog.Log;

/**
 * 站点自动入库二维码
 */
public class RegionInstorageSelfActivity extends BaseActivity<RegionInstorageSelfConstract.View, RegionInstorageSelfConstract.Presenter> implements RegionInstorageSelfConstract.View {

    private ImageView ivQrCode;
    private Button mBtnRefresh;

    /**
     * The QR bitmap is generated at 540 by 540 pixels.
     */
    private static final int QRCODE_WIDTH = 540;
    private static final int QRCODE_HEIGHT = 540;

    @Override
    public RegionInstorageSelfConstract.Presenter createPresenter() {
        return new RegionInstorageSelfPresenter();
    }

    @Override
    protected void onPrepareView() {
        initView();
        initListener();

    }

    @Override
    protected void onResume() {
        // The refresh task runs only while the screen is in the foreground, from onResume until
        // onPause.
        super.onResume();
        //activity 启动打开定时器
      getPresenter().startRefreshTask();

    }

    @Override
    protected void onPause() {
        super.onPause();
        //activity 停止关闭定时器
      getPresenter().cancelRefreshTask();
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_region_instorage_selft;
    }

    /**
     * Called by the presenter's refresh task; redraws the code with a new time stamp.
     */
    @Override
    public void onRefreshQRCode() {
        showQRCode();
    }

    private void initView() {
        setBarTitle(R.string.region_auto_in_warehouse);

        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode_region);
        mBtnRefresh = (Button) findViewById(R.id.btn_refresh_region);
    }

    private void initListener() {
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQRCode();
            }
        });
    }

    /**
     * 生成二维码
     * {
     * "deptCode":"网点编码",
     * "date":"十六进制时间戳",
     * "mark":"(deptCode+date)经过MD5后取后四位"
     * }
     */
    public void showQRCode() {
        InstorageQRCodeBean codeBean = new InstorageQRCodeBean();
        codeBean.setDeptCode(UserInfo.getJointCode());
        codeBean.setDate(StringUtil.getCurrentTimeHexStr());
        // The MD5 input is the literal text with parentheses and a plus sign, e.g. code "D1" and
        // date "1A2B" give "(D1+1A2B)".
        String md5 = StringUtil.getMD5("(" + codeBean.getDeptCode() + "+" + codeBean.getDate() + ")");
        // The mark is the last four characters of the digest; an empty digest gives an empty mark
        // rather than a substring error.
        codeBean.setMark(TextUtils.isEmpty(md5) ? "" : md5.substring(md5.length() - 4));
        String codeStr = GsonUtil.bean2Json(codeBean);

        Log.i(TAG, "refreshQRCode=" + codeStr);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(codeStr, QRCODE_WIDTH, QRCODE_HEIGHT);

        //移除显示的二维码
        BitmapDrawable lastImgDrawable = (BitmapDrawable) ivQrCode.getDrawable();

        // The previous bitmap is recycled before the new one is set, freeing its memory on every
        // refresh; a first call with no drawable skips this.
        if (null != lastImgDrawable && null != lastImgDrawable.getBitmap()) {
            lastImgDrawable.getBitmap().recycle();
        }
        ivQrCode.setImageBitmap(bitmap);
    }
}
