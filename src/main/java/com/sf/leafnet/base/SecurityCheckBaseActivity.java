/*
 * Base screen that stacks a shared title bar above a layout supplied by the subclass and, on
 * devices for which DeviceUtil.isModelHHT5() is true, takes scanner results from a broadcast.
 * onCreate sets the frame layout, fills the two containers in init, and then calls the subclass
 * hook onViewPrepare, so subclasses can look up their views there. setScanEnable registers or
 * unregisters a single ScannerReceiver held in scannerReceiver. Each received code has its
 * whitespace removed and is passed to onScanResult. onStop turns scanning off, and it stays off
 * until setScanEnable(true) is called again.
 */
package com.sf.leafnet.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.oldnet.R;
import com.sf.mvp.MvpActivity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SecurityCheckBaseActivity<V extends MvpIView, P extends MvpIPresenter<V>> extends MvpActivity<V, P> {
    private RelativeLayout mTitleContainer;
    private RelativeLayout mContentContainer;
    private ImageView mIvBackIcon;
    private TextView mTvTitile;
    private TextView mTvRight;
    private View mTitleView;
    private View mContentView;
    /**
     * Set to this activity in onCreate before init and onViewPrepare run, so subclasses and
     * showToast can use it from then on.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Must come before init, because init looks up rl_title_container and
         // rl_content_container in this layout.
         setContentView(R.layout.activity_base_securit_checky);
        mContext = this;
        // init must run before onViewPrepare. The title-bar fields it fills are used by the
        // setters, and subclasses search the content view it inflates.
        init();
        onViewPrepare();
    }

    private void init(){
        mTitleContainer=findViewById(R.id.rl_title_container);
        mContentContainer=findViewById(R.id.rl_content_container);
        // Inflated without a parent, so the root's own layout params are dropped and the
        // MATCH_PARENT params passed to addView decide its size.
        mTitleView = LayoutInflater.from(this).inflate(R.layout.base_title_bar_securit_check,null);
        mTitleContainer.addView(mTitleView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        // getContentRes is called here, during onCreate, so it must return a valid layout id
        // without relying on state that is set up later.
        mContentView = LayoutInflater.from(this).inflate( getContentRes() ,null);
        mContentContainer.addView(mContentView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        // These views are looked up inside the inflated title bar, so its layout must contain
        // bar_title, tvRight and bar_icon_back.
        mTvTitile = (TextView) mTitleView.findViewById(R.id.bar_title);
        mTvRight = (TextView) mTitleView.findViewById(R.id.tvRight);
        mIvBackIcon = (ImageView) mTitleView.findViewById(R.id.bar_icon_back);
    }
    //设置每个UI的根布局返回ID
    protected abstract int getContentRes();

    /**
     * 界面准备展示的回调.
     */
    protected abstract void onViewPrepare();
    protected void setTitle(String title) {
        if(TextUtils.isEmpty(title)){
            new BaseException("title  not null");
        }
        mTvTitile.setText(title);
    }
    protected void setTvTitleColor( int color){
        mTvTitile.setTextColor(color);
    }
    protected void setTvRightColor( int color){
        mTvRight.setTextColor(color);
    }
    protected void setBackIconListener(View.OnClickListener listener) {
        if(listener == null){
            new BaseException("listener whit null");
        }
        mIvBackIcon.setOnClickListener(listener);
    }

    protected void setBackIconVisible(boolean visible) {
        if (visible) {
            mIvBackIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the icon but keeps its space in the bar, so the title does not shift
            // when the icon is hidden.
            mIvBackIcon.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTvRight(String text){
        if(TextUtils.isEmpty(text)){
            new BaseException("text is null");
        }
        mTvRight.setText(text);
    }
    protected void setTvRightVisible(boolean visible){
        if(visible){
            mTvRight.setVisibility(View.VISIBLE);
        }else {
            // As with the back icon, hidden text keeps its space in the title bar.
            mTvRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *  扫描 ======================================================================================
     */
    protected synchronized void setScanEnable(boolean enable) {
        // Because the method is synchronized, two callers cannot both see a null scannerReceiver
        // and register twice. On devices where isModelHHT5() is false, both enabling and disabling
        // return here.
        if (!DeviceUtil.isModelHHT5()) {
            return;
        }
        if (enable) {
            registerScannerReceiver();
        } else {
            if (scannerReceiver != null) {
                unregisterReceiver(scannerReceiver);
                // Clearing the field lets a later enable register a fresh receiver and turns a
                // second disable into a no-op.
                scannerReceiver = null;
            }
        }
    }

    /**
     * Non-null only while a receiver registered by this class is active; registerScannerReceiver
     * and setScanEnable(false) keep that true.
     */
    private SecurityCheckBaseActivity.ScannerReceiver scannerReceiver;

    private void registerScannerReceiver() {
        // Registering only when the field is null keeps repeated enables down to one receiver, so
        // each scan is delivered once.
        if (scannerReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.server.scannerservice.broadcast");
            // The highest priority puts this receiver first for ordered broadcasts of this action.
            // That lets abortBroadcast below keep lower-priority receivers from getting the same
            // scan.
            filter.setPriority(Integer.MAX_VALUE);
            scannerReceiver = new SecurityCheckBaseActivity.ScannerReceiver();
            registerReceiver(scannerReceiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when another screen covers this one.
        setScanEnable(false);
    }

    private class ScannerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.android.server.scannerservice.broadcast".equals(action)) {
                // Example: an extra of " 1234 5678\n" becomes "12345678". A missing or
                // all-whitespace value ends up null or "" and is dropped without calling
                // onScanResult.
                String scanData = intent.getExtras().getString("scannerdata");
                String scanCode = removeAllWhiteSpace(scanData);
                if (!TextUtils.isEmpty(scanCode)) {
                    onScanResult(scanCode);
                }
                // Runs for every broadcast with this action, even when the code was empty.
                abortBroadcast();
            }
        }

        /**
         * 去除所有空白字符串
         */
        public String removeAllWhiteSpace(String string) {
            if (string == null) {
                return null;
            } else {
                // \s+ matches runs of spaces, tabs and line breaks anywhere in the string, not
                // only at its ends.
                Pattern pattern = Pattern.compile("\\s+");
                Matcher matcher = pattern.matcher(string);
                return matcher.replaceAll("");
            }
        }
    }

    /**
     * Empty by default; subclasses override it to handle a scan. It receives only non-empty codes
     * with no whitespace, called from onReceive on the main thread.
     */
    public void onScanResult(String scanCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds an explicit Intent for the given activity class and passes it through the overridable
     * startActivity(Intent) below.
     */
    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }


    public void setRightClikListener( View.OnClickListener listener) {
        if (listener == null){
            new BaseException("listener whit null");
        }
        mTvRight.setOnClickListener(listener);
    }

    public void showToast(final String msg){
        // Posting to the UI thread lets callers on other threads show a toast.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty, so messages passed here are not shown unless a subclass overrides it.
     */
    @Override
    public void showErrorMsg(String errMsg, String showMsg) {
    }
}
