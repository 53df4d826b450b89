/*
 * Shows an intercept dialog for one intercept code, based on the switches SwitchManager reports
 * for that code. The forced switch is checked before the weak one, and either plays the scan-error
 * beep and vibration before the dialog. The result always reaches the caller through
 * InterceptDlgCallback: true means continue and false means stop. With neither switch on, the
 * callback fires at once with true.
 */
package com.sf.basebiz.utils;

import android.app.Activity;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.load.SwitchManager;

/**
 * 拦截弹窗工具类
 */
public class InterceptDlgUtils {

    /**
     * Shared by both dialog kinds, so only one intercept dialog exists at a time; the click
     * handlers dismiss whatever this field holds at the time of the click.
     */
    private static TwoButtonDialog mCommonDlg;

    public static void showDlgBySwitch(Activity mActiv, String interceptCode, String title,
                                       String strogTip, String weakTip, String cancleBtn, String okBtn, InterceptDlgCallback iNterceptDlgCallback){

        if(SwitchManager.Companion.getInstance().switchForceIntercept(interceptCode)){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            //强控
            showStrongDlg(mActiv,title,strogTip,okBtn,iNterceptDlgCallback);
        }else if(SwitchManager.Companion.getInstance().switchWeakIntercept(interceptCode)){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            //弱控
            showWeakDlg(mActiv,title,weakTip,cancleBtn,okBtn,iNterceptDlgCallback);
        }else{
            //未开关
            iNterceptDlgCallback.switchResult(true);
        }
    }

    private static void showStrongDlg(Activity mActiv,String title,String strogTip,
                                      String okBtn,InterceptDlgCallback iNterceptDlgCallback){
        // While a dialog is showing, a new request is dropped and its callback is not called.
        if (mCommonDlg == null || !mCommonDlg.isShowing()) {

            mCommonDlg = new TwoButtonDialog(mActiv, (button,dialog) -> {
                // In the strong dialog every button press reports false, so the operation cannot
                // go on.
                iNterceptDlgCallback.switchResult(false);
                mCommonDlg.dismiss();
            },title,strogTip,true,okBtn);

        }

    }

    private static void showWeakDlg(Activity mActiv, String title, String weakTip,
                                    String cancleBtn, String okBtn,InterceptDlgCallback iNterceptDlgCallback){

        if (mCommonDlg == null || !mCommonDlg.isShowing()) {

            mCommonDlg = new TwoButtonDialog(mActiv, (button,dialog) -> {
                // true 继续操作 false 取消操作
                iNterceptDlgCallback.switchResult(button==1?true:false);
                mCommonDlg.dismiss();
            },title,weakTip,false,cancleBtn,okBtn);

        }

    }


    /**
     * 拦截弹窗回调
     */
    public interface InterceptDlgCallback{
        void switchResult(boolean resultOfSwitch);
    }

}
