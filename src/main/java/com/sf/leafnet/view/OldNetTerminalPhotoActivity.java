/*
 * A menu of terminal photo and check entries, where each row opens another activity when tapped.
 * initView runs from onPrepareView and reads three PositionControl switch entries, with false
 * passed as the second argument. Those entries decide whether the problem-express, packing-photo
 * and carnet-upload rows are VISIBLE or GONE. The box-check row has no switch, so it keeps
 * whatever visibility the layout gives it. onRequestData is empty, so the screen loads no data of
 * its own.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PositionControl;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.TerminalPhotoPresenter;
import com.sf.mvp.MvpIPresenter;

/**
 * <p/>
 * <p/>
 * description: 终端拍照
 */
public class OldNetTerminalPhotoActivity extends BaseActivity {


    /**
     * Row containers from act_terminal_photo; each one is bound once in initView and later gets
     * its own click listener.
     */
    private LinearLayout mProblemExpressPhoto,mSendPackagePhoto,mBoxCheck,mLlCarnetUpload;

    /**
     * 界面显示和初始化控件。
     */
    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.old_net_terminal_photo);
        initView();
    }

    public void initView(){

        mProblemExpressPhoto = (LinearLayout) findViewById(R.id.problem_express_photo);
        mSendPackagePhoto = (LinearLayout) findViewById(R.id.send_package_photo);
        mBoxCheck = (LinearLayout) findViewById(R.id.box_check);
        mLlCarnetUpload = (LinearLayout) findViewById(R.id.ll_carnet);

        // Each switched row is set explicitly in both branches, so the result depends only on the
        // switch and not on the visibility in the layout XML.
        if (PositionControl.isSwitchEntry("TERMINALPHOTO_QUESTIONEXPRESSPHOTO", false)){
            mProblemExpressPhoto.setVisibility(View.VISIBLE);
        }else {
            mProblemExpressPhoto.setVisibility(View.GONE);
        }
        if (PositionControl.isSwitchEntry("TERMINALPHOTO_PACKINGPHOTO", false)){
            mSendPackagePhoto.setVisibility(View.VISIBLE);
        }else {
            mSendPackagePhoto.setVisibility(View.GONE);
        }

        //车凭单上传
        if (PositionControl.isSwitchEntry("CARNET_UPLOAD", false)){
            mLlCarnetUpload.setVisibility(View.VISIBLE);
        }else {
            mLlCarnetUpload.setVisibility(View.GONE);
        }
        // The listeners are attached whether or not a row is shown, but a GONE row cannot be
        // tapped.
        mProblemExpressPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OldNetProblemPhotoActivity.class);
            }
        });
        mSendPackagePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OldNetSendPackagePhotoActivity.class);
            }
        });
        // No switch applies to this row, so its entry point is reachable whenever the layout shows
        // it.
        mBoxCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CheckBoxActivity.class);
            }
        });
        mLlCarnetUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an explicit Intent with mContext instead of the class-based startActivity
                // helper used by the other rows; the effect is the same plain launch.
                Intent intent = new Intent(mContext, CarnetUploadScanActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取请求数据。
     */
    @Override
    protected void onRequestData() {

    }

    /**
     * 返回具体内容布局。
     * <p/>
     * 在 {@link BaseActivity#setContentView(int)}
     *
     * @return 布局 id。
     */
    @Override
    protected int onGetContentView() {
        return R.layout.act_terminal_photo;
    }

    /**
     * 创建 Presenter 的钩子。
     *
     * @return 返回一个新的 Presenter 的实例。
     */
    @Override
    public MvpIPresenter createPresenter() {
        // The screen itself never calls this presenter; it is only created through the
        // BaseActivity hook.
        return new TerminalPhotoPresenter();
    }


}
