/*
 * Hosts the exception-handling screen. start launches it, and onPrepareView sets the title and
 * places the tab fragment into its container. The FragmentInteraction callbacks let child
 * fragments show or hide this activity's loading dialog and raise error-code dialogs through
 * ExceptBottomTabHelper.
 */
package com.sf.except.index;

import android.content.Context;
import android.content.Intent;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.indexui.R;

/**
 * fragment 承载界面的activity
 */
public class ExceptLoadFragmentActivity extends BaseActivity implements BaseExceptFragment.FragmentInteraction {

    /**
     * activity的入口
     *
     * @param context 实现页面的跳转需要实现的context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExceptLoadFragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(UiUtils.getString(R.string.except_deal));
        // commitNow applies the replace immediately, so the fragment is attached before
        // onPrepareView returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fm_load_fragment, ExceptBottomTabFragment.newInstance()).commitNow();
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_fragment_new;
    }
    /**
     * @description : 是否弹出对话框
     * @param show
     * @return void
     */
    @Override
    public void onShowOrMissDialog(boolean show) {
        if(show){
            showLoadingDialog();
        }else{
            hideLoadingDialog();
        }
    }
    /**
     * @param data
     * @return boolean 始终返回 true
     */
    @Override
    public boolean onFragmentProcess(Object data) {
        // The status passed in is not used.
        return true;
    }
    /**
     * @description : 其他异常弹出对话框
     * @return void
     */
    @Override
    public void showDialog(String waybill, String errorCode) {
        // Passes this activity as the dialog's host along with the waybill and code.
        ExceptBottomTabHelper.showDialog(this,waybill,errorCode);
    }
}
