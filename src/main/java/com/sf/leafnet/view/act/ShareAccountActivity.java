/*
 * Shows a share-account screen with a QR code built from the logged-in user's details, plus counts
 * of online and authorized users fetched by the presenter. The presenter owns the refresh
 * schedule, which is started in onResume, stopped in onPause and restarted when the QR image is
 * tapped. It calls back refreshQRCode, which fills a QRCodeInfo from UserInfo, serialises it to
 * JSON, passes it through the presenter's getEncryptInfo and renders the result as a 540x540
 * bitmap.
 */
package com.sf.leafnet.view.act;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.QRCodeUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.QRCodeInfo;
import com.sf.leafnet.presenter.impl.ShareAccountPresenter;
import com.sf.leafnet.presenter.intfc.ShareAccountConstract;
import com.sf.leafnet.utils.ShareAccountGatherUtils;
import com.tencent.mars.xlog.Log;

/**
 * @class：共享账号
 */

public class ShareAccountActivity extends BaseActivity<ShareAccountConstract.View, ShareAccountConstract.Presenter> implements ShareAccountConstract.View, View.OnClickListener {
    private ImageView mIvQrcode;
    private TextView mTvNumOnLine, mTvNumAuth, mTvDetails;
    private static final int QRCODE_WIDTH = 540;
    private static final int QRCODE_HEIGHT = 540;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_formal_employee;
    }

    @Override
    protected void onRequestData() {
        // The result arrives in getCurrentNumOnLineSuccess or getCurrentNumOnLineFailed.
        getPresenter().getCurrentNumOnLine(UserInfo.getEmpCode());//获取在线用户数和已授权用户数
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.main_drawer_menu_share_account));
        // TAG is not declared in this class, so it is the inherited field; it is set here before
        // refreshQRCode logs with it.
        TAG = "ShareAccountActivity";
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mTvNumOnLine = (TextView) findViewById(R.id.tv_num);
        mTvNumAuth = (TextView) findViewById(R.id.tv_num_auth);
        mTvDetails = (TextView) findViewById(R.id.tv_details);

        mIvQrcode.setOnClickListener(this);
        mTvDetails.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().scheduleRefresh();
        // Runs on every resume, passing this screen's label and its class name.
        ShareAccountGatherUtils.gatherSharingMaster("ShareAccountActivity", ShareAccountActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().cancelQRCodeRefresh();
    }

    @Override
    public ShareAccountConstract.Presenter createPresenter() {
        return new ShareAccountPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_qrcode) {
            // Tapping the QR image stops the presenter's schedule and starts it again, which
            // regenerates the code.
            getPresenter().cancelQRCodeRefresh();
            getPresenter().scheduleRefresh();
        } else if (id == R.id.tv_details) {
            startActivity(ShareAccountDetailActivity.class);
        }
    }

    @Override
    public void refreshQRCode() {
        QRCodeInfo qrCodeInfo = new QRCodeInfo();
        qrCodeInfo.setDeptCode(UserInfo.getDeptCode());
        // The date field takes the presenter's time string, so the encoded content follows the
        // presenter's clock on each refresh.
        qrCodeInfo.setDate(getPresenter().getHexStrTime());
        qrCodeInfo.setEmployeeID(UserInfo.getEmpCode());
        qrCodeInfo.setEmployeeName(UserInfo.getUserName());
        qrCodeInfo.setToken(UserInfo.getToken());

        qrCodeInfo.setNation(UserInfo.getNationCode());
        qrCodeInfo.setCity(UserInfo.getCityCode());

        qrCodeInfo.setOrgCode(UserInfo.getOrgCode());
        qrCodeInfo.setDeptName(UserInfo.getDeptName());
        qrCodeInfo.setId(UserInfo.getId());
        qrCodeInfo.setRegion(UserInfo.getRegionCode());
        qrCodeInfo.setRole(UserInfo.getPostDesc());

        String qrCode = GsonUtil.bean2Json(qrCodeInfo);
        String encryptInfo = getPresenter().getEncryptInfo(qrCode);
        Log.i(TAG, "refreshQRCode");
        // QRCODE_WIDTH and QRCODE_HEIGHT fix the bitmap at 540 by 540 pixels.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(encryptInfo, QRCODE_WIDTH, QRCODE_HEIGHT);

        // Views are touched directly here with no UI-thread hop, so the presenter must call this
        // method on the UI thread; the old bitmap is recycled before the new one is set.
        BitmapDrawable bitmapDrawable1 = ((BitmapDrawable) mIvQrcode.getDrawable());
        if (bitmapDrawable1 != null && bitmapDrawable1.getBitmap() != null) {
            bitmapDrawable1.getBitmap().recycle();
        }
        mIvQrcode.setImageBitmap(bitmap);
    }

    @Override
    public void getCurrentNumOnLineSuccess(String numOnLine, String numAuth) {
        mTvNumOnLine.setText(numOnLine);
        // The authorized count is inserted into a format string, while the online count is shown
        // as received.
        mTvNumAuth.setText(String.format(getString(R.string.share_account_current_num_auth), numAuth));
    }

    @Override
    public void getCurrentNumOnLineFailed(String msg) {
        ToastUtil.showToast(msg);
    }
}
